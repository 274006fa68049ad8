package com.solmetro.gt.deviceid;

/**
 * Receives the device identifier once it is known.
 */
public interface BBDDeviceIDCallback {
    void onDeviceID(String deviceID);
}
