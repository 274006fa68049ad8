/*
 * Bean for the signed-in account. VerifyInfoResponse nests it as userInfo, and it nests
 * CurrencyInfo in turn. Every flag is a boxed Boolean and the OTP timer is a boxed Integer, so a
 * field the answer leaves out reads back as null. Code that tests one must handle null before
 * unboxing. Accessors are plain pass-throughs with no validation.
 */
package apimodel;

/**
 * The signed-in user as the server knows it.
 */
public class UserInfo {
    private String userName;
    private String password;
    private String organizationId;
    private String organizationName;
    /**
     * Consent flags; null means the answer said nothing, which is not the same as false, so
     * compare with Boolean.TRUE.equals(...) where null must count as no.
     */
    private Boolean gdprCompliant;
    private Boolean eula;
    /**
     * The is-prefixed flags keep the prefix in their accessor names, such as getIsUBS and
     * setIsUBS, so bean property names derived from these accessors keep it too, giving isUBS.
     */
    private Boolean isUBS;
    private Boolean isCallSettingsEnabled;
    private Boolean isCallSettingsDataOnly;
    private Boolean isServiceEnabled;
    private Boolean isIVROtpEnabled;
    /**
     * A boxed Integer; a null here must be handled before it is used as a count.
     */
    private Integer countDownTimerForOtp;
    /**
     * Null when the answer carries no currency, so getCurrencyInfo().getCurrencyCode() needs a
     * null check first.
     */
    private CurrencyInfo currencyInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Boolean getGdprCompliant() {
        return gdprCompliant;
    }

    public void setGdprCompliant(Boolean gdprCompliant) {
        this.gdprCompliant = gdprCompliant;
    }

    public Boolean getEula() {
        return eula;
    }

    public void setEula(Boolean eula) {
        this.eula = eula;
    }

    public Boolean getIsUBS() {
        return isUBS;
    }

    public void setIsUBS(Boolean isUBS) {
        this.isUBS = isUBS;
    }

    public Boolean getIsCallSettingsEnabled() {
        return isCallSettingsEnabled;
    }

    public void setIsCallSettingsEnabled(Boolean isCallSettingsEnabled) {
        this.isCallSettingsEnabled = isCallSettingsEnabled;
    }

    public Boolean getIsCallSettingsDataOnly() {
        return isCallSettingsDataOnly;
    }

    public void setIsCallSettingsDataOnly(Boolean isCallSettingsDataOnly) {
        this.isCallSettingsDataOnly = isCallSettingsDataOnly;
    }

    public Boolean getIsServiceEnabled() {
        return isServiceEnabled;
    }

    public void setIsServiceEnabled(Boolean isServiceEnabled) {
        this.isServiceEnabled = isServiceEnabled;
    }

    public Boolean getIsIVROtpEnabled() {
        return isIVROtpEnabled;
    }

    public void setIsIVROtpEnabled(Boolean isIVROtpEnabled) {
        this.isIVROtpEnabled = isIVROtpEnabled;
    }

    public Integer getCountDownTimerForOtp() {
        return countDownTimerForOtp;
    }

    public void setCountDownTimerForOtp(Integer countDownTimerForOtp) {
        this.countDownTimerForOtp = countDownTimerForOtp;
    }

    public CurrencyInfo getCurrencyInfo() {
        return currencyInfo;
    }

    public void setCurrencyInfo(CurrencyInfo currencyInfo) {
        this.currencyInfo = currencyInfo;
    }

}
