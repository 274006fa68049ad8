/*
 * Static checks with no state; the three GD checks below all return GDAndroid's isAuthorized
 * result.
 */
package com.solmetro.gd.device;

import com.solmetro.gd.GDAndroid;

/**
 * Small checks of the analytics code.
 */
public final class DeviceUtils {
    private DeviceUtils() {}

    /**
     * True for null, an empty string or one made only of whitespace: "  " is blank, " a " is not.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Returns the same value as isGdInitialized and isGdSessionReady; all three only ask whether
     * GDAndroid is authorized.
     */
    public static boolean isGdAvailable() {
        return GDAndroid.getInstance().isAuthorized();
    }

    public static boolean isGdInitialized() {
        return GDAndroid.getInstance().isAuthorized();
    }

    public static boolean isGdSessionReady() {
        return GDAndroid.getInstance().isAuthorized();
    }
}
