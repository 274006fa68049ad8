// Stand-in for the secure container runtime's walled-garden check result of a network.
package com.solmetro.gd.net.impl;

public class DataConnectivityCheckResult {
    private final DataConnectivityType result;

    public DataConnectivityCheckResult(DataConnectivityType result) {
        this.result = result;
    }

    public DataConnectivityType getResult() {
        return result;
    }
}
