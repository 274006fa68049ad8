/*
 * Holds one process-wide instance, created when the class loads, and one DeviceDetails that every
 * caller shares.
 */
package com.solmetro.gd.context;

import com.solmetro.gd.core.DeviceDetails;

/**
 * The SDK's process-wide context.
 */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private final DeviceDetails deviceDetails = new DeviceDetails();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }
}
