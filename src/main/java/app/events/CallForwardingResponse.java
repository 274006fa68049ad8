/*
 * Event bean for a forwarding read or write. The number field backs getNumber, getForwardNumber
 * and getForwardingNumber, and notify backs both isNotify and shouldNotify, so every alias returns
 * what its one setter stored. timeout and notify are primitives that start false; the rest are
 * strings that stay null until set.
 */
package app.events;

/**
 * Posted when the forwarding setting of an identity has been read or set on the server.
 */
public class CallForwardingResponse {
    private String number;
    private String status;
    private String description;
    private String identity;
    private String message;
    private String result;
    /**
     * Held as a String, not a boolean: readers compare its text, and null means it was never set.
     */
    private String callForwardingDisabled;
    private boolean timeout;
    private boolean notify;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCallForwardingDisabled() {
        return callForwardingDisabled;
    }

    public void setCallForwardingDisabled(String callForwardingDisabled) {
        this.callForwardingDisabled = callForwardingDisabled;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /**
     * The forwarding number is the number the server answered with.
     */
    public String getForwardNumber() {
        return number;
    }

    /**
     * Reads the same field as getNumber and getForwardNumber; one setNumber call changes all
     * three.
     */
    public String getForwardingNumber() {
        return number;
    }

    /**
     * Alias of isNotify over the same field.
     */
    public boolean shouldNotify() {
        return notify;
    }

}
