package com.solmetro.gd.network;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;

import java.io.IOException;
import java.util.Map;

/**
 * Sends one request on its exchange with the headers the subclass gives, reports the outcome to
 * the result listener and tells the request task the request has ended.
 */
public abstract class BaseConnectionTask implements Runnable {
    public static final int GET = 0;
    public static final int POST = 1;

    protected final ResultListener listener;
    protected final HttpExchange exchange;
    protected final Connection connection;
    protected final RequestTask task;

    protected BaseConnectionTask(ResultListener listener, HttpExchange exchange, Connection connection, RequestTask task) {
        this.listener = listener;
        this.exchange = exchange;
        this.connection = connection;
        this.task = task;
    }

    protected abstract Map buildHeaders();

    protected int method() {
        return GET;
    }

    protected byte[] body() {
        return null;
    }

    @Override
    public void run() {
        try {
            exchange.send(method(), buildHeaders(), body());
            int status = exchange.getStatusCode();
            listener.onResult(status >= 200 && status < 300, status, StatusMessages.forCode(status));
        } catch (IOException e) {
            listener.onResult(false, -1, e.getMessage());
        } finally {
            task.onRequestCompleted();
        }
    }
}
