/*
 * Dagger factory for FilterPresenter, which AppModule.provideContextHelper builds from a Context
 * and the MyIDsApplication, each drawn from its own provider.
 */
package app.di;

import android.content.Context;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.util.FilterPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ContextHelperFactory implements Factory<FilterPresenter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MyIDsApplication> applicationProvider;

  public ContextHelperFactory(AppModule module, Provider<Context> contextProvider,
      Provider<MyIDsApplication> applicationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FilterPresenter get() {
    // Both providers are queried on every call, the context one first and then the application
    // one, because Java evaluates arguments left to right; if either throws, the module method is
    // never reached.
    return provideContextHelper(module, contextProvider.get(), applicationProvider.get());
  }

  public static ContextHelperFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<MyIDsApplication> applicationProvider) {
    return new ContextHelperFactory(module, contextProvider, applicationProvider);
  }

  public static FilterPresenter provideContextHelper(AppModule instance, Context context,
      MyIDsApplication application) {
    // A null from the module becomes an exception here and never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideContextHelper(context, application));
  }
}
