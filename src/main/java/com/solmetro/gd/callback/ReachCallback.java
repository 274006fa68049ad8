package com.solmetro.gd.callback;

/**
 * Told how the user answered a re-authentication (REACH) request.
 */
public interface ReachCallback {
    void onComplete(boolean enforce, String title, String message, String extra);
}
