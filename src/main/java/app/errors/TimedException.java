/*
 * Checked exception carrying a request envelope and a long timestamp, both fixed at construction;
 * the one-argument constructor records a timestamp of 0.
 */
package app.errors;

import requests.RequestEnvelope;

public class TimedException extends Exception {

    private final RequestEnvelope code;
    private final long timestamp;

    public TimedException(RequestEnvelope code) {
        this(code, 0L);
    }

    public TimedException(RequestEnvelope code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RequestEnvelope getCode() {
        return code;
    }
}
