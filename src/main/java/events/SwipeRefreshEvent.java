package events;

/** Posted on the event bus when a swipe-to-refresh finishes (completed) or goes on. */
public class SwipeRefreshEvent {
    private boolean completed;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
