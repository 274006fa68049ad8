package app.events;

/** Posted on the event bus to name a change, e.g. "theme" after new branding. */
public class NamedEvent {
    public String name;

    public String name() {
        return name;
    }
}
