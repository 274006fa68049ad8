/*
 * Calls AppModule2.provideFallbackUtils, which returns AppSettings.getInstance(); the
 * @Named("fallback") qualifier is on that module method, not on this class, and it keeps this
 * binding apart from UtilsFactory's unqualified one.
 */
package app.di;

import com.sydera.myids.util.AppSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AppSettings from provideFallbackUtils: the app's one AppSettings, the same as
 * behind UtilsFactory.
 */
@DaggerGenerated
public final class FallbackUtilsFactory implements Factory<AppSettings> {
  private final AppModule2 module;

  public FallbackUtilsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return provideFallbackUtils(module);
  }

  public static FallbackUtilsFactory create(AppModule2 module) {
    return new FallbackUtilsFactory(module);
  }

  public static AppSettings provideFallbackUtils(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFallbackUtils());
  }
}
