/*
 * Keeps the analytics server as one volatile "host:port" string, so readers on any thread see the
 * latest setServer call.
 */
package com.solmetro.gd.network;

/**
 * The analytics server in use.
 */
public final class ServerSettings {
    private ServerSettings() {}

    public static final class Cache {
        public static volatile String details;

        private Cache() {}
    }

    public static void setServer(String host, int port) {
        Cache.details = host + ":" + port;
    }
}
