package com.solmetro.gd.ndkproxy.auth.authenticator;

/**
 * What the fingerprint authenticators for activation and for unlock have in common: the callback
 * type their listen() takes, which each narrows with its own results.
 */
public interface GDFingerprintAuthenticator {

    interface Callback {
    }
}
