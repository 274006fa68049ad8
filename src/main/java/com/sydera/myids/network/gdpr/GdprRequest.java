/*
 * Mutable bean of five string fields, each null until its setter runs, read and written through
 * plain getters and setters that do no checking.
 */
package com.sydera.myids.network.gdpr;

/**
 * Body of the GDPR suspension call.
 */
public class GdprRequest {
    private String number;
    private String profileNumber;
    private String orgId;
    /**
     * Held as text rather than a boolean, so any string may be set; null means it was never set.
     */
    private String gdprSuspended;
    private String deviceId;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProfileNumber() {
        return profileNumber;
    }

    public void setProfileNumber(String profileNumber) {
        this.profileNumber = profileNumber;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getGdprSuspended() {
        return gdprSuspended;
    }

    public void setGdprSuspended(String gdprSuspended) {
        this.gdprSuspended = gdprSuspended;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
