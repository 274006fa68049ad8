package com.solmetro.gt.deviceid.consumer;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

/**
 * Told the identifier a provider app answered with.
 */
public interface DeviceIDConsumerListener {
    void onResult(BBDDeviceIDObject idObject, boolean deviceIdChanged);
}
