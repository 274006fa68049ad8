/*
 * Base for AncillaryActivity that connects it to dependency injection. When the activity's context
 * becomes available, it injects its fields once by casting its ActivityComponent to
 * AncillaryActivityInjector. The component comes from an ActivityComponentManager created lazily
 * on first use, and ViewModels get Hilt's activity factory layered over the default one.
 */
package com.sydera.myids.home.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AncillaryActivity extends NorrizoGoodAppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a manager that another thread
     * has fully published.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object lock = new Object();
    /**
     * Keeps injectActivity to a single run per instance.
     */
    private boolean injected = false;

    Hilt_AncillaryActivity() {
        // Registered in the constructor so the listener is in place before the context is
        // attached.
        registerContextListener();
    }

    // Injection runs once the activity's context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AncillaryActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.lock) {
                // The second check under the lock stops two threads from both creating a manager.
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
        if (!this.injected) {
            this.injected = true;
            ((AncillaryActivityInjector) generatedComponent()).injectAncillaryActivity((AncillaryActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
