/*
 * Tracks whether the user holds each of four fixed feature entitlements and tells weakly held
 * listeners when one changes. requestEntitlements sends one asynchronous request per feature
 * through GDAndroid and records each returned request id against its feature.
 * onReceivedEntitlementVersions matches each reply back to its feature, stores the new flag and
 * notifies only when the flag differs from the stored one. All flags start false until replies
 * arrive, and the shared instance comes from a lazily loaded holder class.
 */
package com.solmetro.launcher.entitlement;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDEntitlementVersionsRequestCallback;
import com.solmetro.launcher.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntitlementManager implements GDEntitlementVersionsRequestCallback {
    private List listeners = new ArrayList();

    /**
     * Seeded with every feature this class requests, so replies always find an existing Boolean to
     * compare with.
     */
    public Map entitlements = new HashMap<String, Boolean>() {{
        put("com.garrobex.feature.appstore", false);
        put("com.garrobex.feature.validatebemscertificate", false);
        put("com.garrobex.protect", false);
        put("com.garrobex.protect.enterprise", false);
    }};

    // Maps entitlement request ids to the requested feature id
    private Map pendingRequests = new HashMap();

    public static void refresh()
    {
        getInstance().requestEntitlements();
    }
    private synchronized void notifyListeners(String featureId, boolean isEntitled) {
        for (Iterator iterator = this.listeners.iterator();
             iterator.hasNext(); ) {
            // Listeners are held weakly; entries whose listener has been collected are removed
            // while iterating.
            EntitlementListener listener = (EntitlementListener) ((WeakReference) iterator
                    .next()).get();
            if (null == listener) {
                iterator.remove();
            } else {
                listener.onEntitlementChanged(featureId, isEntitled);
            }
        }
    }

    private static abstract class InstanceHolder {
        private static final EntitlementManager instance = new EntitlementManager();
    }

    public static EntitlementManager getInstance() {
        return EntitlementManager.InstanceHolder.instance;
    }

    public synchronized void addListener(EntitlementListener listener) {
        this.listeners.add(new WeakReference(listener));
    }
    public synchronized boolean isEntitledFor(String featureId) {
        Logger.log(this, "isUserEntitledFor: featureId: " + featureId + " " + entitlements.get(featureId));
        // Only the four seeded ids have a value; any other id returns null, which this unboxing
        // cast turns into a NullPointerException.
        return (Boolean)entitlements.get(featureId);
    }

    public synchronized void requestEntitlements() {
        pendingRequests.put(GDAndroid.getInstance().getEntitlementVersions("com.garrobex.feature.appstore", this), "com.garrobex.feature.appstore");
        pendingRequests.put(GDAndroid.getInstance().getEntitlementVersions("com.garrobex.feature.validatebemscertificate", this), "com.garrobex.feature.validatebemscertificate");
        pendingRequests.put(GDAndroid.getInstance().getEntitlementVersions("com.garrobex.protect", this), "com.garrobex.protect");
        pendingRequests.put(GDAndroid.getInstance().getEntitlementVersions("com.garrobex.protect.enterprise", this), "com.garrobex.protect.enterprise");
    }

    @Override
	public synchronized void onReceivedEntitlementVersions(int requestId, int resultCode, List versions) {
        String feachureId = (String) pendingRequests.get(requestId);
        if (feachureId != null) {
            pendingRequests.remove(requestId);
            // Entitled only on result code 0 with at least one version; e.g. code 0 with an empty
            // list, or any non-zero code, gives false.
            boolean isEntitled = (resultCode == 0) && (!versions.isEmpty());
            Boolean oldVal = (Boolean)entitlements.put(feachureId, isEntitled);

            if (isEntitled != oldVal)
                notifyListeners(feachureId, isEntitled);
        }
    }

    public interface EntitlementListener {
        void onEntitlementChanged(String featureId, boolean isEntitled);
    }
}
