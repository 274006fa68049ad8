/*
 * Passes the given activity to the shared ActivityVerificationManager instance for verification
 * and does nothing more.
 */
package com.solmetro.launcher.target_activity_verifier;

import android.app.Activity;

import verification.ActivityVerificationManager;

class ActivityVerifier {

    static void verifyActivity(final Activity activity) {
        ActivityVerificationManager.getInstance().verify(activity);
    }
}
