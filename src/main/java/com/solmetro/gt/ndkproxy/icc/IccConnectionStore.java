package com.solmetro.gt.ndkproxy.icc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open ICC connections of this app, by peer address. One connection may stand under several
 * addresses (its package and its full ICC address).
 */
public final class IccConnectionStore {
    private static final Map<String, IccConnection> connections = new ConcurrentHashMap<String, IccConnection>();

    private IccConnectionStore() {}

    public static Map<String, IccConnection> getConnections() {
        return connections;
    }
}
