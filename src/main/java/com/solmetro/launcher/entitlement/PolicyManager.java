/*
 * Process-wide singleton that keeps internal policies, external policies, markers and dismiss
 * statuses in memory and in LauncherConfig, and syncs them through PolicySync. Internal policies
 * come from the hosting app, at construction and on each "gd_policy_update" event, and are
 * uploaded; a FeatureConfig received from the server replaces the external flags, markers and
 * dismiss statuses in applyPolicies. Both kinds of replacement end by calling a weakly held
 * PolicyListener with onPoliciesChanged and then onPoliciesApplied. Upload results reach
 * onSyncResult, which hands successful ones to a replaceable interceptor.
 */
package com.solmetro.launcher.entitlement;

import android.text.TextUtils;

import app.launcher.customization.FeatureConfig;

import com.solmetro.launcher.LauncherButtonController;
import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.items.AppInfo;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.utils.EventBus;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class for processing policies.
 */
public class PolicyManager implements PolicyHandler {
    /**
     * The default interceptor only logs, so onSyncResult can call the interceptor without a check
     * until setInterceptor replaces it.
     */
    private static final PolicyInterceptor STUB_INTERCEPTOR = new PolicyInterceptor() {
        @Override
        public void intercept(FeatureConfig policiesSet) {
            Logger.v(PolicyInterceptor.class, "stub interceptor was called.");
        }
    };
    /**
     * Policy and dismiss maps hold Boolean values and the marker map holds String values, as the
     * casts below expect.
     */
    private Map dismissStatuses;
    private HashMap externalPolicies;
    /**
     * Weak, so the caller must keep its own reference to the listener or notifications stop.
     */
    private WeakReference listener;
    private Map markers;
    private String packageName;
    private HashMap internalPolicies;
    private PolicyInterceptor  interceptor = STUB_INTERCEPTOR;
    private PolicySync sync;
    /**
     * The event's contents are ignored; any matching event reloads the host policies.
     */
    private final EventBus.Listener policyUpdateListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            handleEvent((EventBus.Event) event);
        }

        public void handleEvent(EventBus.Event event) {
            PolicyManager.this.loadHostPolicies();
        }
    };

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once, even across threads.
     */
    private abstract static class InstanceHolder {
        private static final PolicyManager INSTANCE = new PolicyManager();
    }

    /**
     * The package name and the sync object must exist before loadHostPolicies, which uses both to
     * build and send the upload.
     */
    private PolicyManager() {
        loadPackageName();
        this.sync = new PolicySync(this);
        if (LauncherManager.getInstance().getPolicies() != null) {
            // The map must exist before loadHostPolicies, which skips the update while it is null;
            // host policies replace stored internal ones instead of being merged with them.
            if (this.internalPolicies == null) {
                this.internalPolicies = new HashMap();
            }
            loadHostPolicies();
        } else {
            this.internalPolicies = loadPolicies(LauncherConfig.SectionPolicy.INTERNAL);
        }
        // External policies, markers and dismiss statuses always start from the stored config,
        // whether or not the host gives policies.
        this.externalPolicies = loadPolicies(LauncherConfig.SectionPolicy.EXTERNAL);
        this.markers = loadMarkers();
        this.dismissStatuses = loadDismissStatuses();
        // Subscribing comes last, so an event-driven reload finds the state already built.
        EventBus.add(this.policyUpdateListener, EventBus.Event.class, "gd_policy_update");
    }

    private void loadHostPolicies() {
        // Locks on this, the same lock the synchronized applyPolicies and isPolicyAllowed take.
        synchronized (this) {
            Logger.i(PolicyManager.class, "Getting policies from HostingApp");
            Map host_policies = LauncherManager.getInstance().getPolicies();
            // When the host gives nothing, the current and stored policies stay unchanged.
            if (host_policies == null || this.internalPolicies == null) {
                Logger.i(PolicyManager.class, "HostingApp didn't provide policies. Skip update.");
                return;
            }
            // Clearing before putAll drops any keys the host no longer sends.
            this.internalPolicies.clear();
            this.internalPolicies.putAll(host_policies);
            LauncherConfig.savePolicies(LauncherConfig.SectionPolicy.INTERNAL, this.internalPolicies);
            this.sync.uploadPolicies(createPolicyRequest(this.packageName, this.internalPolicies));
            if (this.listener != null) {
                PolicyListener policiesListener = (PolicyListener) this.listener.get();
                if (policiesListener != null) {
                    Logger.i(PolicyManager.class, "Policies updating... Notifying listener.");
                    policiesListener.onPoliciesChanged();
                    policiesListener.onPoliciesApplied();
                }
            }
        }
    }

    private String policyKey(AppInfo app) {
        // For example, namespace "a" and name "b" give the key "a.b"; Locale.US keeps the
        // formatting the same on every device.
        return String.format(Locale.US, "%s.%s", app.getPolicyNamespace(), app.getPolicyName());
    }

    private HashMap loadPolicies(LauncherConfig.SectionPolicy section) {
        HashMap policies = LauncherConfig.getPolicies(section);
        // A missing section becomes an empty map, so later clear and put calls work.
        return policies == null ? new HashMap() : policies;
    }

    private Map loadDismissStatuses() {
        Map dismissStatuses = LauncherConfig.getFavServiceCache();
        return dismissStatuses == null ? new HashMap() : dismissStatuses;
    }

    private static FeatureConfig createDismissStatusRequest(String dismissStatusKey, Boolean fDismissStatus) {
        String dismissStatus = String.valueOf(fDismissStatus);
        Logger.i(PolicyManager.class, "createFavDismissStatusRequest name: " + dismissStatusKey + " dismissStatus: " + dismissStatus);
        Map toggles = new HashMap();
        toggles.put(dismissStatusKey, fDismissStatus);
        // Only the fourth map is filled, and the null name makes onSyncResult label a failed
        // upload as marker data.
        return new FeatureConfig(null, Collections.emptyMap(), Collections.emptyMap(), toggles);
    }

    private static FeatureConfig createMarkerRequest(String key, String value) {
        Logger.i(PolicyManager.class, "createMarkerRequest name: " + key + " marker: " + value);
        Map markers = new HashMap();
        markers.put(key, value);
        return new FeatureConfig(null, Collections.emptyMap(), markers, Collections.emptyMap());
    }

    private static FeatureConfig createPolicyRequest(String packageName, Map internalPolicies) {
        // The package name fills the name slot, which makes onSyncResult label a failed upload as
        // policies.
        return new FeatureConfig(packageName, internalPolicies, Collections.emptyMap(), Collections.emptyMap());
    }

    private void storeDismissStatuses(Map fvStatuses) {
        // The contents are replaced in place, so the field always refers to the same map.
        this.dismissStatuses.clear();
        this.dismissStatuses.putAll(fvStatuses);
        LauncherConfig.saveFavServiceCache(this.dismissStatuses);
    }

    public static PolicyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void storeMarkers(Map newMarkers) {
        this.markers.clear();
        this.markers.putAll(newMarkers);
        LauncherConfig.saveMarkerServiceCache(this.markers);
    }

    private Map loadMarkers() {
        Map markers = LauncherConfig.getMarkerServiceCache();
        return markers == null ? new HashMap() : markers;
    }

    // Policies prefixed with the host package are internal and are not stored as external.
    private void storeExternalPolicies(Map externalPolicies) {
        this.externalPolicies.clear();
        // For example, with package "com.x" the prefix is "com.x.", so "com.x.files" is dropped
        // and "com.xy.files" is kept.
        String packageNameDot = this.packageName + ".";
        for (Map.Entry policyEntry : (Set<Map.Entry>) externalPolicies.entrySet()) {
            if (!((String) policyEntry.getKey()).startsWith(packageNameDot)) {
                this.externalPolicies.put((String) policyEntry.getKey(), (Boolean) policyEntry.getValue());
            }
        }
        LauncherConfig.savePolicies(LauncherConfig.SectionPolicy.EXTERNAL, this.externalPolicies);
    }

    private void notifyPoliciesUpdated() {
        if (this.listener == null) {
            return;
        }
        PolicyListener listener = (PolicyListener) this.listener.get();
        if (listener != null) {
            Logger.v(PolicyManager.class, "Notify listener about policies update");
            listener.onPoliciesChanged();
            listener.onPoliciesApplied();
        }
    }

    /**
     * Falls back to LauncherButtonController's package name when LauncherManager is not
     * initialised; an empty result throws during singleton creation, so getInstance fails.
     */
    private void loadPackageName() {
        try {
            this.packageName = LauncherManager.getInstance().getContext().getPackageName();
        } catch (LauncherManager.NotInitializedException e) {
            Logger.e(PolicyManager.class, e.getMessage());
            this.packageName = LauncherButtonController.getPackageName();
        }
        if (TextUtils.isEmpty(this.packageName)) {
            throw new RuntimeException("Package name is not set. Launcher is not initialized properly.");
        }
    }

    @Override
    public synchronized void applyPolicies(FeatureConfig policiesSet) {
        // A null set is ignored; otherwise all three groups are replaced and the listener is
        // notified once at the end.
        if (policiesSet == null) {
            return;
        }
        Logger.i(PolicyManager.class, "Policies set received from GEMS server");
        storeExternalPolicies(policiesSet.getFlags());
        storeMarkers(policiesSet.getProperties());
        storeDismissStatuses(policiesSet.getToggles());
        notifyPoliciesUpdated();
    }

    @Override
    public void clearMarker(String name) {
        // Removes the marker from memory only; the saved marker cache is rewritten on the next
        // storeMarkers.
        this.markers.remove(name);
    }

    @Override
    public void onSyncResult(FeatureConfig policiesSet, boolean isSuccess) {
        // Successful uploads go to the interceptor; failures are only logged, labelled by whether
        // the set has a name.
        if (isSuccess) {
            this.interceptor.intercept(policiesSet);
            return;
        }
        StringBuilder append = new StringBuilder().append("Failed to update ")
                .append(policiesSet.getName() == null ? "marker" : "policies").append("data");
        Logger.i(PolicyManager.class, append.toString());
    }

    public void setInterceptor(PolicyInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setListener(PolicyListener listener) {
        this.listener = new WeakReference(listener);
    }

    /**
     * Only uploads; the local dismiss map changes only when applyPolicies receives a set.
     */
    public void updateDismissStatus(String dismissStatusKey, Boolean fDismissStatus) {
        String dismissStatus = String.valueOf(fDismissStatus);
        Logger.i(PolicyManager.class, "updateFavDismissStatus name: " + dismissStatusKey + " dismissStatus: " + dismissStatus);
        this.sync.uploadPolicies(createDismissStatusRequest(dismissStatusKey, fDismissStatus));
    }

    public void updateMarker(String key, String value) {
        Logger.i(PolicyManager.class, "updateMarker name: " + key + " marker: " + value);
        this.sync.uploadPolicies(createMarkerRequest(key, value));
    }

    public synchronized boolean isPolicyAllowed(AppInfo app) {
        // Apps not under policy control are always allowed; otherwise the internal map is checked
        // first, then the external one, and a true value in either allows the app, while a missing
        // or false key in both denies it.
        boolean allowed = false;
        if (!app.isPolicyControlled()) {
            allowed = true;
        } else {
            String app_policy = policyKey(app);
            if (this.internalPolicies != null && this.internalPolicies.containsKey(app_policy) && ((Boolean) this.internalPolicies.get(app_policy)).booleanValue()) {
                allowed = true;
            } else if (this.externalPolicies != null && this.externalPolicies.containsKey(app_policy) && ((Boolean) this.externalPolicies.get(app_policy)).booleanValue()) {
                allowed = true;
            }
        }
        return allowed;
    }

    public boolean isDismissed(String key) {
        // An empty map or an unknown key falls back to LauncherConfig.isFavServiceCached;
        // otherwise the stored Boolean is returned.
        if (this.dismissStatuses == null || this.dismissStatuses.size() == 0 || !this.dismissStatuses.containsKey(key)) {
            return LauncherConfig.isFavServiceCached();
        }
        return ((Boolean) this.dismissStatuses.get(key)).booleanValue();
    }

    public String getMarker(String name) {
        return (String) this.markers.get(name);
    }

    public void deleteMarker(String name) {
        Logger.i(PolicyManager.class, "removeMarker name: " + name);
        // The removal goes through the sync client; the local marker is cleared when onRemove
        // calls clearMarker.
        this.sync.deleteMarker(name);
    }

    public void syncPolicies() {
        // The result arrives at applyPolicies through PolicySync.onGet.
        this.sync.requestPolicies();
    }
}
