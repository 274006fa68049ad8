/*
 * Declares the fingerprint contract used during activation. It covers enrollment and keyguard
 * checks, a listen and cancel pair for a scan, and a callback whose success path delivers a ticket
 * as bytes.
 */
package com.solmetro.gd.ndkproxy.auth.authenticator;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicBoolean;

public interface GDFingerprintActivationAuthenticator extends GDFingerprintAuthenticator {

    void startFingerprintEnrollment(Context context);

    boolean hasEnrolledFingerprints();

    boolean isKeyguardSecure();

    boolean listen(GDFingerprintAuthenticator.Callback callback);

    void cancel();

    /**
     * The two AtomicBoolean arguments act as output parameters beside the boolean result, so one
     * call can report both the blocked and the configurable state.
     */
    boolean canConfigureFingerprint(AtomicBoolean isSubstantiallyBlocked, AtomicBoolean isSubstantiallyConfigurable);

    interface Callback extends GDFingerprintAuthenticator.Callback {

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();

        void onAuthenticationOperationDenied(String operationDeniedCode);

        void onAuthenticationTimedOut();

        void onSensorLockout();

        void onActivationSuccess(byte[] ticket);

        void onCryptoFailure(GeneralSecurityException e, boolean isKeyInvalidatedOperation);
    }
}
