/*
 * Holds the authorization endpoint read from a provider configuration JSON object, which
 * AuthUrlBuilder uses as the base of the sign-in URL.
 */
package com.solmetro.gd.webauth;

import org.json.JSONException;
import org.json.JSONObject;

class AuthProviderConfig {

    private final String authorizationEndpoint;

    private AuthProviderConfig(String authorizationEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
    }

    /**
     * Null input yields null, while a missing authorization_endpoint key makes getString throw
     * JSONException.
     */
    public static AuthProviderConfig fromJson(JSONObject providerConfiguration) throws JSONException {
        if (providerConfiguration == null) {
            return null;
        }

        String authorizationEndpoint = providerConfiguration.getString("authorization_endpoint");
        return new AuthProviderConfig(authorizationEndpoint);
    }

    public String getAuthorizationEndpoint() {
        return authorizationEndpoint;
    }
}
