/*
 * Mutable bean of three string fields, each null until set.
 */
package com.sydera.myids.network.getBcCallExtensionNumber;

/**
 * Body of the broadcast-call extension number call.
 */
public class BcCallExtNumberRequest {
    private String deviceNumber;
    private String sipPassword;
    private String identityNumber;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    /**
     * Kept as a String here, while GetBcCallExtNumberService takes the identity number as a Long,
     * so a caller bridging the two must convert it.
     */
    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

}
