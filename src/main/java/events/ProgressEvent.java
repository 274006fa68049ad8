package events;

/** Posted on the event bus with the progress of a contact sync of an identity. */
public class ProgressEvent {
    public long count;
    public long total;
    public boolean completed;
    public long identityId;
    public String message;
    public boolean reload;
    public boolean exchangeSync;
}
