// Stand-in for the secure container runtime's network state monitor settings.
package com.solmetro.gd.ndkproxy.util.impl;

public class NetworkStateMonitorSettings {
    public boolean executeWalledGardenCheckWhenNetworkChanged;
}
