/*
 * Composes the authorization URL by appending the request's parameters to the provider's
 * authorization endpoint.
 */
package com.solmetro.gd.webauth;

import android.net.Uri;

class AuthUrlBuilder {

    /**
     * Any query already on the endpoint is kept, and eight parameters are appended, each one
     * encoded by Uri.Builder. A null redirect URI throws NullPointerException at toString before
     * anything is built.
     */
    Uri buildAuthUrl(
            AuthProviderConfig authProviderConfig,
            AuthRequest authRequest
    ) {
        Uri endpoint = Uri.parse(authProviderConfig.getAuthorizationEndpoint());

        Uri.Builder uriBuilder = endpoint.buildUpon();

        uriBuilder.appendQueryParameter("redirect_uri", authRequest.getRedirectUri().toString());
        uriBuilder.appendQueryParameter("client_id", authRequest.getClientId());
        uriBuilder.appendQueryParameter("response_type", authRequest.getResponseType());
        uriBuilder.appendQueryParameter("state", authRequest.getState());
        uriBuilder.appendQueryParameter("scope", authRequest.getScope());
        uriBuilder.appendQueryParameter("nonce", authRequest.getNonce());
        uriBuilder.appendQueryParameter("code_challenge", authRequest.getCodeChallenge());
        uriBuilder.appendQueryParameter("code_challenge_method", authRequest.getCodeChallengeMethod());

        return uriBuilder.build();
    }
}
