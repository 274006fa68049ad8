/*
 * Gathers the pieces of a response as org.json values plus a long timestamp, and implements
 * Message2 so a Reply can be kept as a Settings2 message. Each setter stores the reference it
 * receives without checks or copies, so later changes to a passed JSONObject or JSONArray appear
 * in this Reply.
 */
package com.solmetro.gd.response;

import com.solmetro.gd.config.Message2;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reply implements Message2 {
    private JSONObject policy;
    private JSONArray raisedPillarEvents;
    private JSONObject device;

    private JSONObject error;
    private JSONObject status;
    private JSONObject header;
    private JSONObject body;
    private JSONObject footer;
    /**
     * A primitive long, so it reads 0 rather than null until setTimestamp runs.
     */
    private long timestamp;
    private JSONObject meta;
    /**
     * The explicit null matches the default that every other object field here already gets.
     */
    private JSONArray items = null;
    private JSONArray entries = null;

    public void setEntries(final JSONArray entries) {
        this.entries = entries;
    }

    public void setHeader(final JSONObject header) {
        this.header = header;
    }

    public void setBody(final JSONObject body) {
        this.body = body;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setItems(final JSONArray items) {
        this.items = items;
    }

    public void setFooter(final JSONObject footer) {
        this.footer = footer;
    }

    public void setStatus(final JSONObject status) {
        this.status = status;
    }

    public void setError(final JSONObject error) {
        this.error = error;
    }

    public void setPolicy(final JSONObject policy) {
        this.policy = policy;
    }

    public void setRaisedPillarEvents(final JSONArray raisedPillarEvents) {
        this.raisedPillarEvents = raisedPillarEvents;
    }

    public void setDevice(final JSONObject device) {
        this.device = device;
    }

    public void setMeta(final JSONObject meta) {
        this.meta = meta;
    }
}
