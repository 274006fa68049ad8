package com.solmetro.gd.http3;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.network.BaseResponseRequest;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.network.ResultListener;

import java.util.Map;

/**
 * Posts recorded events: the event headers of the log level, a correlation id and, when the
 * request holds a GNP token, its Authorization header.
 */
public class ResponseRequest extends BaseResponseRequest {
    private final GnpTokenManager tokenManager;

    public ResponseRequest(ResultListener listener, byte[] request, HttpExchange exchange, GnpTokenManager tokenManager, Connection connection, RequestTask task) {
        super(listener, request, exchange, connection, task);
        this.tokenManager = tokenManager;
    }

    @Override
    protected Map buildHeaders() {
        AnalyticsHeaders headers = new AnalyticsHeaders();
        Map map = headers.getEventHeaders();
        headers.addEventCorrelationId(map);
        String token = ConnectionTask.awaitToken(tokenManager);
        if (token != null) {
            headers.addEventAuthorization(map, token);
        }
        return map;
    }
}
