// Stand-in for the secure container runtime's connectivity manager. The stand-in's push channel
// is local, so it is always available.
package com.solmetro.gd.net;

public final class GDConnectivityManager {
    private GDConnectivityManager() {}

    public static GDNetworkInfo getActiveNetworkInfo() {
        return new GDNetworkInfo();
    }

    public static class GDNetworkInfo {
        public boolean isPushChannelAvailable() {
            return true;
        }
    }
}
