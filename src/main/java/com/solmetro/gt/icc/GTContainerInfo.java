package com.solmetro.gt.icc;

/** What a peer container told about itself during inter-device activation. */
public class GTContainerInfo {
    public String mDeviceID;
    public String mDeviceName;
    public String mGDAppID;
    public String mGDAppVersion;
    public String mNativeBundleID;
}
