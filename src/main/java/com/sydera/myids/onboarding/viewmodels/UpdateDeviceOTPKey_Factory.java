/*
 * Stateless Dagger factory for the String that adds UpdateDeviceOTPViewModel to Hilt's ViewModel
 * key set; create always returns the same shared instance.
 */
package com.sydera.myids.onboarding.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UpdateDeviceOTPKey_Factory implements Factory<String> {
   public static UpdateDeviceOTPKey_Factory create() {
      // The nested holder creates the instance lazily on first access.
      return UpdateDeviceOTPKey_Factory.InstanceHolder.INSTANCE;
   }

   public static String provideKey() {
      // Fails if the provided key is null.
      return Preconditions.checkNotNullFromProvides(UpdateDeviceOTPViewModelModule.UpdateDeviceOTPKeyModule.provideViewModelKey());
   }

   @Override
   public String get() {
      return provideKey();
   }

   private static final class InstanceHolder {
      private static final UpdateDeviceOTPKey_Factory INSTANCE = new UpdateDeviceOTPKey_Factory();
   }
}
