package app.events;

/**
 * Posted when the network is not usable, for the screen on top to show an alert; callRelated
 * when it concerns a call.
 */
public class NetworkAlertEvent {
    private String title;
    private String message;
    private boolean callRelated;
    private boolean cancelable = true;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCallRelated() {
        return callRelated;
    }

    public void setCallRelated(boolean callRelated) {
        this.callRelated = callRelated;
    }
}
