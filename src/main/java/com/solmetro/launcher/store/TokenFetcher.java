/*
 * Turns the asynchronous GD auth token callback into a blocking call. fetchToken starts a request
 * on the singleton and waits on a fresh CountDownLatch until the success or failure callback
 * releases it. requestToken is synchronized, so only one request waits at a time. The result is
 * null on failure or interruption.
 */
package com.solmetro.launcher.store;

import com.solmetro.gd.utility.GDAuthTokenCallback;
import com.solmetro.gd.utility.GDUtility;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class TokenFetcher {

    private final AtomicReference<String> token = new AtomicReference<>();
    private CountDownLatch latch;

    // Singleton to be called directly
    private static final TokenFetcher instance = createInstance();
    private TokenFetcher() {}

    private static TokenFetcher createInstance() {
        return new TokenFetcher();
    }

    public static String fetchToken( String purpose ) {
        return instance.requestToken( purpose );
    }

    private synchronized String requestToken( final String purpose ) {
        // Cleared first so that a failure callback, which stores nothing, makes this call return
        // null instead of an older token.
        token.set( null );
        latch = new CountDownLatch( 1 );
        startTokenRequest( purpose );
        try {
            latch.await();
        } catch ( InterruptedException e ) {
            // Counting down under the latch's lock means a success callback arriving later sees a
            // count of zero and does not store its token.
            synchronized ( latch ) {
                latch.countDown();
            }
            Thread.currentThread().interrupt();
            return null;
        }
        return token.get();
    }

    public static void reset() {
        instance.clearToken();
    }

    private void clearToken() {
        token.set( null );
    }

    private void startTokenRequest( final String purpose ) {
        // Captures this request's latch, because a later call replaces the field; a late callback
        // then touches only the latch it was created with.
        final CountDownLatch requestLatch = latch;
        final GDUtility gdUtility = new GDUtility();
        gdUtility.getGDAuthToken( "", purpose, new GDAuthTokenCallback() {

            @Override
            public void onGDAuthTokenFailure( int resultCode, String info ) {
                requestLatch.countDown();
            }

            @Override
            public void onGDAuthTokenSuccess( String authToken ) {
                synchronized ( requestLatch ) {
                    // The token is stored only while the waiting call is still pending, never
                    // after an interrupt has released it.
                    if ( requestLatch.getCount() > 0 ) {
                        token.set( authToken );
                    }
                    requestLatch.countDown();
                }
            }

        } );
    }
}
