package events;

/**
 * Posted when the server has answered a GDPR suspension request.
 */
public class GdprStatusEvent {
    private String status;
    private String description;
    private boolean suspended;
    private boolean syncNeeded;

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

    public boolean getSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isSyncNeeded() {
        return syncNeeded;
    }

    public void setSyncNeeded(boolean syncNeeded) {
        this.syncNeeded = syncNeeded;
    }

    /**
     * The server's GDPR status code, read as the event's value.
     */
    public String getValue() {
        return status;
    }

}
