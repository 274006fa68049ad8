/*
 * Provides dependency injection for UpdateDeviceOTPScreenFragment and gives it a Context wrapped
 * by FragmentComponentManager. Attaching builds that wrapper from the host context and then
 * injects once through UpdateDeviceOTPScreenFragmentEntryPoint.injectFragment, using a component
 * manager that is created lazily under a lock. getContext, the layout inflater and the default
 * ViewModel factory all route through the wrapper and Hilt.
 */
package com.sydera.myids.onboarding.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.sydera.myids.onboarding.viewmodels.OnBoardingBaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UpdateDeviceOTPScreenFragment<VM extends OnBoardingBaseViewModel> extends OnBoardingBaseFragment<VM> implements GeneratedComponentManagerHolder {
   /**
    * Built from the first non-null host context and reused for the life of the instance.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile so the unlocked read in componentManager never sees a partly built manager.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentManagerLock;
   /**
    * Prevents injecting twice when both onAttach variants run during one attach.
    */
   private boolean injected;

   public Hilt_UpdateDeviceOTPScreenFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      // A wrapper that already exists is kept, even if the host context has changed.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: one manager per fragment, without locking on every call after the
      // first.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // Marked as injected before the call, so an exception during injection is not retried.
      if (!this.injected) {
         this.injected = true;
         ((UpdateDeviceOTPScreenFragmentEntryPoint)this.generatedComponent()).injectFragment((UpdateDeviceOTPScreenFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Yields null only before the first attach; after that, the cached wrapper is returned even
      // if the fragment has been detached.
      if (super.getContext() == null && this.contextWrapper == null) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   /**
    * Hilt handles ViewModels bound in its map; all others go to the fragment's usual factory.
    */
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Throws if this instance is attached again to a different activity than the one its
      // existing wrapper holds.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      // The super call can reach onAttach(Activity) first, in which case the wrapper and injection
      // are already done here.
      super.onAttach(context);
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // Inflated views get the fragment-scoped context instead of the plain activity context.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }
}
