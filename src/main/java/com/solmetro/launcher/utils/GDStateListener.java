/*
 * Receives GDAndroid state broadcasts and forwards each one. Authorization and wipe set
 * LauncherManager's authorized flag, config and policy updates go to UpdateBroadcaster, and
 * service or entitlement changes post one EventBus event.
 */
package com.solmetro.launcher.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmetro.gd.GDAndroid;
import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.UpdateBroadcaster;

public class GDStateListener extends BroadcastReceiver {

    public static void register() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.solmetro.gd.AUTHORIZED");
        intent.addAction("com.solmetro.gd.WIPED");
        intent.addAction("com.solmetro.gd.UPDATE_CONFIG");
        intent.addAction("com.solmetro.gd.UPDATE_POLICY");
        intent.addAction("com.solmetro.gd.UPDATE_SERVICES");
        intent.addAction("com.solmetro.gd.UPDATE_ENTITLEMENTS");

        // Each call registers a new receiver instance with GDAndroid for the six actions handled
        // in onReceive.
        GDAndroid.getInstance().registerReceiver(new GDStateListener(), intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.solmetro.gd.AUTHORIZED")) {
            LauncherManager.getInstance().setAuthorized(true);

        } else if (action.equals("com.solmetro.gd.WIPED")) {
            LauncherManager.getInstance().setAuthorized(false);

        } else if (action.equals("com.solmetro.gd.UPDATE_CONFIG")) {
            UpdateBroadcaster.sendConfigUpdate();

        } else if (action.equals("com.solmetro.gd.UPDATE_POLICY")) {
            UpdateBroadcaster.sendPolicyUpdate();

        } else if (action.equals("com.solmetro.gd.UPDATE_SERVICES")
            || action.equals("com.solmetro.gd.UPDATE_ENTITLEMENTS")) {

            // Both actions share the key "gd_services_update", which reaches EventBus listeners
            // added for EventBus.Event with that key or with no key; any other action is ignored.
            EventBus.post(new EventBus.Event("gd_services_update"));
        }
    }
}
