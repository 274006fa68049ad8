/*
 * Keeps process-wide launcher state behind one shared instance: the application context, the
 * authorization flag, the section policies and a single settings-command listener. initialize must
 * run first, because getContext, setSectionPolicy and setAuthorized throw NotInitializedException
 * while the context is null. Changes are announced through EventBus. A policy change goes out
 * through UpdateBroadcaster, while authorization transitions and visibility changes are published
 * directly. Settings commands reach their listener on the main thread through a Handler.
 */
package com.solmetro.launcher;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.icc.GDService;
import com.solmetro.gd.icc.GDServiceClient;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gd.icc.GDServiceListener;
import com.solmetro.launcher.entitlement.EntitlementManager;
import com.solmetro.launcher.expiration.CredentialsExpirationStatusSource;
import com.solmetro.launcher.util.DefaultServiceClientListener;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.utils.EventBus;
import com.solmetro.launcher.utils.GDStateListener;
import com.solmetro.launcher.entitlement.PolicyManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class LauncherManager {
    /**
     * Raw reference to the one shared LauncherManager, filled by the first getInstance call and
     * never cleared in this class.
     */
    private static AtomicReference instance = new AtomicReference();
    /**
     * Starts at 101 and changes only through the deprecated setState.
     */
    private int state = 101;
    /**
     * Null until setSectionPolicy receives a non-null map. It then holds the caller's map object
     * itself, so later edits to that map show through getPolicies.
     */
    private Map policies;
    private Context context;
    /**
     * Holds a Boolean that is never null. compareAndSet compares references, and this works
     * because autoboxing a boolean yields the shared Boolean.TRUE or Boolean.FALSE instance.
     */
    private AtomicReference authorized = new AtomicReference(false);
    private SettingsCommandListener settingsCommandListener = null;
    private GDServiceClientListener defaultServiceClientListener = new DefaultServiceClientListener();
    /**
     * Bound to the main looper, so runnables posted by notifySettingsCommand run on the UI thread
     * whichever thread called it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public interface LauncherUiCallbacks {

        interface ViewCallback {
            void onShow();

            void onUpdate(String title, Drawable icon);
        }

        interface ProgressCallback {
            void onProgress(String message, int progress);

            void onDone();

        }
        void onError(ViewCallback callback);

        void onSettingsAttached(ProgressCallback callback);

        void onMessage(String message);

        void onAction(String action);

    }

    /**
     * Each call constructs a new LauncherManager, but compareAndSet stores only the first one and
     * drops later candidates, so racing callers still share one instance.
     */
    public static LauncherManager getInstance() {
        instance.compareAndSet(null, new LauncherManager());
        return (LauncherManager) instance.get();
    }

    public Context getContext() {
        // Stays null until initialize runs, so every caller before then gets
        // NotInitializedException.
        if (context == null) {
            throw new NotInitializedException();
        }
        return context;
    }

    /**
     * Prefers the listener registered on GDServiceClient and falls back to the default, so the
     * result is never null.
     */
    public GDServiceClientListener getServiceClientListener() {
        GDServiceClientListener originalListener = GDServiceClient.getServiceClientListener();
        if (originalListener == null) {
            return defaultServiceClientListener;
        }
        return originalListener;
    }

    public void setServiceClientListener(GDServiceClientListener listener) {

    }

    public int getState() {
        return state;
    }

    @Deprecated
    public void setState(int state) {
        this.state = state;
    }

    public Map getPolicies() {
        return policies;
    }

    public GDServiceListener getServiceListener() {
        return GDService.getServiceListener();
    }

    public void setServiceListener(GDServiceListener listener) {

    }

    public boolean isAuthorized() {
        return (boolean) authorized.get();
    }

    /**
     * Returns early when no listener is set. The runnable reads the field again when it runs, so a
     * listener cleared after posting is skipped, and one swapped in meanwhile is called instead.
     */
    public void notifySettingsCommand() {
        if (settingsCommandListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SettingsCommandListener listener = settingsCommandListener;
                if (listener != null) {
                    listener.onSettingsCommand();
                }
            }
        });
    }

    /**
     * Publishes the flag first; when postUpdateConfig is true it then also posts
     * update_launch_button.
     */
    @Deprecated
    public void setVisible(boolean visible, boolean postUpdateConfig) {
        Logger.log(LauncherManager.class, "setVisible visible:"+visible+" updateView:"+postUpdateConfig);
        EventBus.publish(visible, "launcher_visibility_change");
        if (postUpdateConfig) EventBus.post(new EventBus.Event("update_launch_button"));
    }

    public SettingsCommandListener getSettingsCommandListener() {
        return settingsCommandListener;
    }

    public interface SettingsCommandListener {
        void onSettingsCommand();
    }

    public String getVersionName() {
        return "12.1.590.4";
    }

    /**
     * An inner, non-static class, so it can only be created from a LauncherManager instance, as
     * the guarded methods do.
     */
    public class NotInitializedException extends RuntimeException {
        @Override
        public String getMessage() {
            return "HostingApp not initialized yet. Please use HostingApp.getInstance().initialize(Application)";
        }
    }



    /**
     * Stores the Application that getContext, setSectionPolicy and setAuthorized check, then
     * registers GDStateListener; calling it again replaces the context and registers again.
     */
    @Deprecated
    public void initialize(Application application) {
        context = application;
        GDStateListener.register();
    }

    /**
     * Only one listener is kept; null turns notifySettingsCommand into a no-op.
     */
    public void setSettingsCommandListener(SettingsCommandListener listener) {
        settingsCommandListener = listener;
    }

    /**
     * Sets the section policies.
     * <p>
     * Since this method can be called multiple times, the new policies are compared with the
     * current ones, and listeners are only notified when they differ.
     *
     * @param policies - The section policies to set.
     */
    public void setSectionPolicy(Map<String, Boolean> policies) {
        Logger.trace(LauncherManager.class, "setSectionPolicy");

        if (context == null) {
            throw new NotInitializedException();
        }

        // A null map is ignored rather than clearing the stored policies. equals compares
        // contents, so passing a fresh {a=true} twice sends only one update.
        if (policies != null && !policies.equals(this.policies)) {
            PolicyManager.getInstance();
            // Stores the given object itself. If the caller mutates that map and passes it again,
            // equals finds it equal to itself and no update is sent.
            this.policies = policies;
            Logger.log(LauncherManager.class, "Application updated it's policies. Notifying listeners.");
            UpdateBroadcaster.sendPolicyUpdate();
        }
    }

    public void setAuthorized(boolean authorized) {
        Logger.trace(LauncherManager.class, "setAuthorized");
        if (context == null) {
            throw new NotInitializedException();
        }
        // Proceeds only on a real transition. With the flag false, setAuthorized(true) swaps false
        // for true and runs the block; a second setAuthorized(true) expects false, finds true and
        // does nothing.
        if (this.authorized.compareAndSet(!authorized, authorized)) {
            // Only the false-to-true transition refreshes entitlements, informs the expiration
            // source and logs the version and the SDK levels.
            if (authorized) {
                EntitlementManager.refresh();
                CredentialsExpirationStatusSource.onAuthorized();

                String version = getVersionName();
                Logger.log(LauncherManager.class, "LAUNCHER VERSION " + version);


                int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                Logger.logWithTag(LauncherManager.class, "LAUNCHER_LIB", "Target Sdk Version:" + targetSdkVersion);

                int sdkInt = Build.VERSION.SDK_INT;
                Logger.logWithTag(LauncherManager.class, "LAUNCHER_LIB", "Mobile Sdk Version:" + sdkInt);
            }
            boolean launcherButtonVisible = authorized;
            // Published on both transitions, carrying the new flag.
            EventBus.publish(launcherButtonVisible, "gd_authorized_state_changed");
        }
    }
}
