// Stand-in for the secure container runtime's network state monitor base: follows the platform's
// network callbacks and tells the listeners through a local broadcast whose action is this
// instance's own, with the new state's id under the state bundle key.
package com.solmetro.gd.ndkproxy.util.impl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.solmetro.gd.GDLocalBroadcastManager;
import com.solmetro.gt.context.GTBaseContext;

import java.util.concurrent.atomic.AtomicInteger;

abstract class NetworkStateMonitor {
    static final String STATE_KEY = "com.garrobex.endpoint.core_services.utils.android.keys.NetworkStateBundleKey";
    static final int STATE_AVAILABLE = 1;
    static final int STATE_LOST = 0;
    static final int STATE_CHANGED = 2;
    private static final AtomicInteger COUNT = new AtomicInteger();

    private final String action = getClass().getName() + ".STATE_CHANGED." + COUNT.incrementAndGet();

    final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyState(STATE_AVAILABLE);
        }

        @Override
        public void onLost(Network network) {
            notifyState(STATE_LOST);
        }

        @Override
        public void onCapabilitiesChanged(Network network, android.net.NetworkCapabilities capabilities) {
            notifyState(STATE_CHANGED);
        }
    };

    public String getIntentActionForThisInstance() {
        return action;
    }

    ConnectivityManager connectivityManager() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void notifyState(int state) {
        GDLocalBroadcastManager.getInstance().sendBroadcast(new Intent(action).putExtra(STATE_KEY, state));
    }
}
