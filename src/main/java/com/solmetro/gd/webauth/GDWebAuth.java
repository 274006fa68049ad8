/*
 * Starts web sign-in. It notifies the listener, builds a WebAuthenticationSession from the
 * EidConfig values, and runs that session on a new thread so start returns without waiting.
 */
package com.solmetro.gd.webauth;

import android.net.Uri;

import com.solmetro.gd.ndkproxy.ui.data.WebAuth;

public class GDWebAuth implements WebAuth {

    private final EidConfig eidConfig;

    public GDWebAuth(EidConfig eidConfig) {
        this.eidConfig = eidConfig;
    }

    @Override
    public void start(Listener listener) {
        // onStart runs on the caller's thread before the session is constructed, so the listener
        // is told of the start even if construction then throws.
        listener.onStart();
        final WebAuthenticationSession session = new WebAuthenticationSession(
                Uri.parse(eidConfig.getEidHostDiscovery()),
                Uri.parse(eidConfig.getRedirectUri()),
                eidConfig.getClientId(),
                eidConfig.getScope(),
                listener
        );
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                session.start();
            }
        });
        thread.start();
    }
}
