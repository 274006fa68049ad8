/*
 * Mutable bean for the sign-in request with no validation: each field is a String that stays null
 * until its setter runs, and each getter returns exactly what was set.
 */
package apimodel;

/**
 * Parameters of the sign-in (verify info) call.
 */
public class RequestParams {
    /**
     * requestType and servedFrom are free-form strings; this class does not limit them to any set
     * of values.
     */
    private String requestType;
    private String servedFrom;
    private String username;
    private String password;
    private String marketCode;
    /**
     * appData is passed through unchanged; nothing here parses or checks its contents.
     */
    private String appData;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getServedFrom() {
        return servedFrom;
    }

    public void setServedFrom(String servedFrom) {
        this.servedFrom = servedFrom;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

}
