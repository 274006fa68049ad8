/*
 * Mutable request bean of nine string fields, each null until its setter runs; the getters hand
 * back exactly the last value set, with no checks, trimming or defaults.
 */
package com.sydera.myids.network.pwd;

/**
 * Body of the get-password call; only one of the ids is set.
 */
public class PwdRequest {
    private String requestType;
    private String serverId;
    /**
     * The two fallback ids sit beside serverId and nothing here keeps them exclusive, so the code
     * that builds the body must leave the unused ones null.
     */
    private String primaryFallbackId;
    private String secondaryFallbackId;
    private String orbicId;
    private String orbicDeviceToken;
    /**
     * Stored as given, with no check that it is a valid country code, so an empty string or null
     * goes out unchanged.
     */
    private String countryIsoCode;
    private String deviceDataUuid;
    private String deviceId;

    public String getRequestType() {
        return requestType;
    }

    /**
     * Setters store without validation, so a null or empty value is kept and later read back as
     * is.
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPrimaryFallbackId() {
        return primaryFallbackId;
    }

    public void setPrimaryFallbackId(String primaryFallbackId) {
        this.primaryFallbackId = primaryFallbackId;
    }

    public String getSecondaryFallbackId() {
        return secondaryFallbackId;
    }

    public void setSecondaryFallbackId(String secondaryFallbackId) {
        this.secondaryFallbackId = secondaryFallbackId;
    }

    public String getOrbicId() {
        return orbicId;
    }

    public void setOrbicId(String orbicId) {
        this.orbicId = orbicId;
    }

    public String getOrbicDeviceToken() {
        return orbicDeviceToken;
    }

    public void setOrbicDeviceToken(String orbicDeviceToken) {
        this.orbicDeviceToken = orbicDeviceToken;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    public String getDeviceDataUuid() {
        return deviceDataUuid;
    }

    public void setDeviceDataUuid(String deviceDataUuid) {
        this.deviceDataUuid = deviceDataUuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
