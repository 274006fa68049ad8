/*
 * Dagger factory for MyIDsApplication: AppModule.provideApplication receives a Context from
 * contextProvider, and checkNotNullFromProvides throws if the result is null. ContextFactory works
 * in the opposite direction and derives a Context from the application.
 */
package app.di;

import android.content.Context;

import com.sydera.myids.coreapplication.MyIDsApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class MyIDsApplicationFactory implements Factory<MyIDsApplication> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public MyIDsApplicationFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyIDsApplication get() {
    // The Context is resolved again on every get(), and no application reference is kept in this
    // factory.
    return provideApplication(module, contextProvider.get());
  }

  public static MyIDsApplicationFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new MyIDsApplicationFactory(module, contextProvider);
  }

  public static MyIDsApplication provideApplication(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication(context));
  }
}
