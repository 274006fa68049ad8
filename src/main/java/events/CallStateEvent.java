package events;

/** Posted on the event bus when the app enters or leaves a call. */
public class CallStateEvent {
    private boolean inCall;

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }
}
