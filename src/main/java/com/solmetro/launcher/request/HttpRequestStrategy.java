/*
 * Builds Apache HttpClient requests from a RequestEnvelope and judges the responses, acting as the
 * strategy for a RequestTask. createRequest looks up the service's endpoint through ServerManager
 * and records it on the spec. It then resolves the spec's path against that endpoint's URL, picks
 * the HTTP method class and lets RequestPreparer add headers and body. handleResponse reads the
 * recorded endpoint back, so it must follow createRequest for the same exchange. A success pins
 * that endpoint for the service, while a retryable failure may switch servers and throw
 * TimedException to resend. Otherwise validateResponse finishes the exchange or throws with the
 * retry policy's next value.
 */
package com.solmetro.launcher.request;

import android.text.TextUtils;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import com.solmetro.launcher.http2.HttpResponseHandler;
import com.solmetro.launcher.http2.RequestPreparer;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.servers.ServerEndpoint;
import com.solmetro.launcher.servers.ServerManager;
import com.solmetro.launcher.util.Logger;
import app.device.FixedDeviceInfo;
import app.errors.DetailException;
import app.errors.TimedException;

import java.net.HttpURLConnection;
import java.net.URI;

import requests.RequestEnvelope;
import requests.RequestSpec;

public class HttpRequestStrategy implements RequestTask.RequestStrategy {

    /**
     * Any method without its own case, as well as GET, yields an HttpGet.
     */
    private HttpUriRequest buildRequest(URI uri, RequestSpec.Method method) {
        switch ( method ) {
            case POST:
                return new HttpPost( uri );
            case PUT:
                return new HttpPut( uri );
            case DELETE:
                return new HttpDelete( uri );
            case GET:
                return new HttpGet( uri );
            default:
                return new HttpGet( uri );
        }
    }

    /**
     * The path is checked before the base URL, and baseUrl is null when no endpoint is registered,
     * so the message names the service. Resolution follows URI rules: with a base path of "/api/",
     * the path "v1/items" gives "/api/v1/items", while "/jsonstore/x" replaces the base path
     * entirely.
     */
    private URI resolveUri(String baseUrl, String path, String serviceName) throws DetailException {
        if ( TextUtils.isEmpty( path ) ) {
            throw new DetailException( "Request path can not be empty for service " + serviceName );
        } else if ( TextUtils.isEmpty( baseUrl ) ) {
            throw new DetailException( "Request base url can not be empty for service " + serviceName );
        } else {
            URI uri = URI.create( baseUrl );
            return uri.resolve( path );
        }
    }

    /**
     * A 404 on PUT or DELETE means the resource is absent, not that the server is unreachable, so
     * handleResponse does not try another server for it.
     */
    private boolean isMissingResource( RequestSpec requestSpec, ApiResponse response ) {
        return ( requestSpec.getMethod() == RequestSpec.Method.PUT
                || requestSpec.getMethod() == RequestSpec.Method.DELETE )
                && response.getHttpStatus() == HttpURLConnection.HTTP_NOT_FOUND;
    }

    /**
     * Retrying cannot fix an invalid request or a network failure, so the exchange is ended for
     * those and for any response the exchange accepts. Every other response is thrown back as a
     * TimedException carrying the retry policy's next value.
     */
    private void validateResponse( RequestEnvelope exchange ) throws TimedException {
        if ( exchange.getResponse().isRequestInvalid()
                || exchange.getResponse().isNetworkFailed()
                || exchange.isAccepted() ) {
            exchange.finish();
        } else {
            throw new TimedException( exchange, exchange.getRetryPolicy().next() );
        }
    }

    @Override
    public ResponseHandler createResponseHandler() {
        return new HttpResponseHandler();
    }

    @Override
    public HttpUriRequest createRequest( RequestEnvelope exchange ) throws DetailException {
        RequestSpec requestSpec = exchange.getSpec();
        String serviceName = requestSpec.getService();

        ServerEndpoint serverEndpoint = ServerManager.getServer( serviceName );
        String baseUrl = null;
        if ( serverEndpoint != null ) {
            baseUrl = serverEndpoint.getUrl();
        }

        String path = requestSpec.getPath();

        // Recorded so that handleResponse knows which endpoint this attempt used, both for pinning
        // it and for replacing it.
        requestSpec.setServerEndpoint( serverEndpoint );

        URI uri = this.resolveUri( baseUrl, path, serviceName );

        HttpUriRequest request = buildRequest( uri, requestSpec.getMethod() );

        // resolveUri has already rejected an empty base URL, so FixedDeviceInfo receives a
        // non-empty value here.
        RequestPreparer preparer = new RequestPreparer( request, requestSpec, new FixedDeviceInfo( baseUrl ) );

        // Both calls modify the request object in place, and that same object is returned
        // afterwards.
        preparer.addSpecHeaders();
        preparer.applyBody();

        return request;
    }

    @Override
    public void handleResponse( RequestEnvelope exchange ) throws TimedException {
        RequestSpec requestSpec = exchange.getSpec();
        ApiResponse response = exchange.getResponse();
        Logger.debug( HttpRequestStrategy.this, "RequestTask finished: status "
                + response.getHttpStatus() + " for url " + requestSpec.getPath() );
        Logger.debug( HttpRequestStrategy.this, "API_TRACE Request : " + requestSpec.describe() );
        Logger.debug( HttpRequestStrategy.this, "API_TRACE Response : " + response.toDebugString() );
        if ( response.isSuccessful() ) {
            // Pins the endpoint that just succeeded as the server for this service.
            ServerManager.setServer( requestSpec.getService(), requestSpec.getServerEndpoint() );
        } else if ( response.shouldRetry()
                && !isMissingResource( requestSpec, response ) ) {
            // The exchange is resent without consulting the retry policy only when
            // tryReplaceServer returns true. Otherwise control falls through to validateResponse.
            if ( ServerManager.tryReplaceServer( requestSpec.getService(), requestSpec.getServerEndpoint() ) ) {
                Logger.debug( HttpRequestStrategy.this, "Cannot connect to the current server,Trying another server.." );
                throw new TimedException( exchange );
            }
        }
        validateResponse( exchange );
    }
}
