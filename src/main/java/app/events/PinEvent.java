/*
 * Event bean built either empty and then filled through its setters, or in one step by the
 * three-argument constructor, which sets the same three fields.
 */
package app.events;

/**
 * Carries a PIN, and the answer code of the request that asked for it.
 */
public class PinEvent {
    private String responseCode;
    private String message;
    private String pin;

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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public PinEvent() {
    }

    /**
     * Arguments are taken in the order responseCode, message, pin; all three are Strings, so a
     * call that swaps them still compiles.
     */
    public PinEvent(String responseCode, String message, String pin) {
        this.responseCode = responseCode;
        this.message = message;
        this.pin = pin;
    }

}
