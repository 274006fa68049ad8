package app.events;

/** Posted on the event bus to ask screens to refresh (enabled) after an update. */
public class ToggleEvent {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
