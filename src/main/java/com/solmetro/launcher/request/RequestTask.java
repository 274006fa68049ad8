package com.solmetro.launcher.request;

import app.errors.DetailException;
import app.errors.TimedException;

import com.solmetro.gd.apache.http.client.ResponseHandler;
import com.solmetro.gd.apache.http.client.methods.HttpUriRequest;
import com.solmetro.gd.net.GDHttpClient;

import api.RequestExchange;

/**
 * Pairs an HTTP client with a strategy that builds the request and response handler and judges the
 * response. Subclasses define how execute2 drives an exchange.
 */
public abstract class RequestTask {

    public interface RequestStrategy {
        ResponseHandler createResponseHandler();

        HttpUriRequest createRequest( RequestExchange exchange) throws DetailException;

        void handleResponse( RequestExchange exchange ) throws TimedException;
    }

    private final GDHttpClient httpClient;
    private final RequestStrategy strategy;

    public RequestTask( GDHttpClient httpClient, RequestStrategy strategy ) {
        this.httpClient = httpClient;
        this.strategy = strategy;
    }

    protected RequestStrategy getStrategy() {
        return this.strategy;
    }

    protected abstract void execute2( RequestExchange exchange );

    private boolean running;

    /**
     * This class only stores the flag and never sets or reads it itself.
     */
    public void setRunning( boolean running ) {
        this.running = running;
    }

    protected GDHttpClient getHttpClient() {
        return this.httpClient;
    }

    public void run2( RequestExchange exchange ) {
        this.execute2( exchange );
    }

    public boolean getRunning() {
        return this.running;
    }

}
