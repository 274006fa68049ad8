package com.solmetro.gd.ndkproxy.ui.data;

/**
 * Web sign-in the core asks for (an enterprise identity provider's authorization page).
 */
public interface WebAuth {

    void start(Listener listener);

    interface Listener {
        /** The sign-in has begun. */
        void onStart();

        /** The authorization page is open in the browser. */
        void onAuthorizationPageOpened(android.net.Uri authUrl);

        /** The sign-in could not start: the provider's configuration could not be had. */
        void onError(Exception error);
    }
}
