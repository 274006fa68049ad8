/*
 * Checks with Robolectric that AuthUrlBuilder turns a provider config and an AuthRequest into an
 * authorization URL carrying the request's values and an S256 code challenge. It also checks that
 * each AuthRequest.create call draws fresh random values. The provider config is parsed from JSON
 * that holds only an authorization endpoint. The request is passed to buildAuthUrl, and the test
 * recomputes the challenge from the request's own verifier to compare it.
 */
package com.solmetro.gd.webauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AuthUrlTest {

    @Test
    public void theAuthorizationUrlCarriesAnS256ChallengeOfTheVerifier() throws Exception {
        // The endpoint already carries its own tenant=t1 query, which must survive next to the
        // parameters the builder adds.
        AuthProviderConfig provider = AuthProviderConfig.fromJson(
                new JSONObject("{\"authorization_endpoint\":\"https://idp.example/authorize?tenant=t1\"}"));
        AuthRequest request = AuthRequest.create(Uri.parse("com.example.app://callback"), "client-7", "openid profile");

        Uri url = new AuthUrlBuilder().buildAuthUrl(provider, request);

        assertEquals("idp.example", url.getHost());
        assertEquals("t1", url.getQueryParameter("tenant"));
        assertEquals("com.example.app://callback", url.getQueryParameter("redirect_uri"));
        assertEquals("client-7", url.getQueryParameter("client_id"));
        assertEquals("code", url.getQueryParameter("response_type"));
        assertEquals("openid profile", url.getQueryParameter("scope"));
        // State and nonce are each expected to be exactly 64 characters long; only their length is
        // checked, not their alphabet.
        assertEquals(64, url.getQueryParameter("state").length());
        assertEquals(64, url.getQueryParameter("nonce").length());
        assertEquals("S256", url.getQueryParameter("code_challenge_method"));

        // RFC 7636: the verifier is 43..128 characters, the challenge its base64url SHA-256
        String verifier = request.getCodeVerifier();
        assertEquals(128, verifier.length());
        // The verifier is hashed as US-ASCII bytes and encoded as base64url with no padding or
        // line wrap. A 32-byte SHA-256 digest is 256 bits, which at 6 bits per character gives a
        // 43-character challenge.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                url.getQueryParameter("code_challenge"));
    }

    @Test
    public void eachRequestDrawsItsOwnStateNonceAndVerifier() {
        Uri redirect = Uri.parse("com.example.app://callback");
        AuthRequest first = AuthRequest.create(redirect, "client-7", "openid");
        AuthRequest second = AuthRequest.create(redirect, "client-7", "openid");
        // Identical arguments to create must still give differing state, nonce and verifier, so
        // these values cannot be derived from the inputs.
        assertNotEquals(first.getState(), second.getState());
        assertNotEquals(first.getNonce(), second.getNonce());
        assertNotEquals(first.getCodeVerifier(), second.getCodeVerifier());
    }
}
