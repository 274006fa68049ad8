/*
 * Reads device and OS facts from android.os.Build and Environment on each call and returns them as
 * strings. getPlatform returns a constant.
 */
package com.garrobex.security.devicesoftware;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DeviceSoftware {

    public String getPlatform() {
        return "Android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getOSSecurityPatch() {
        return Build.VERSION.SECURITY_PATCH;
    }

    public String getAppDataDir() {
        // Both directory getters return device-wide Environment paths, not folders that belong to
        // this app.
        File file = Environment.getDataDirectory();
        return file.getPath();
    }

    public String getAppRootDir() {
        File file = Environment.getRootDirectory();
        return file.getPath();
    }

}
