/*
 * Bean the sign-in answer is read into. status holds the outcome, and getResultCode returns the
 * same field, so the two always agree. userInfo and messageSettings nest the account and its
 * messaging options and are null when absent. message has a getter but no setter in this class.
 * Each boolean field is boxed and reads null when the answer leaves it out.
 */
package apimodel;

/**
 * Answer of the sign-in call: status, next step (e.g. "getotp") and the account.
 */
public class VerifyInfoResponse {
    /**
     * Read back through both getStatus and getResultCode; setStatus is the only setter that
     * changes what getResultCode returns.
     */
    private String status;
    private String userId;
    private String nextStep;
    private String otpTarget;
    private String otpEmail;
    private String otpMobile;
    /**
     * Boxed flags; null when the answer leaves them out, so unboxing without a check throws
     * NullPointerException.
     */
    private Boolean emailOTPEnabled;
    /**
     * Kept apart from UserInfo's isCallSettingsDataOnly; this class does nothing to keep the two
     * values in step.
     */
    private Boolean callSettingsDataOnly;
    private String accountType;
    /**
     * Null when the answer has no account block, so callers reaching into it, for example
     * getUserInfo().getOrganizationId(), check for null first.
     */
    private UserInfo userInfo;
    private MessageSettings messageSettings;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public String getOtpTarget() {
        return otpTarget;
    }

    public void setOtpTarget(String otpTarget) {
        this.otpTarget = otpTarget;
    }

    public String getOtpEmail() {
        return otpEmail;
    }

    public void setOtpEmail(String otpEmail) {
        this.otpEmail = otpEmail;
    }

    public String getOtpMobile() {
        return otpMobile;
    }

    public void setOtpMobile(String otpMobile) {
        this.otpMobile = otpMobile;
    }

    public Boolean getEmailOTPEnabled() {
        return emailOTPEnabled;
    }

    public void setEmailOTPEnabled(Boolean emailOTPEnabled) {
        this.emailOTPEnabled = emailOTPEnabled;
    }

    public Boolean getCallSettingsDataOnly() {
        return callSettingsDataOnly;
    }

    public void setCallSettingsDataOnly(Boolean callSettingsDataOnly) {
        this.callSettingsDataOnly = callSettingsDataOnly;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MessageSettings getMessageSettings() {
        return messageSettings;
    }

    public void setMessageSettings(MessageSettings messageSettings) {
        this.messageSettings = messageSettings;
    }

    /** The status under the name the verify handler reads it by ("0" when verified). */
    public String getResultCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
