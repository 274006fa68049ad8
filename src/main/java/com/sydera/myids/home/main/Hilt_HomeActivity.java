/*
 * Base for HomeActivity that connects it to dependency injection. A listener fires when the
 * context is available and injects HomeActivity's fields a single time through the
 * ActivityComponent, cast to HomeActivityInjector. That component is reached through an
 * ActivityComponentManager built lazily with double-checked locking, and the default ViewModel
 * factory is wrapped by Hilt's activity factory.
 */
package com.sydera.myids.home.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivity extends NorrizoGoodAppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile is needed for the unlocked first read in componentManager to be correct.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    Hilt_HomeActivity() {
        registerContextListener();
    }

    // Injection runs once the activity's context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_HomeActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The flag is set before the inject call, so a re-entrant call returns without injecting
        // twice.
        if (!this.injected) {
            this.injected = true;
            ((HomeActivityInjector) generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so ViewModels Hilt knows come from Hilt and any others fall
        // back to the default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
