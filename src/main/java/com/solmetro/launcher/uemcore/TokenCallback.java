/*
 * Receives a sender ID string, possibly null, from GcmRegistrar.
 */
package com.solmetro.launcher.uemcore;

interface TokenCallback {
    void onToken(String authToken);
}
