// Stand-in for the secure container runtime's monitor of chosen network interfaces. The
// interface codes are the platform's transport types (NetworkCapabilities.TRANSPORT_*).
package com.solmetro.gd.ndkproxy.util.impl;

import android.net.NetworkRequest;

public class GDSpecifiedNetworkStateMonitorImpl extends NetworkStateMonitor {
    private boolean listening;

    public synchronized void startListenToNetworkInterfaces(int[] networkInterfaces) {
        if (listening) {
            connectivityManager().unregisterNetworkCallback(callback);
        }
        NetworkRequest.Builder request = new NetworkRequest.Builder();
        for (int transport : networkInterfaces) {
            request.addTransportType(transport);
        }
        connectivityManager().registerNetworkCallback(request.build(), callback);
        listening = true;
    }
}
