/*
 * Mutable result bean with no behavior. authorized is a primitive that starts false, so a result
 * never marked reads as not authorized. Each credential string stays null until its setter runs.
 */
package app.events;

/**
 * Outcome of the container (EMM) authorization that a screen receives through
 * ConfigResultListener: whether it authorized, and the credentials it brought.
 */
public class EmmResult {
    private boolean authorized;
    private String phoneNumber;
    private String orgId;
    /**
     * token, accessToken and refreshToken are three independent fields; setting one changes
     * neither of the others.
     */
    private String token;
    private String userName;
    private String accessToken;
    private String refreshToken;

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
