/*
 * Tracks whether a default network exists once start has been called, and keeps boolean flags in
 * the private preferences file "gd_network_monitor". Before start, isConnected returns false. The
 * flag methods work whether or not start was called.
 */
package com.solmetro.gd.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;

import com.solmetro.gd.component.AbstractComponent;
import com.solmetro.gt.context.GTBaseContext;

/**
 * Watches the device's network once started and keeps the analytics code's flags.
 */
public class NetworkMonitor extends AbstractComponent {
    /**
     * Written by the connectivity callback on the system's thread and read by isConnected on
     * callers' threads; volatile makes each write visible to those reads.
     */
    private volatile boolean connected;
    private boolean started;

    /**
     * Fetches the preferences on every call through the application context. putBoolean saves with
     * apply, which writes in the background.
     */
    private SharedPreferences prefs() {
        return GTBaseContext.getInstance().getApplicationContext().getSharedPreferences("gd_network_monitor", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Synchronized together with the started flag, so the callback is registered at most once even
     * when start is called on several threads.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ConnectivityManager manager = (ConnectivityManager) GTBaseContext.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the first value from the active network before the callback reports anything, so
        // isConnected is right as soon as start returns.
        connected = manager.getActiveNetwork() != null;
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connected = true;
            }

            @Override
            public void onLost(Network network) {
                // Only the loss of the default network clears the flag; onAvailable sets it again
                // when a new default network appears.
                connected = false;
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }
}
