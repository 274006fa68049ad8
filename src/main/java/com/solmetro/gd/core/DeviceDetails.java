package com.solmetro.gd.core;

import android.os.Build;

/**
 * The device as the SDK components describe it.
 */
public class DeviceDetails {
    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
