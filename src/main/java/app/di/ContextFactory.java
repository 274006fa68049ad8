/*
 * Dagger factory for Context: the application from applicationProvider goes to
 * AppModule.provideApplicationContext, and checkNotNullFromProvides rejects a null result.
 */
package app.di;

import android.content.Context;

import com.sydera.myids.coreapplication.MyIDsApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<MyIDsApplication> applicationProvider;

  public ContextFactory(AppModule module, Provider<MyIDsApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The application is fetched from the provider on each call, and the module decides which
    // Context to derive from it.
    return provideContext(module, applicationProvider.get());
  }

  public static ContextFactory create(AppModule module,
      Provider<MyIDsApplication> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context provideContext(AppModule instance, MyIDsApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(application));
  }
}
