/*
 * Hilt base layer for ContactsFragment: on attach it wraps the host context, lazily builds a
 * FragmentComponentManager, and casts the generated component to ContactsFragmentInjector to
 * inject the fragment at most once. getContext() and layout inflation then return the wrapped
 * context, so inflated views and view models resolve dependencies through the fragment's component
 * and not the bare activity. Injection depends on onAttach having run, because inject() is only
 * called from the two onAttach overloads.
 */
package com.sydera.myids.contacts.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AndroidHiltFragment extends Fragment implements GeneratedComponentManagerHolder {

  private final Object lock = new Object();

  /**
   * Built on first use with double-checked locking on lock. The field is volatile so other threads
   * see a fully constructed manager after the unlocked null check.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before the injection call and never cleared, so if both onAttach overloads run during one
   * attach, or the fragment attaches again, no second injection happens.
   */
  private boolean isInjected = false;

  AndroidHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  AndroidHiltFragment() {
    super();
  }

  private ContextWrapper contextWrapper;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!isInjected) {
      isInjected = true;
      ((ContactsFragmentInjector) generatedComponent()).injectFragment(UnsafeCasts.<ContactsFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only while detached and before any wrapper exists; once a wrapper is built it
    // is returned even after the fragment detaches.
    if (super.getContext() == null && contextWrapper  == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's fragment factory so view models created for this
    // fragment can receive injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if the fragment reattaches to a different activity than the one the cached wrapper
    // was built from, because the wrapper and injected members would still belong to the old host.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
          + "retained.");
    initContextWrapper();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the superclass inflater's context so views inflated by this fragment can reach the
    // fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
