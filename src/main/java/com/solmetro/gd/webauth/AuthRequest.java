/*
 * Builds the values for one OAuth authorization-code request with PKCE: a random state and nonce,
 * a code verifier, and the challenge derived from that verifier. create produces every value once,
 * and the fields never change afterward. AuthUrlBuilder reads the getters and puts each value
 * except the code verifier into the authorization URL's query, so the verifier stays with this
 * object.
 */
package com.solmetro.gd.webauth;

import android.net.Uri;
import android.util.Base64;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gt.ndkproxy.crypto.GTCrypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class AuthRequest {

    private final Uri redirectUri;
    private final String clientId;
    private final String scope;
    private final String responseType;

    private final String state;
    private final String nonce;
    private final String codeVerifier;
    private final String codeChallenge;
    private final String codeChallengeMethod;

    private AuthRequest(
            Uri redirectUri,
            String clientId,
            String responseType,
            String state,
            String nonce,
            String scope,
            String codeVerifier,
            String codeChallenge,
            String codeChallengeMethod
    ) {
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.responseType = responseType;

        this.state = state;
        this.nonce = nonce;
        this.scope = scope;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    /**
     * Base64-encodes the random bytes from GTCrypto and keeps only the first 64 characters, so
     * substring throws if the encoding comes out shorter than that.
     */
    private static String generateRandomString() {
        byte[] randomBytes = GTCrypto.getRandomStringBase64(64);
        String encoded = Base64.encodeToString(randomBytes, 11);
        return encoded.substring(0, 64);
    }

    /**
     * Starts with the plain method and upgrades to S256 only when hashing succeeds; the response
     * type is fixed to code.
     */
    public static AuthRequest create(
            Uri redirectUri,
            String clientId,
            String scope
    ) {
        String state = generateRandomString();
        String nonce = generateRandomString();
        String codeVerifier = generateCodeVerifier();
        String codeChallenge;
        String codeChallengeMethod = "plain";

        try {
            codeChallenge = computeS256Challenge(codeVerifier);
            codeChallengeMethod = "S256";
        } catch (NoSuchAlgorithmException e) {
            // With the plain method, the challenge is the verifier itself.
            codeChallenge = codeVerifier;
        }

        return new AuthRequest(
                redirectUri,
                clientId,
                "code",
                state,
                nonce,
                scope,
                codeVerifier,
                codeChallenge,
                codeChallengeMethod
        );
    }

    /**
     * Uses the same Base64 flags as generateRandomString but does not truncate, so the length
     * follows however many bytes GTCrypto returns.
     */
    private static String generateCodeVerifier() {
        byte[] randomBytes = GTCrypto.getRandomStringBase64(96);
        return Base64.encodeToString(randomBytes, 11);
    }

    /**
     * Hashes the verifier's ASCII bytes with SHA-256 and Base64-encodes the 32-byte digest. If the
     * algorithm is unavailable, the exception is logged and rethrown so that create can fall back
     * to plain.
     */
    private static String computeS256Challenge(String codeVerifier) throws NoSuchAlgorithmException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest.digest(), 11);
        } catch (NoSuchAlgorithmException e) {
            GDLog.DBGPRINTF(12, "SHA-256 is not supported on this device");
            throw e;
        }
    }

    public String getClientId() {
        return clientId;
    }

    public String getScope() {
        return scope;
    }

    public Uri getRedirectUri() {
        return redirectUri;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getCodeChallengeMethod() {
        return codeChallengeMethod;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getState() {
        return state;
    }

    public String getNonce() {
        return nonce;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }
}
