package app.events;

/** Posted on the event bus with an identifier and a count (or duration). */
public class IdEvent {
    public int id;
    public int count;
}
