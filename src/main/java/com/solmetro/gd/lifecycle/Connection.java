package com.solmetro.gd.lifecycle;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.network.AnalyticsRequest;
import com.solmetro.gd.network.ConnectionTaskProvider;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.network.ResponseRequestProvider;
import com.solmetro.gd.network.ResultListener;
import com.solmetro.gd.network.UrlExchange;

/**
 * The analytics client's link to its server: one exchange per request, sent by a connection task
 * (no body) or a response request (a body to post) from the providers it was given.
 */
public class Connection {
    private final String baseUrl;
    private final ConnectionTaskProvider connectionTasks;
    private final ResponseRequestProvider responseRequests;

    public Connection(String baseUrl, ConnectionTaskProvider connectionTasks, ResponseRequestProvider responseRequests) {
        this.baseUrl = baseUrl;
        this.connectionTasks = connectionTasks;
        this.responseRequests = responseRequests;
    }

    public HttpExchange open(AnalyticsRequest request) {
        return new UrlExchange(baseUrl + request.getPath());
    }

    public Runnable createTask(AnalyticsRequest request, ResultListener listener, RequestTask task) {
        HttpExchange exchange = open(request);
        if (request.getBody() == null) {
            return connectionTasks.createConnectionTask(listener, exchange, this, task);
        }
        return responseRequests.createResponseRequest(listener, request.getBody(), exchange, this, task);
    }
}
