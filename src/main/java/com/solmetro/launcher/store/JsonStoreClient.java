/*
 * Reads, writes and deletes one named collection in a JSON store service, sending each request
 * through HttpExecutorManager and reporting outcomes to a JsonStoreListener. Requests share the
 * collection path, a user-scope header and a retry policy builder set up in the constructor with
 * three attempts. create, remove and update each add a filter that decides which responses are
 * accepted. update PUTs first and falls back to a POST through create when the server answers 404.
 * That makes onSaveFailed reachable only through that POST.
 */
package com.solmetro.launcher.store;

import com.solmetro.launcher.backoff.Filter;
import com.solmetro.launcher.backoff.FilteredRetryPolicy;
import com.solmetro.launcher.backoff.RetryPolicyBuilder;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.servers.HttpExecutorManager;
import com.solmetro.launcher.util.Logger;
import requests.ContentType;
import requests.RequestBody;
import requests.RequestSpec;

import java.util.Locale;

public class JsonStoreClient {

    private final JsonStoreListener listener;
    private final String path;
    /**
     * Retry policy builder reused by every request; get builds it without adding a filter of its
     * own.
     */
    private final RetryPolicyBuilder client;

    public interface JsonStoreListener {
        void onGet( Object object );
        void onRemove( String id );
        void onSave( Object object );
        void onSaveFailed( Object object );
    }

    public JsonStoreClient( String name, JsonStoreListener jsonStoreListener  ) {
        // Locale.US keeps the formatting independent of the device locale; the name "prefs" gives
        // "/jsonstore/prefs".
        this.path = String.format( Locale.US, "/jsonstore/%s", name );
        this.listener = jsonStoreListener;

        client = FilteredRetryPolicy.builder()
                .withFilter( new Filter< ApiResponse >() {

                            @Override
                            public boolean accept( ApiResponse t ) {

                                final String logStr = t == null ? "API_TRACE constructor()-->accept() ServerResponse: null" : "API_TRACE constructor()-->accept() ServerResponse: " + t.toString();
                                Logger.debug( JsonStoreClient.class, logStr );

                                // The base filter logs every response and accepts any non-null
                                // one, whatever its status.
                                return ( t != null );
                            }

                        } )
                .withAttempts( 3 );
    }

    /**
     * A fresh builder is made per request, so headers never carry over from one request to the
     * next.
     */
    private RequestSpec.Builder buildHeaders() {
        final RequestSpec.Builder headers = new RequestSpec.Builder()
                .addHeader( "X-Good-GEMS-Scope", "USER" );
        return headers;
    }

    /**
     * Create entry in JSON collection
     */
    private void create( final Object object ) {

        // POSTs to the collection path itself. It is reached from update when the PUT answers
        // 404.
        Logger.debug( JsonStoreClient.class, "API_TRACE Create jsonstore entry for " + this.path );
        RequestSpec requestSpec = RequestSpec.post(
                "com.solmetro.gdservice.enterprise.followme",
                this.path,
                buildHeaders(),
                new RequestBody( ContentType.JSON, object ) );

        HttpExecutorManager.getInstance().sendRequest(
                requestSpec,
                this.client
                        .withFilter( new Filter< ApiResponse >() {

                            @Override
                            public boolean accept( ApiResponse t ) {
                                String logStr = t == null ? "API_TRACE Create()-->accept() ServerResponse: null" : "API_TRACE Create()-->accept() ServerResponse: " + t.toString();
                                Logger.debug( JsonStoreClient.class, logStr );
                                // This filter is stricter than those in update and remove: only a
                                // successful response is accepted, and a 404 is not.
                                return ( t != null && t.isSuccessful() );
                            }

                        } )
                        .build(),
                new ResponseCallback() {

                    @Override
                    public void onResponse( ApiResponse response, RequestSpec requestSpec ) {
                        // onSaveFailed is called only from here; update reports nothing for a
                        // non-404 failure.
                        if ( response.isSuccessful() ) {
                            listener.onSave( object );
                        } else {
                            listener.onSaveFailed( object );
                        }
                    }

                } );
    }

    private void remove( final String id ) {

        // For the name "prefs", the id "42" gives "/jsonstore/prefs/42", while a null id targets
        // the collection path "/jsonstore/prefs" itself.
        final String dataPath = id != null ? this.path + "/" + id : this.path;
        Logger.debug( JsonStoreClient.class, "API_TRACE Delete jsonstore entry for " + dataPath );
        RequestSpec requestSpec = RequestSpec.delete(
                "com.solmetro.gdservice.enterprise.followme",
                dataPath,
                buildHeaders()
        );

        HttpExecutorManager.getInstance().sendRequest(
                requestSpec,
                this.client
                        .withFilter( new Filter<ApiResponse>() {

                            @Override
                            public boolean accept( ApiResponse t ) {
                                String logStr = t == null ? "API_TRACE internalRemove()-->accept() ServerResponse: null" : "API_TRACE internalRemove()-->accept() ServerResponse: " + t.toString();
                                Logger.debug( JsonStoreClient.class, logStr );
                                // A 404 passes the filter because the entry is already absent. The
                                // callback still reports onRemove only for a successful status, so
                                // a 404 leads to no listener call.
                                return ( t != null   &&  ( t.getHttpStatus() == 404
                                                          || t.isSuccessful() ) );

                            }

                        } )
                        .build(),
                new ResponseCallback() {

                    @Override
                    public void onResponse( ApiResponse response, RequestSpec requestSpec ) {
                        if ( response.isSuccessful() ) {
                            listener.onRemove( id );
                        }
                    }

                } );
    }

    /**
     * type is passed unchanged to parseBody. A failed response calls no listener method, so the
     * caller hears nothing back.
     */
    public void get( final Class type ) {

        Logger.debug( JsonStoreClient.class, "API_TRACE Get jsonstore entry for " + this.path );
        RequestSpec requestSpec = RequestSpec.get(
                "com.solmetro.gdservice.enterprise.followme",
                this.path,
                buildHeaders()
        );

        HttpExecutorManager.getInstance().sendRequest(
                requestSpec,
                this.client.build(),
                new ResponseCallback() {

                    @Override
                    public void onResponse( ApiResponse response, RequestSpec requestSpec ) {
                        if ( response.isSuccessful() ) {
                            listener.onGet( response.parseBody( type ) );
                        }
                    }

                } );
    }

    /**
     * Update entry in JSON collection
     *
     * PUTs the entry; if the server answers 404, the entry is created with POST instead.
     */
    public void update( final Object object ) {

        Logger.debug( JsonStoreClient.class, "API_TRACE Update jsonstore entry for " + this.path );
        // The PUT goes to the collection path itself, the same path create POSTs to, not to a
        // per-id path.
        RequestSpec requestSpec = RequestSpec.put(
                "com.solmetro.gdservice.enterprise.followme",
                this.path,
                buildHeaders(),
                new RequestBody( ContentType.JSON, object ) );

        HttpExecutorManager.getInstance().sendRequest(
                requestSpec,
                this.client
                        .withFilter(new Filter<ApiResponse>() {

                            @Override
                            public boolean accept( ApiResponse t ) {

                                String logStr = t == null ? "API_TRACE update()-->accept() ServerResponse: null" : "API_TRACE update()-->accept() ServerResponse: " + t.toString();
                                Logger.debug( JsonStoreClient.class, logStr );
                                // 404 is accepted so that the entry can be created afterwards
                                return ( t != null   &&  ( t.getHttpStatus() == 404
                                        || t.isSuccessful() ) );

                            }

                        } )
                        .build(),
                new ResponseCallback() {

                    @Override
                    public void onResponse( ApiResponse response, RequestSpec requestSpec ) {
                        String logStr = response.toString();
                        Logger.debug( JsonStoreClient.class, "API_TRACE update()-->onResponse() ServerResponse: " + logStr );
                        // 404 is tested before success so it always takes the POST route. Any
                        // other failure reaches no listener method.
                        if ( response.getHttpStatus() == 404 ) {
                            // create
                            Logger.debug( JsonStoreClient.class, "API_TRACE update()-->onResponse() its 404, go for POST" );
                            create( object );
                        } else if ( response.isSuccessful() ) {
                            listener.onSave( object );
                        }
                    }

                } );
    }

    public void delete( final String id ) {

        // Delete has no logic of its own; a null id removes at the collection path.
        remove( id );

    }

}
