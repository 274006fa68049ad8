/*
 * Registers ExchangeContactViewModel with Hilt's view model lookup in two halves.
 * ViewModelKeyModule adds the class-name string to the key set in the activity-retained component,
 * and ViewModelBindsModule maps that same string to the view model in the view model component.
 * The two strings must match exactly, or the view model is listed as available but cannot be
 * created. The outer class only holds the two modules and cannot be instantiated.
 */
package com.sydera.myids.contacts.presentation.viewmodel;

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
    topLevelClass = ExchangeContactViewModel.class
)
public final class ExchangeContactViewModelModule {
  private ExchangeContactViewModelModule() {}

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    private ViewModelKeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelKey() {
      return "com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindsModule {
    private ViewModelBindsModule() {}

    /**
     * Exposes the constructor-injected ExchangeContactViewModel as a plain ViewModel under its
     * class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ExchangeContactViewModel viewModel);
  }
}
