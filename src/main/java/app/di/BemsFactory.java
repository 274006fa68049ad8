/*
 * Dagger factory for BemsAuthTokenCallback: get() and the static provideBems both call
 * AppModule2.provideBems, which constructs a new callback each time, and checkNotNullFromProvides
 * turns a null result into an exception.
 */
package app.di;

import com.sydera.myids.bems.BemsAuthTokenCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BemsFactory implements Factory<BemsAuthTokenCallback> {
  private final AppModule2 module;

  public BemsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public BemsAuthTokenCallback get() {
    return provideBems(module);
  }

  public static BemsFactory create(AppModule2 module) {
    return new BemsFactory(module);
  }

  public static BemsAuthTokenCallback provideBems(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBems());
  }
}
