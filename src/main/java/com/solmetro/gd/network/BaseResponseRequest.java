package com.solmetro.gd.network;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;

/**
 * A request that posts a body (the recorded events) and waits for the server's response.
 */
public abstract class BaseResponseRequest extends BaseConnectionTask {
    private final byte[] request;

    protected BaseResponseRequest(ResultListener listener, byte[] request, HttpExchange exchange, Connection connection, RequestTask task) {
        super(listener, exchange, connection, task);
        this.request = request;
    }

    @Override
    protected int method() {
        return POST;
    }

    @Override
    protected byte[] body() {
        return request;
    }
}
