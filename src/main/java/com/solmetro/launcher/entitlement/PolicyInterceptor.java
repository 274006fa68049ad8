package com.solmetro.launcher.entitlement;

import app.launcher.customization.FeatureConfig;

/**
 * This interface is for policy interception purpose.
 */
public interface PolicyInterceptor {
    /**
     * Receives the uploaded set after the store reports a successful save.
     */
    void intercept(FeatureConfig policiesSet);
}
