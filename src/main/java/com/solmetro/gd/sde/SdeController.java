package com.solmetro.gd.sde;

import java.util.HashSet;
import java.util.Set;

/**
 * State of the SDE (secure data exchange) request: its server, whether it ran or runs, and the
 * pending flags.
 */
public final class SdeController {
    private static final SdeController INSTANCE = new SdeController();
    private final Set<String> flags = new HashSet<>();
    private String host;
    private int port;
    private boolean executed;
    private boolean inProgress;

    public static SdeController getInstance() {
        return INSTANCE;
    }

    public synchronized void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public synchronized boolean hasFlag(String flag) {
        return flags.contains(flag);
    }

    public synchronized boolean wasExecuted() {
        return executed;
    }

    public synchronized void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /** Starts the SDE request once a server is known; the request stays flagged until it ends. */
    public synchronized void execute() {
        if (host == null || inProgress) {
            return;
        }
        executed = true;
        inProgress = true;
        flags.add("SDERequest");
    }

    /** Clears the in-progress state for a new session. */
    public synchronized void refreshState() {
        inProgress = false;
        flags.remove("SDERequest");
    }
}
