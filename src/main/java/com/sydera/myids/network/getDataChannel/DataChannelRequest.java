/*
 * Mutable bean shared by several calls, so each caller sets only the fields its call uses. The
 * rest stay null, or false for the two booleans. The fields are private and change only through
 * the paired accessors, which do no checking or conversion.
 */
package com.sydera.myids.network.getDataChannel;

/**
 * Body of the data-channel, device, relation and guest calls.
 */
public class DataChannelRequest {
    private String deviceNumber;
    private String accountId;
    private String number;
    private String networkType;
    private String appVersion;
    private String sipPassword;
    private String deviceId;
    private String userId;
    /**
     * The two boolean fields follow bean naming: isOrbic() and setOrbic() for isOrbic, and
     * isModernAuth() and setModernAuth() for isModernAuth. A serializer that reads fields writes
     * the keys isOrbic and isModernAuth, while one that reads accessors writes orbic and
     * modernAuth. Renaming either the fields or the accessors can therefore change the body.
     */
    private boolean isOrbic;
    private String platform;
    private boolean isModernAuth;
    private String token;
    /**
     * Separate from deviceNumber; setting one leaves the other null unless it is set too.
     */
    private String deviceNum;
    private String guestNum;
    private String profileId;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Primitive with default false, so an unset flag reads as false, never null.
     */
    public boolean isOrbic() {
        return isOrbic;
    }

    public void setOrbic(boolean isOrbic) {
        this.isOrbic = isOrbic;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isModernAuth() {
        return isModernAuth;
    }

    public void setModernAuth(boolean isModernAuth) {
        this.isModernAuth = isModernAuth;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

}
