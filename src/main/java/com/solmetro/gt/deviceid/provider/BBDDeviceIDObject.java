/*
 * An immutable pair of identifier string and format version that goes between processes as a
 * Parcelable.
 */
package com.solmetro.gt.deviceid.provider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device identifier as the container apps hand it to each other, with the version of its
 * format.
 */
public class BBDDeviceIDObject implements Parcelable {
    private final String deviceId;
    private final int version;

    public BBDDeviceIDObject(String deviceId, int version) {
        this.deviceId = deviceId;
        this.version = version;
    }

    /**
     * Reads the string and then the int, the order writeToParcel writes them in; changing one
     * order without the other misreads the parcel.
     */
    protected BBDDeviceIDObject(Parcel in) {
        deviceId = in.readString();
        version = in.readInt();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        // Zero marks that the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcel and Bundle look up this static CREATOR to rebuild instances, for example in
     * getParcelable.
     */
    public static final Creator<BBDDeviceIDObject> CREATOR = new Creator<BBDDeviceIDObject>() {
        @Override
        public BBDDeviceIDObject createFromParcel(Parcel in) {
            return new BBDDeviceIDObject(in);
        }

        @Override
        public BBDDeviceIDObject[] newArray(int size) {
            return new BBDDeviceIDObject[size];
        }
    };
}
