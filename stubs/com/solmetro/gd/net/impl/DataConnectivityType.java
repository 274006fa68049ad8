// Stand-in for the secure container runtime's walled-garden check outcome.
package com.solmetro.gd.net.impl;

public enum DataConnectivityType {
    DC_CONNECTED,
    DC_CAPTIVE_PORTAL,
    DC_NO_CONNECTION,
    DC_UNKNOWN
}
