/*
 * Holds a server URL and priority, plus a mutable last-attempt timestamp that ServerManager uses
 * to skip recently tried servers.
 */
package com.solmetro.launcher.servers;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server URL with its priority and the time of the last attempt to use it.
 */
public class ServerEndpoint {
    private final String url;
    private final int priority;
    /**
     * 0 means never attempted; it is not serialized by toJson and is not part of equality.
     */
    private long timestamp;

    ServerEndpoint(String server, int priority) {
        this.url = server;
        this.priority = priority;
    }

    long getTimestamp() {
        return this.timestamp;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    int getPriority() {
        return this.priority;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof ServerEndpoint) {
            ServerEndpoint that = (ServerEndpoint) other;
            if (that.getUrl().equals(getUrl()) && that.getPriority() == getPriority()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Writes only url and priority, so an endpoint rebuilt by fromJson starts with timestamp 0.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", getUrl());
            json.put("priority", getPriority());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Missing fields fall back to the org.json opt defaults instead of throwing.
     */
    public static ServerEndpoint fromJson(JSONObject json) {
        return new ServerEndpoint(json.optString("url"), json.optInt("priority"));
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.url, Integer.valueOf(this.priority));
    }
}
