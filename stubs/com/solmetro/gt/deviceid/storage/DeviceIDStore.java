// Stand-in for the secure container runtime's native device-ID store. Keeps the identifier and
// where it came from in plain SharedPreferences.
package com.solmetro.gt.deviceid.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetro.gt.context.GTBaseContext;

public class DeviceIDStore {
    private static final String PREFS = "gt_device_id";

    private SharedPreferences prefs() {
        return GTBaseContext.getInstance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored identifier, or "" when none is stored. */
    public String readDeviceIdFromSharedPref() {
        return prefs().getString("deviceId", "");
    }

    public void storeDeviceIdToSharedPref(String deviceId, String info) {
        prefs().edit().putString("deviceId", deviceId).putString("deviceIdInfo", info).apply();
    }

    public void removeDeviceIdFromSharedPref() {
        prefs().edit().remove("deviceId").remove("deviceIdInfo").apply();
    }
}
