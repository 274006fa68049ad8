/*
 * Dagger factory that builds UpdateDeviceNumberViewModel from an Application supplied by a
 * provider each time get is called.
 */
package com.sydera.myids.onboarding.viewmodels;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateDeviceNumberViewModel_Factory implements Factory<UpdateDeviceNumberViewModel> {
   /**
    * Read on every get, so each call gets whatever Application the provider returns at that
    * moment.
    */
   private final Provider<Application> applicationProvider;

   public UpdateDeviceNumberViewModel_Factory(Provider<Application> applicationProvider) {
      this.applicationProvider = applicationProvider;
   }

   public static UpdateDeviceNumberViewModel_Factory create(Provider<Application> applicationProvider) {
      return new UpdateDeviceNumberViewModel_Factory(applicationProvider);
   }

   /**
    * Static so that code needing a ViewModel can build one directly from an Application it already
    * holds.
    */
   public static UpdateDeviceNumberViewModel newInstance(Application application) {
      return new UpdateDeviceNumberViewModel(application);
   }

   @Override
   public UpdateDeviceNumberViewModel get() {
      // Creates a new ViewModel on every call; this factory does no caching.
      return newInstance(this.applicationProvider.get());
   }
}
