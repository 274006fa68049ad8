/*
 * Registers UpdateDeviceNumberViewModel with Hilt in two steps. A key module adds the ViewModel's
 * class name to a set of Strings in the activity-retained component. A binds module maps that same
 * name to the ViewModel in the ViewModel component. Both String literals must stay identical, or
 * the key set and the map no longer match.
 */
package com.sydera.myids.onboarding.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
   topLevelClass = UpdateDeviceNumberViewModel.class
)
public final class UpdateDeviceNumberViewModelModule {
   private UpdateDeviceNumberViewModelModule() {
   }

   @Module
   @InstallIn({ActivityRetainedComponent.class})
   public static final class UpdateDeviceNumberKeyModule {
      private UpdateDeviceNumberKeyModule() {
      }

      @Provides
      @IntoSet
      @HiltViewModelMap.KeySet
      public static String provideViewModelKey() {
         // Must equal the StringKey on bindViewModel below.
         return "com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModel";
      }
   }

   @Module
   @InstallIn({ViewModelComponent.class})
   public abstract static class UpdateDeviceNumberBindsModule {
      private UpdateDeviceNumberBindsModule() {
      }

      // Abstract because @Binds only aliases an existing UpdateDeviceNumberViewModel binding as
      // ViewModel; Dagger supplies the body.
      @Binds
      @IntoMap
      @StringKey("com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModel")
      @HiltViewModelMap
      public abstract ViewModel bindViewModel(UpdateDeviceNumberViewModel viewModel);
   }
}
