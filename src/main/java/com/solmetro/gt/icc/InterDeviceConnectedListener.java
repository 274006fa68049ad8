package com.solmetro.gt.icc;

/** Told when a paired device's sub-container becomes reachable over the inter-device link. */
public interface InterDeviceConnectedListener {
    void onInterDeviceConnected(String address, GTContainerInfo containerInfo);
}
