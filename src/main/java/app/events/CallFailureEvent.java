package app.events;

/** Posted on the event bus when a dialed call could not be put through. */
public class CallFailureEvent {
    public String number;
    public String errorMessage;
    public String errorTitle;

    /** The text shown to the user: the error message. */
    public String getMessage() {
        return errorMessage;
    }
}
