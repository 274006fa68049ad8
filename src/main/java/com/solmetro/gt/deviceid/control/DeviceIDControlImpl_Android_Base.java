package com.solmetro.gt.deviceid.control;

import com.solmetro.gt.deviceid.BBDDeviceIDCallback;
import com.solmetro.gt.deviceid.broadcastreceiver.DeviceIDReceiver;
import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * Base for the device-ID controls. triggerObtainDeviceID records the callback and then starts the
 * subclass's doObtainDeviceID. The subclass reports through doDeviceIDCallback. Update and delete
 * do nothing unless overridden.
 */
public abstract class DeviceIDControlImpl_Android_Base implements DeviceIDControlInterface {

    protected static final String TAG = "DeviceIDControlBase";
    private BBDDeviceIDCallback mCallback;

    /**
     * A null callback drops the ID silently. Each trigger replaces the callback, so a result from
     * an earlier run reaches the latest one.
     */
    protected void doDeviceIDCallback(String deviceID) {
        if (mCallback != null) {
            GTLog.DBGPRINTF(14, TAG + " doDeviceIDCallback returning BBDID" + "\n");
            mCallback.onDeviceID(deviceID);
        }
    }

    protected abstract void doObtainDeviceID();

    @Override
    public void triggerObtainDeviceID(BBDDeviceIDCallback callback) {
        mCallback = callback;
        doObtainDeviceID();
    }

    @Override
    public void updateBroadcastedDeviceID(String deviceId, DeviceIDReceiver receiver) {
        /*No_OP*/
    }

    @Override
    public void deleteBBDDeviceID() {
        /*No_OP*/
    }
}
