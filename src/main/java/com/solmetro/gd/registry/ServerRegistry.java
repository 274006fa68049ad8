package com.solmetro.gd.registry;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Servers the analytics code was told to use, in the order they were registered.
 */
public final class ServerRegistry {
    private static final Set<String> servers = new LinkedHashSet<>();

    private ServerRegistry() {}

    public static synchronized void register(String host, int port) {
        servers.add(host + ":" + port);
    }
}
