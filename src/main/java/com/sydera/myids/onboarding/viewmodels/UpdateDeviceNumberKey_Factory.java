/*
 * Dagger factory for the String key that registers UpdateDeviceNumberViewModel in Hilt's ViewModel
 * key set; it keeps no state, so one shared instance serves all callers.
 */
package com.sydera.myids.onboarding.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UpdateDeviceNumberKey_Factory implements Factory<String> {
   public static UpdateDeviceNumberKey_Factory create() {
      // The holder class defers creating the singleton until create is first called.
      return UpdateDeviceNumberKey_Factory.InstanceHolder.INSTANCE;
   }

   public static String provideKey() {
      // Throws if the module method returns null.
      return Preconditions.checkNotNullFromProvides(UpdateDeviceNumberViewModelModule.UpdateDeviceNumberKeyModule.provideViewModelKey());
   }

   @Override
   public String get() {
      return provideKey();
   }

   private static final class InstanceHolder {
      private static final UpdateDeviceNumberKey_Factory INSTANCE = new UpdateDeviceNumberKey_Factory();
   }
}
