/*
 * Provides dependency injection for UpdateDeviceNumberActivity once the activity has a Context.
 * Both constructors register a context-available listener, and that listener calls inject. inject
 * lazily obtains an ActivityComponentManager, casts its component to
 * UpdateDeviceNumberActivityEntryPoint and calls injectActivity on this instance. The activity's
 * default ViewModel factory is also wrapped so that Hilt-bound ViewModels can be created.
 */
package com.sydera.myids.onboarding.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UpdateDeviceNumberActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile so that the unlocked read in componentManager sees a fully built manager written by
    * another thread.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock;
   /**
    * Guards inject so that injectActivity runs at most once per activity instance.
    */
   private boolean injected;

   Hilt_UpdateDeviceNumberActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   Hilt_UpdateDeviceNumberActivity(int contentLayoutId) {
      super(contentLayoutId);
      this.componentManagerLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   /**
    * Defers injection to the context-available callback rather than running it inside the
    * constructor.
    */
   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_UpdateDeviceNumberActivity.this.inject();
         }
      });
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking: the outer check skips the lock once the manager exists, and the
      // inner check stops two racing threads from each creating one.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Called at most once per instance through componentManager, because its result is cached in
    * the volatile field.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      // The flag is set before injectActivity runs, so if injection throws, a later inject call
      // does not retry it.
      if (!this.injected) {
         this.injected = true;
         ((UpdateDeviceNumberActivityEntryPoint)this.generatedComponent()).injectActivity((UpdateDeviceNumberActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Uses the activity's normal factory as the fallback, so ViewModels without a Hilt binding
      // are still created the usual way.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
