/*
 * Maps each service type to a CachedServerEntry, loaded from LauncherConfig when constructed and
 * saved back whole after each change. get hides entries older than 24 hours but does not delete
 * them. put skips the write when the same URL is already stored and unexpired, so repeated puts do
 * not refresh the saved time.
 */
package com.solmetro.launcher.servers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.solmetro.launcher.prefs.LauncherConfig;

/**
 * Keeps the chosen server per service type and persists it through LauncherConfig.
 */
class ServerStore {
    private final Map entries = new ConcurrentHashMap();

    ServerStore() {
        // A null result leaves the store empty.
        Map persisted = LauncherConfig.getSavedGemsServers();
        if (persisted != null) {
            this.entries.putAll(persisted);
        }
    }

    private CachedServerEntry wrapEntry(ServerEndpoint server) {
        return new CachedServerEntry(server, System.currentTimeMillis());
    }

    void remove(String serviceType) {
        // Saves only when an entry was actually removed.
        if (this.entries.remove(serviceType) != null) {
            persist();
        }
    }

    private void persist() {
        LauncherConfig.saveGemsServers(this.entries);
    }

    void put(String serviceType, ServerEndpoint server) {
        if (this.entries.containsKey(serviceType)) {
            CachedServerEntry existing = (CachedServerEntry) this.entries.get(serviceType);
            // The URL alone decides sameness here, so a new priority for the same URL is not saved
            // until the old entry expires.
            if (server.getUrl().equals(existing.getServer().getUrl()) && !existing.isExpired()) {
                return;
            }
        }
        this.entries.put(serviceType, wrapEntry(server));
        persist();
    }

    ServerEndpoint get(String serviceType) {
        CachedServerEntry entry = (CachedServerEntry) this.entries.get(serviceType);
        if (entry == null || entry.isExpired()) {
            return null;
        }
        return entry.getServer();
    }
}
