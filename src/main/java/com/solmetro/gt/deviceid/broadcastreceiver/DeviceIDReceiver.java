/*
 * Hands the identifier carried in each broadcast's DeviceIDObject extra to the control, passing
 * itself as the receiver that delivered it.
 */
package com.solmetro.gt.deviceid.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmetro.gt.deviceid.control.DeviceIDControlInterface;
import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

/**
 * Receives the device identifier another container app broadcasts
 * (com.garrobex.bbd.intent.action.ACTION_ID_BROADCAST, extra DeviceIDObject).
 */
public class DeviceIDReceiver extends BroadcastReceiver {
    private final DeviceIDControlInterface control;

    public DeviceIDReceiver(DeviceIDControlInterface control) {
        this.control = control;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BBDDeviceIDObject idObject = intent.getParcelableExtra("DeviceIDObject");
        // A broadcast without the extra gives an empty identifier rather than null.
        control.updateBroadcastedDeviceID(idObject == null ? "" : idObject.getDeviceId(), this);
    }
}
