package app.di;

import com.sydera.myids.util.AppSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AppSettings from provideUtils: the app's one AppSettings, the same as behind
 * FallbackUtilsFactory.
 */
@DaggerGenerated
public final class UtilsFactory implements Factory<AppSettings> {
  private final AppModule2 module;

  public UtilsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return provideUtils(module);
  }

  public static UtilsFactory create(AppModule2 module) {
    return new UtilsFactory(module);
  }

  public static AppSettings provideUtils(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUtils());
  }
}
