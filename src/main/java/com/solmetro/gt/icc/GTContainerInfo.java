package com.solmetro.gt.icc;

/** Identity of a remote container: its device, its app and the app's native bundle id. */
public class GTContainerInfo {
    public String mDeviceID;
    public String mDeviceName;
    public String mGDAppID;
    public String mGDAppVersion;
    public String mNativeBundleID;
}
