package com.solmetro.launcher.marker;

/**
 * Receives the sync marker currently stored on the server for a key; null when there is none.
 */
public interface MarkerListener {
    void onMarkerReceived(String marker);
}
