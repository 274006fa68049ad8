/*
 * Pairs a ServerEndpoint with the millisecond time it was saved, and round-trips through JSON by
 * adding a timestamp field to the endpoint's own url and priority object. An entry is expired once
 * 24 whole hours have passed since that time.
 */
package com.solmetro.launcher.servers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored server endpoint with the time it was saved; expires after 24 hours.
 */
public class CachedServerEntry implements Serializable {
    private ServerEndpoint server;
    private long savedAt;

    CachedServerEntry(ServerEndpoint server, long savedAt) {
        this.server = server;
        this.savedAt = savedAt;
    }

    /**
     * Returns null on malformed JSON; a missing timestamp reads as 0, so that entry is always
     * expired.
     */
    public static CachedServerEntry fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new CachedServerEntry(ServerEndpoint.fromJson(jsonObject), jsonObject.optLong("timestamp", 0));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    ServerEndpoint getServer() {
        return this.server;
    }

    boolean isExpired() {
        // toHours truncates, so an entry 23 hours 59 minutes old is still valid.
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - this.savedAt) >= 24;
    }

    public String toJson() {
        JSONObject json = getServer().toJson();
        try {
            json.put("timestamp", this.savedAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
