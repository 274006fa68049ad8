/*
 * Holds the client and strategy for subclasses, plus a running flag that callers set and read.
 * run2 only forwards to the subclass's execute, so all behaviour of a run lives in the subclass.
 */
package com.solmetro.launcher.request;

import app.errors.DetailException;
import app.errors.TimedException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import com.solmetro.gd.net.GDHttpClient;

import requests.RequestEnvelope;

/**
 * Pairs an HTTP client with a strategy that builds the request and response handler and judges the
 * response. Subclasses define how execute drives an exchange.
 */
public abstract class RequestTask {

    /**
     * createRequest throws DetailException when a request cannot be built. handleResponse throws
     * TimedException to have the exchange sent again, as HttpRequestStrategy does for retries and
     * server switches.
     */
    public interface RequestStrategy {
        ResponseHandler createResponseHandler();

        HttpUriRequest createRequest( RequestEnvelope exchange) throws DetailException;

        void handleResponse( RequestEnvelope exchange ) throws TimedException;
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

    protected abstract void execute( RequestEnvelope exchange );

    /**
     * Plain field that is stored and returned by setRunning and getRunning; nothing in this class
     * acts on it.
     */
    private boolean running;

    public void setRunning( boolean running ) {
        this.running = running;
    }

    protected GDHttpClient getHttpClient() {
        return this.httpClient;
    }

    public void run2( RequestEnvelope exchange ) {
        this.execute( exchange );
    }

    public boolean getRunning() {
        return this.running;
    }

}
