package com.solmetro.launcher.entitlement;

import app.launcher.customization.FeatureConfig;

/**
 * This interface is for policy handling purpose.
 */
public interface PolicyHandler {
    void applyPolicies(FeatureConfig policiesSet);

    void clearMarker(String name);

    /**
     * Receives the set that was sent; success is false when the store reported the save as failed.
     */
    void onSyncResult(FeatureConfig policiesSet, boolean success);
}
