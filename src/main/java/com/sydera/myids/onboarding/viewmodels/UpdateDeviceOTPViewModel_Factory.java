package com.sydera.myids.onboarding.viewmodels;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates UpdateDeviceOTPViewModel instances from a provided Application.
 */
@DaggerGenerated
public final class UpdateDeviceOTPViewModel_Factory implements Factory<UpdateDeviceOTPViewModel> {
   /**
    * Queried once per get call, not once when the factory is built.
    */
   private final Provider<Application> applicationProvider;

   public UpdateDeviceOTPViewModel_Factory(Provider<Application> applicationProvider) {
      this.applicationProvider = applicationProvider;
   }

   public static UpdateDeviceOTPViewModel_Factory create(Provider<Application> applicationProvider) {
      return new UpdateDeviceOTPViewModel_Factory(applicationProvider);
   }

   /**
    * Static entry point that builds a ViewModel from an Application without needing a provider.
    */
   public static UpdateDeviceOTPViewModel newInstance(Application application) {
      return new UpdateDeviceOTPViewModel(application);
   }

   @Override
   public UpdateDeviceOTPViewModel get() {
      // Each call returns a new ViewModel; no instance is cached.
      return newInstance(this.applicationProvider.get());
   }
}
