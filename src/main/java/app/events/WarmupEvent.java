package app.events;

/** Posted on the event bus when the background service starts its work. */
public class WarmupEvent {
}
