package com.solmetro.gd.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers of the analytics requests: the JSON defaults here; the correlation id and the
 * Authorization header depend on the server's protocol level, which subclasses know.
 */
public abstract class RequestHeaders {

    public HashMap getEventHeaders() {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public HashMap getConfigHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept", "application/json");
        return headers;
    }

    public abstract void addEventCorrelationId(Map headers);

    public abstract void addConfigCorrelationId(Map headers);

    public abstract void addEventAuthorization(Map headers, String token);

    public abstract void addConfigAuthorization(Map headers, String token);
}
