// Stand-in for the secure container runtime's monitor of the active (default) network. The
// walled-garden check reads the platform's verdict on the active network: captive portal,
// validated, or neither (unknown).
package com.solmetro.gd.ndkproxy.util.impl;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.solmetro.gd.net.impl.DataConnectivityCheckResult;
import com.solmetro.gd.net.impl.DataConnectivityType;

public class GDActiveNetworkStateMonitorImpl extends NetworkStateMonitor {
    private final NetworkStateMonitorSettings settings;

    public GDActiveNetworkStateMonitorImpl(NetworkStateMonitorSettings settings) {
        this.settings = settings;
        connectivityManager().registerDefaultNetworkCallback(callback);
    }

    public ActiveNetworkInfo getActiveNetworkInfo(boolean forceWalledGardenCheck) {
        DataConnectivityCheckResult check = null;
        if (forceWalledGardenCheck || settings.executeWalledGardenCheckWhenNetworkChanged) {
            check = new DataConnectivityCheckResult(walledGardenCheck(connectivityManager()));
        }
        return new ActiveNetworkInfo(check);
    }

    private static DataConnectivityType walledGardenCheck(ConnectivityManager manager) {
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return DataConnectivityType.DC_NO_CONNECTION;
        }
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            return DataConnectivityType.DC_CAPTIVE_PORTAL;
        }
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return DataConnectivityType.DC_CONNECTED;
        }
        return DataConnectivityType.DC_UNKNOWN;
    }

    public static class ActiveNetworkInfo {
        private final DataConnectivityCheckResult walledGardenCheckResult;

        ActiveNetworkInfo(DataConnectivityCheckResult walledGardenCheckResult) {
            this.walledGardenCheckResult = walledGardenCheckResult;
        }

        public DataConnectivityCheckResult getWalledGardenCheckResult() {
            return walledGardenCheckResult;
        }
    }
}
