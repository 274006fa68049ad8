package app.di;

import androidx.annotation.NonNull;

import com.sydera.myids.bems.BemsAuthTokenCallback;
import com.sydera.myids.network.BEMSHttpClientHelper;
import com.sydera.myids.util.AppSettings;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Named;
import javax.inject.Singleton;

import kotlin.Metadata;

@Module
@InstallIn({SingletonComponent.class})
@Metadata(
   bv = {},
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\b\u0010\u0003\u001a\u00020\u0002H\u0007J\u0006\u0010\u0005\u001a\u00020\u0004J\b\u0010\u0007\u001a\u00020\u0006H\u0007J\b\u0010\b\u001a\u00020\u0006H\u0007\u00a8\u0006\u000b"},
   d2 = {"Lv6/j;", "", "Lcom/sydera/myids/bems/c;", "b", "Lcom/sydera/myids/network/d;", "c", "Lcom/sydera/myids/util/v0;", "d", "a", "<init>", "()V", "app_goodRelease"},
   k = 1,
   mv = {1, 6, 0}
)
public final class AppModule2 {
   @Provides
   @Singleton
   @NonNull
   @Named("fallback")
   public final AppSettings provideFallbackUtils() {
      return AppSettings.getInstance();
   }

   @NonNull
   public final BEMSHttpClientHelper provideNetworkClient() {
      return new BEMSHttpClientHelper();
   }

   @Provides
   @Singleton
   @NonNull
   public final AppSettings provideUtils() {
      return AppSettings.getInstance();
   }

   @Provides
   @Singleton
   @NonNull
   public final BemsAuthTokenCallback provideBems() {
      return new BemsAuthTokenCallback();
   }
}
