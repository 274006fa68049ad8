package com.solmetro.gd.services;

import com.solmetro.gd.analytics.AnalyticsManager;

/**
 * The analytics policy in force: the AnalyticsManager.
 */
public final class PolicyHolder {
    private PolicyHolder() {}

    public static AnalyticsManager getPolicy() {
        return AnalyticsManager.getInstance();
    }
}
