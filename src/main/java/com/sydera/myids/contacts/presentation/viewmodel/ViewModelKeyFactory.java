/*
 * Dagger factory for the view model key string. provideKey() calls
 * ExchangeContactViewModelModule.ViewModelKeyModule.provideViewModelKey() and, through
 * checkNotNullFromProvides, throws if that returns null, so every get() yields the fixed
 * class-name string.
 */
package com.sydera.myids.contacts.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static ViewModelKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(ExchangeContactViewModelModule.ViewModelKeyModule.provideViewModelKey());
  }

  private static final class InstanceHolder {
    private static final ViewModelKeyFactory INSTANCE = new ViewModelKeyFactory();
  }
}
