/*
 * Starts a browser sign-in with an identity provider. start downloads the provider's discovery
 * document and parses it into AuthProviderConfig. It then builds an AuthRequest from the redirect
 * URI, client id and scope, turns both into the authorization URL, and opens that URL with an
 * ACTION_VIEW intent. The listener hears either that the page opened or the exception that stopped
 * a step. start blocks the calling thread until the discovery document has been read.
 */
package com.solmetro.gd.webauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.ndkproxy.ui.data.WebAuth;
import com.solmetro.gt.context.GTBaseContext;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One web sign-in: reads the identity provider's configuration from its discovery address,
 * makes a PKCE authorization request and opens the provider's authorization page in the browser.
 */
class WebAuthenticationSession {

    private final Uri discoveryUri;
    private final Uri redirectUri;
    private final String clientId;
    private final String scope;
    private final WebAuth.Listener listener;

    WebAuthenticationSession(Uri discoveryUri, Uri redirectUri, String clientId, String scope, WebAuth.Listener listener) {
        this.discoveryUri = discoveryUri;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.scope = scope;
        this.listener = listener;
    }

    void start() {
        try {
            // The discovery document is fetched first, so a provider that cannot be reached fails
            // before any request is built.
            AuthProviderConfig providerConfig = AuthProviderConfig.fromJson(new JSONObject(fetch(discoveryUri)));
            AuthRequest request = AuthRequest.create(redirectUri, clientId, scope);
            Uri authUrl = new AuthUrlBuilder().buildAuthUrl(providerConfig, request);

            Context context = GTBaseContext.getInstance().getApplicationContext();
            // The application context is not an activity, so startActivity needs the new-task flag
            // to open the browser from it.
            Intent intent = new Intent(Intent.ACTION_VIEW, authUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The listener is told only after startActivity returns. If no app can handle the URL,
            // startActivity throws and onError is called instead.
            listener.onAuthorizationPageOpened(authUrl);
        } catch (Exception e) {
            // Every failure, including bad JSON and a discovery status other than 200, is logged
            // and passed to the listener rather than thrown.
            GDLog.DBGPRINTF(12, "WebAuthenticationSession: " + e + "\n");
            listener.onError(e);
        }
    }

    private static String fetch(Uri uri) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            // Any status other than 200 ends in an IOException that names the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("Discovery answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // The body is collected whole and decoded as UTF-8 only after the last read, so a
                // multi-byte character split across two reads stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
