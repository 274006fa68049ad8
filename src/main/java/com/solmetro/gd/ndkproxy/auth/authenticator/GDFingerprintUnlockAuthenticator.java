/*
 * Declares the fingerprint contract used to unlock. Callers can check usage status, enrollment and
 * keyguard state, start a scan with listen, stop it with cancel, and receive results through the
 * nested callback.
 */
package com.solmetro.gd.ndkproxy.auth.authenticator;

import android.content.Context;

import java.security.GeneralSecurityException;

/**
 * An interface for fingerprint authentication.
 */
public interface GDFingerprintUnlockAuthenticator extends GDFingerprintAuthenticator {

    void startFingerprintEnrollment(Context context);

    FingerprintUsage getFingerprintUsage();

    boolean hasEnrolledFingerprints();

    boolean isKeyguardSecure();

    boolean listen(GDFingerprintAuthenticator.Callback callback);

    void cancel();

    enum FingerprintUsage {
        ALLOWED,
        EXPIRED,
        NOT_ALLOWED
    }

    interface Callback extends GDFingerprintAuthenticator.Callback {
        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();

        void onAuthenticationOperationDenied(String operationDeniedCode);

        void onAuthenticationTimedOut();

        void onSensorLockout();

        /**
         * Success is split by start type: the warm-start callback carries no data, while the
         * cold-start callback hands over the unwrapped key bytes.
         */
        void onWarmStartAuthenticationSuccess();

        void onColdStartAuthenticationSuccess(byte[] unwrappedKek);

        void onCryptoFailure(GeneralSecurityException e, boolean isKeyInvalidatedOperation);
    }
}
