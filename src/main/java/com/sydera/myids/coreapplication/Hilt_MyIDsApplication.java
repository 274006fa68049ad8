/*
 * Base Application that builds the root component lazily through ApplicationComponentManager, the
 * first time generatedComponent() is called. In onCreate it runs the application injector before
 * the platform's own onCreate.
 */
package com.sydera.myids.coreapplication;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MyIDsApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs when the manager first needs the component. It sets only contextModule, so
   * the Builder fills in default ContactsModule and AppModule.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return ApplicationComponentImpl.builder()
              .contextModule(new ApplicationContextModule(Hilt_MyIDsApplication.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // MyIDsApplication extends Hilt_MyIDsApplication
    ((MyIDsApplicationInjector) generatedComponent()).injectMyIDsApplication(UnsafeCasts.<MyIDsApplication>unsafeCast(this));
    // Injection runs before the superclass onCreate. Anything that depends on injected state is
    // therefore ready when the subclass's onCreate body continues.
    super.onCreate();
  }
}
