package com.solmetro.gd.network;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;

/**
 * Builds the task that posts a request body (the events) and reads the response.
 */
public interface ResponseRequestProvider {
    BaseResponseRequest createResponseRequest(ResultListener listener, byte[] request, HttpExchange exchange, Connection connection, RequestTask task);
}
