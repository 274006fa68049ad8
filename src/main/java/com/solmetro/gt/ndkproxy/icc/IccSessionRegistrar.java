/*
 * Keeps one delegation session per key in a single shared map; add and find are synchronized on
 * the one instance, so they can be called from any thread.
 */
package com.solmetro.gt.ndkproxy.icc;

import java.util.HashMap;
import java.util.Map;

/** The delegation sessions this app serves, by the requesting package. */
public final class IccSessionRegistrar {
    private static final IccSessionRegistrar INSTANCE = new IccSessionRegistrar();
    private final Map<String, IccSession> sessions = new HashMap<String, IccSession>();

    public static class SessionAlreadyExists extends Exception {
        private static final long serialVersionUID = 1L;

        SessionAlreadyExists(String key) {
            super("session already exists for " + key);
        }
    }

    private IccSessionRegistrar() {}

    public static IccSessionRegistrar getInstance() {
        return INSTANCE;
    }

    public synchronized IccSession find(String key) {
        return sessions.get(key);
    }

    /**
     * A duplicate key throws SessionAlreadyExists and leaves the first session in place; find
     * returns null for an unknown key.
     */
    public synchronized void add(String key, IccSession session) throws SessionAlreadyExists {
        if (sessions.containsKey(key)) {
            throw new SessionAlreadyExists(key);
        }
        sessions.put(key, session);
    }
}
