package com.solmetro.gd.http3;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.network.BaseConnectionTask;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.network.ResultListener;

import java.util.Map;

/**
 * Fetches the analytics settings: the config headers of the server's level, a correlation id and,
 * when the request holds a GNP token, its Authorization header.
 */
public class ConnectionTask extends BaseConnectionTask {
    /** As long as the manager waits for the push channel to give a token. */
    static final long TOKEN_TIMEOUT = 60 * 1000;

    private final GnpTokenManager tokenManager;

    public ConnectionTask(ResultListener listener, HttpExchange exchange, GnpTokenManager tokenManager, Connection connection, RequestTask task) {
        super(listener, exchange, connection, task);
        this.tokenManager = tokenManager;
    }

    @Override
    protected Map buildHeaders() {
        AnalyticsHeaders headers = new AnalyticsHeaders();
        Map map = headers.getConfigHeaders();
        headers.addConfigCorrelationId(map);
        String token = awaitToken(tokenManager);
        if (token != null) {
            headers.addConfigAuthorization(map, token);
        }
        return map;
    }

    static String awaitToken(GnpTokenManager tokenManager) {
        try {
            return tokenManager == null ? null : tokenManager.awaitToken(TOKEN_TIMEOUT);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
