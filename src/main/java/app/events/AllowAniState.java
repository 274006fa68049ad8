/*
 * Event bean for subscribers to the caller-id read. Unlike AllowAniResponse, it stores allowAni as
 * a primitive boolean, so a value that was never set reads as false rather than null.
 */
package app.events;

/**
 * Posted when the caller-id setting has been read from the server.
 */
public class AllowAniState {
    private String code;
    private String message;
    private boolean allowAni;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isAllowAni() {
        return allowAni;
    }

    public void setAllowAni(boolean allowAni) {
        this.allowAni = allowAni;
    }

}
