package com.solmetro.gt.interdevice_icc;

/** A device on the wearable link: its node address and its display name. */
public class InterDeviceObject {
    private final String mAddress;
    private final String mName;

    public InterDeviceObject(String address, String name) {
        mAddress = address;
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }
}
