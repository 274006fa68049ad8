package com.solmetro.gt.utils;

/**
 * Carries feature sets between container apps: this app's own set goes out in auth CON_RESPs, the
 * peer's set arrives in them.
 */
public class FeatureSetBridge {
    private final String featureSet;
    private volatile String receivedFeatureSet;

    public FeatureSetBridge(String featureSet) {
        this.featureSet = featureSet;
    }

    public String getFeatureSet() {
        return featureSet;
    }

    public void onFeatureSetReceived(String featureSet) {
        receivedFeatureSet = featureSet;
    }
}
