package com.solmetro.launcher.dismiss;

/**
 * Receives whether the favourites hint has been dismissed.
 */
public interface DismissStatusListener {
    void onDismissStatusReceived(boolean dismissed);
}
