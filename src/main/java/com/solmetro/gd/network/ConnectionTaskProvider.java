package com.solmetro.gd.network;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;

/**
 * Builds the task that sends a request without a body (a settings GET).
 */
public interface ConnectionTaskProvider {
    BaseConnectionTask createConnectionTask(ResultListener listener, HttpExchange exchange, Connection connection, RequestTask task);
}
