/*
 * Decides whether an app may be shown by matching its package name against a fixed table of
 * patterns, each keyed by the entitlement that unlocks it. The filter registers with the
 * EntitlementManager when it is constructed, and each entitlement change is passed to a weakly
 * held PolicyListener as a changed-then-applied pair. refresh only asks the manager for
 * entitlements; any change comes back through onEntitlementChanged.
 */
package com.solmetro.launcher.entitlement;

import com.solmetro.launcher.items.AppInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Allow managing blocked packages.
 */
public class PackageFilter implements EntitlementManager.EntitlementListener {
    /**
     * Key is the entitlement name and value is the package pattern; matches() requires the whole
     * package name to match.
     */
    private static final Map blockedPatterns = new HashMap() {{
        put("com.garrobex.feature.appstore", Pattern.compile("com\\.rim\\.mobilefusion\\.client(\\.dev)?\\.bbappStore"));
    }};

    /**
     * Held weakly, so the filter does not keep the listener alive; once it is collected,
     * notifications stop without error.
     */
    private WeakReference listener;
    private EntitlementManager policyManager;

    public PackageFilter(EntitlementManager policyManager) {
        this.policyManager = policyManager;
        policyManager.addListener(this);
    }

    public void notifyListener() {
        if (listener != null && listener.get() != null) {
            ((PolicyListener)listener.get()).onPoliciesChanged();
            ((PolicyListener)listener.get()).onPoliciesApplied();
        }
    }

    public void setListener(PolicyListener listener) {
        this.listener = new WeakReference(listener);
    }

    @Override
    public void onEntitlementChanged(String packageName, boolean entitled) {
        notifyListener();
    }

    public synchronized boolean isAllowed(AppInfo app) {
        for (String packageName : (Set<String>) blockedPatterns.keySet()) {
            // The first matching pattern decides through its entitlement; a package that matches
            // no pattern is allowed.
            if (((Pattern)blockedPatterns.get(packageName)).matcher(app.getPackageName()).matches()) {
                return policyManager.isEntitledFor(packageName);
            }
        }
        return true;
    }

    public void refresh() {
        policyManager.requestEntitlements();
    }
}
