/*
 * Mutable response bean of eighteen string fields, each null when the answer leaves it out;
 * getStatusCode is a second read of responseCode, so both getters always agree and there is no
 * separate status field to set.
 */
package com.sydera.myids.network.pwd;

/**
 * Answer of the get-password call.
 */
public class PwdResponse {
    /**
     * Read by both getResponseCode and getStatusCode, so changing it through setResponseCode
     * changes what both return.
     */
    private String responseCode;
    private String message;
    private String errorMessage;
    private String errorDetail;
    /**
     * password and pwd are separate fields and nothing here copies one into the other, so code
     * reading the secret has to check both for null.
     */
    private String password;
    private String pwd;
    private String pwdStatus;
    private String pbAuthPageUrl;
    private String resStatus;
    private String registerStatus;
    /**
     * Held as text; a caller that needs a number must parse it and handle null or non-numeric
     * input itself.
     */
    private String mtlsGetInterval;
    /**
     * The URLs are plain strings, not parsed or checked here, so a relative or malformed value
     * passes through unchanged.
     */
    private String mtlsBaseUrl;
    private String mtlsUrl;
    /**
     * A string rather than a boolean, so any flag meaning depends on the exact text the server
     * sends.
     */
    private String logoff;
    private String id;
    private String userId;
    private String docId;
    private String cardNo;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwdStatus() {
        return pwdStatus;
    }

    public void setPwdStatus(String pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    public String getPbAuthPageUrl() {
        return pbAuthPageUrl;
    }

    public void setPbAuthPageUrl(String pbAuthPageUrl) {
        this.pbAuthPageUrl = pbAuthPageUrl;
    }

    public String getResStatus() {
        return resStatus;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getMtlsGetInterval() {
        return mtlsGetInterval;
    }

    public void setMtlsGetInterval(String mtlsGetInterval) {
        this.mtlsGetInterval = mtlsGetInterval;
    }

    public String getMtlsBaseUrl() {
        return mtlsBaseUrl;
    }

    public void setMtlsBaseUrl(String mtlsBaseUrl) {
        this.mtlsBaseUrl = mtlsBaseUrl;
    }

    public String getMtlsUrl() {
        return mtlsUrl;
    }

    public void setMtlsUrl(String mtlsUrl) {
        this.mtlsUrl = mtlsUrl;
    }

    public String getLogoff() {
        return logoff;
    }

    public void setLogoff(String logoff) {
        this.logoff = logoff;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The response code as the onboarding screens read it.
     */
    public String getStatusCode() {
        // Returns the same field as getResponseCode and has no setter of its own; for example,
        // after setResponseCode("0") both getters return "0".
        return responseCode;
    }

}
