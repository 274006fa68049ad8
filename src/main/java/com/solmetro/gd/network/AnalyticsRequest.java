package com.solmetro.gd.network;

/**
 * One request to the analytics server: a settings GET when it has no body, an events POST when it
 * has one. The identifier names it to the token manager and the request source.
 */
public class AnalyticsRequest {
    private final String identifier;
    private final String path;
    private final byte[] body;

    public AnalyticsRequest(String identifier, String path, byte[] body) {
        this.identifier = identifier;
        this.path = path;
        this.body = body;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPath() {
        return path;
    }

    public byte[] getBody() {
        return body;
    }
}
