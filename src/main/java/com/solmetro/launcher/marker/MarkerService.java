package com.solmetro.launcher.marker;

/**
 * The server-side sync marker of one key.
 */
public interface MarkerService {
    void clear();

    void updateMarker(String marker);
}
