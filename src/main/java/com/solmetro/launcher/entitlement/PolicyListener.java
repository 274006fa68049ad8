package com.solmetro.launcher.entitlement;

/**
 * This interface is for loaded policies in the app.
 */
public interface PolicyListener {
    /**
     * Callers in this package invoke onPoliciesChanged first, then this.
     */
    void onPoliciesApplied();

    void onPoliciesChanged();
}
