/*
 * Reads the threat-detection policy from a JSON object once, in the constructor, into final
 * primitive fields, so an instance never changes after it is built and its getters only return
 * stored values. For each feature there is one flag; for most data collection sensors there is a
 * flag plus a poll start and a poll interval, but the libraries sensor has only its flag. A key
 * that is missing or cannot be converted gives false for a flag and 0 for a number, so an empty
 * JSON object yields a policy with everything off and all times at 0.
 */
package com.garrobex.security.mtd.policy;

import org.json.JSONObject;

/**
 * The threat-detection part of the container policy: which features are on and, for each data
 * collection sensor, whether it runs and its poll start and interval in seconds. A key missing from
 * the policy reads as off, or 0.
 */
public class MTDPolicy {
    /**
     * Feature flags that stand alone; none of them is combined with another in this class.
     */
    private final boolean dataCollectionEnabled;
    private final boolean apkScanningEnabled;
    private final boolean apkSideloadEnabled;
    private final boolean safeWiFiEnabled;
    private final boolean miTMDetectionEnabled;
    /**
     * Sensor settings come in threes (enabled, poll start, poll interval); the numbers are read as
     * double and then narrowed to float.
     */
    private final boolean dataCollectionAnalyticsIdentitySensorEnabled;
    private final float dataCollectionAnalyticsIdentitySensorPollStart;
    private final float dataCollectionAnalyticsIdentitySensorPollInterval;
    private final boolean dataCollectionAppsSensorEnabled;
    private final float dataCollectionAppsSensorPollStart;
    private final float dataCollectionAppsSensorPollInterval;
    private final boolean dataCollectionBatterySensorEnabled;
    private final float dataCollectionBatterySensorPollStart;
    private final float dataCollectionBatterySensorPollInterval;
    private final boolean dataCollectionThreadsSensorEnabled;
    private final float dataCollectionThreadsSensorPollStart;
    private final float dataCollectionThreadsSensorPollInterval;
    private final boolean dataCollectionFilesSensorEnabled;
    private final float dataCollectionFilesSensorPollStart;
    private final float dataCollectionFilesSensorPollInterval;
    private final boolean dataCollectionPropertiesSensorEnabled;
    private final float dataCollectionPropertiesSensorPollStart;
    private final float dataCollectionPropertiesSensorPollInterval;
    /**
     * The libraries sensor has no poll start or interval field and no getters for them.
     */
    private final boolean dataCollectionLibrariesSensorEnabled;
    private final boolean dataCollectionNetworkingSensorEnabled;
    private final float dataCollectionNetworkingSensorPollStart;
    private final float dataCollectionNetworkingSensorPollInterval;
    private final boolean dataCollectionCertificateSensorEnabled;
    private final float dataCollectionCertificateSensorPollStart;
    private final float dataCollectionCertificateSensorPollInterval;
    private final boolean dataCollectionDeviceSecuritySensorEnabled;
    private final float dataCollectionDeviceSecuritySensorPollStart;
    private final float dataCollectionDeviceSecuritySensorPollInterval;

    /**
     * A null policy makes the first optBoolean call throw NullPointerException, so no partial
     * object is ever built. Keys are read one by one, in no order that matters, and keys the class
     * does not know are ignored.
     */
    public MTDPolicy(JSONObject policy) {
        // optBoolean without a fallback returns false when the key is absent or its value is not a
        // boolean; org.json also accepts the string "true" in any case.
        dataCollectionEnabled = policy.optBoolean("dataCollectionEnabled");
        apkScanningEnabled = policy.optBoolean("apkScanningEnabled");
        apkSideloadEnabled = policy.optBoolean("apkSideloadEnabled");
        safeWiFiEnabled = policy.optBoolean("safeWiFiEnabled");
        miTMDetectionEnabled = policy.optBoolean("miTMDetectionEnabled");
        dataCollectionAnalyticsIdentitySensorEnabled = policy.optBoolean("dataCollectionAnalyticsIdentitySensorEnabled");
        // optDouble with fallback 0 gives 0 for a missing key or a value that is not a number, and
        // converts numeric strings: 300 or "300" both give 300.0f. The cast to float can round:
        // 0.1 is stored as the nearest float, not exactly 0.1.
        dataCollectionAnalyticsIdentitySensorPollStart = (float) policy.optDouble("dataCollectionAnalyticsIdentitySensorPollStart", 0);
        dataCollectionAnalyticsIdentitySensorPollInterval = (float) policy.optDouble("dataCollectionAnalyticsIdentitySensorPollInterval", 0);
        dataCollectionAppsSensorEnabled = policy.optBoolean("dataCollectionAppsSensorEnabled");
        dataCollectionAppsSensorPollStart = (float) policy.optDouble("dataCollectionAppsSensorPollStart", 0);
        dataCollectionAppsSensorPollInterval = (float) policy.optDouble("dataCollectionAppsSensorPollInterval", 0);
        dataCollectionBatterySensorEnabled = policy.optBoolean("dataCollectionBatterySensorEnabled");
        dataCollectionBatterySensorPollStart = (float) policy.optDouble("dataCollectionBatterySensorPollStart", 0);
        dataCollectionBatterySensorPollInterval = (float) policy.optDouble("dataCollectionBatterySensorPollInterval", 0);
        dataCollectionThreadsSensorEnabled = policy.optBoolean("dataCollectionThreadsSensorEnabled");
        dataCollectionThreadsSensorPollStart = (float) policy.optDouble("dataCollectionThreadsSensorPollStart", 0);
        dataCollectionThreadsSensorPollInterval = (float) policy.optDouble("dataCollectionThreadsSensorPollInterval", 0);
        dataCollectionFilesSensorEnabled = policy.optBoolean("dataCollectionFilesSensorEnabled");
        dataCollectionFilesSensorPollStart = (float) policy.optDouble("dataCollectionFilesSensorPollStart", 0);
        dataCollectionFilesSensorPollInterval = (float) policy.optDouble("dataCollectionFilesSensorPollInterval", 0);
        dataCollectionPropertiesSensorEnabled = policy.optBoolean("dataCollectionPropertiesSensorEnabled");
        dataCollectionPropertiesSensorPollStart = (float) policy.optDouble("dataCollectionPropertiesSensorPollStart", 0);
        dataCollectionPropertiesSensorPollInterval = (float) policy.optDouble("dataCollectionPropertiesSensorPollInterval", 0);
        // Only the enabled flag is read for this sensor; any poll keys for it in the policy are
        // ignored.
        dataCollectionLibrariesSensorEnabled = policy.optBoolean("dataCollectionLibrariesSensorEnabled");
        dataCollectionNetworkingSensorEnabled = policy.optBoolean("dataCollectionNetworkingSensorEnabled");
        dataCollectionNetworkingSensorPollStart = (float) policy.optDouble("dataCollectionNetworkingSensorPollStart", 0);
        dataCollectionNetworkingSensorPollInterval = (float) policy.optDouble("dataCollectionNetworkingSensorPollInterval", 0);
        dataCollectionCertificateSensorEnabled = policy.optBoolean("dataCollectionCertificateSensorEnabled");
        dataCollectionCertificateSensorPollStart = (float) policy.optDouble("dataCollectionCertificateSensorPollStart", 0);
        dataCollectionCertificateSensorPollInterval = (float) policy.optDouble("dataCollectionCertificateSensorPollInterval", 0);
        dataCollectionDeviceSecuritySensorEnabled = policy.optBoolean("dataCollectionDeviceSecuritySensorEnabled");
        dataCollectionDeviceSecuritySensorPollStart = (float) policy.optDouble("dataCollectionDeviceSecuritySensorPollStart", 0);
        dataCollectionDeviceSecuritySensorPollInterval = (float) policy.optDouble("dataCollectionDeviceSecuritySensorPollInterval", 0);
    }

    /**
     * The master data collection flag is kept apart from the per-sensor flags: a sensor's getter
     * can return true while this one returns false, and the class does not reconcile them.
     */
    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    public boolean isApkScanningEnabled() {
        return apkScanningEnabled;
    }

    public boolean isApkSideloadEnabled() {
        return apkSideloadEnabled;
    }

    public boolean isSafeWiFiEnabled() {
        return safeWiFiEnabled;
    }

    public boolean isMiTMDetectionEnabled() {
        return miTMDetectionEnabled;
    }

    public boolean isDataCollectionAnalyticsIdentitySensorEnabled() {
        return dataCollectionAnalyticsIdentitySensorEnabled;
    }

    /**
     * A value of 0 can mean either an explicit 0 in the policy or a missing key; this class cannot
     * tell the two apart.
     */
    public float getDataCollectionAnalyticsIdentitySensorPollStart() {
        return dataCollectionAnalyticsIdentitySensorPollStart;
    }

    public float getDataCollectionAnalyticsIdentitySensorPollInterval() {
        return dataCollectionAnalyticsIdentitySensorPollInterval;
    }

    public boolean isDataCollectionAppsSensorEnabled() {
        return dataCollectionAppsSensorEnabled;
    }

    public float getDataCollectionAppsSensorPollStart() {
        return dataCollectionAppsSensorPollStart;
    }

    public float getDataCollectionAppsSensorPollInterval() {
        return dataCollectionAppsSensorPollInterval;
    }

    public boolean isDataCollectionBatterySensorEnabled() {
        return dataCollectionBatterySensorEnabled;
    }

    public float getDataCollectionBatterySensorPollStart() {
        return dataCollectionBatterySensorPollStart;
    }

    public float getDataCollectionBatterySensorPollInterval() {
        return dataCollectionBatterySensorPollInterval;
    }

    public boolean isDataCollectionThreadsSensorEnabled() {
        return dataCollectionThreadsSensorEnabled;
    }

    public float getDataCollectionThreadsSensorPollStart() {
        return dataCollectionThreadsSensorPollStart;
    }

    public float getDataCollectionThreadsSensorPollInterval() {
        return dataCollectionThreadsSensorPollInterval;
    }

    public boolean isDataCollectionFilesSensorEnabled() {
        return dataCollectionFilesSensorEnabled;
    }

    public float getDataCollectionFilesSensorPollStart() {
        return dataCollectionFilesSensorPollStart;
    }

    public float getDataCollectionFilesSensorPollInterval() {
        return dataCollectionFilesSensorPollInterval;
    }

    public boolean isDataCollectionPropertiesSensorEnabled() {
        return dataCollectionPropertiesSensorEnabled;
    }

    public float getDataCollectionPropertiesSensorPollStart() {
        return dataCollectionPropertiesSensorPollStart;
    }

    public float getDataCollectionPropertiesSensorPollInterval() {
        return dataCollectionPropertiesSensorPollInterval;
    }

    public boolean isDataCollectionLibrariesSensorEnabled() {
        return dataCollectionLibrariesSensorEnabled;
    }

    /**
     * Read as its own key, like every other flag; it does not depend on isDataCollectionEnabled.
     */
    public boolean isDataCollectionNetworkingSensorEnabled() {
        return dataCollectionNetworkingSensorEnabled;
    }

    public float getDataCollectionNetworkingSensorPollStart() {
        return dataCollectionNetworkingSensorPollStart;
    }

    public float getDataCollectionNetworkingSensorPollInterval() {
        return dataCollectionNetworkingSensorPollInterval;
    }

    public boolean isDataCollectionCertificateSensorEnabled() {
        return dataCollectionCertificateSensorEnabled;
    }

    public float getDataCollectionCertificateSensorPollStart() {
        return dataCollectionCertificateSensorPollStart;
    }

    public float getDataCollectionCertificateSensorPollInterval() {
        return dataCollectionCertificateSensorPollInterval;
    }

    public boolean isDataCollectionDeviceSecuritySensorEnabled() {
        return dataCollectionDeviceSecuritySensorEnabled;
    }

    public float getDataCollectionDeviceSecuritySensorPollStart() {
        return dataCollectionDeviceSecuritySensorPollStart;
    }

    /**
     * Returns the value as it was read at construction; later changes to the JSON object do not
     * reach this instance.
     */
    public float getDataCollectionDeviceSecuritySensorPollInterval() {
        return dataCollectionDeviceSecuritySensorPollInterval;
    }
}
