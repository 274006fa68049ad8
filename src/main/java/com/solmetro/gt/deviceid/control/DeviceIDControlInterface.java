package com.solmetro.gt.deviceid.control;

import com.solmetro.gt.deviceid.BBDDeviceIDCallback;
import com.solmetro.gt.deviceid.broadcastreceiver.DeviceIDReceiver;

/**
 * Obtains the device identifier shared by the container apps of the device.
 */
public interface DeviceIDControlInterface {
    void triggerObtainDeviceID(BBDDeviceIDCallback callback);

    void updateBroadcastedDeviceID(String deviceId, DeviceIDReceiver receiver);

    void deleteBBDDeviceID();
}
