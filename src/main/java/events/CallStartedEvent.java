package events;

/** Posted on the event bus when a call is handed to a dialer. */
public class CallStartedEvent {
    private final String number;
    private final String name;
    private final long id;

    public CallStartedEvent(String number, String name, long id) {
        this.number = number;
        this.name = name;
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
