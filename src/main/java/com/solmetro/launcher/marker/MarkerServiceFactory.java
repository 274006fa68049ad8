/*
 * Creates a marker service for a key and registers that key's marker listener.
 */
package com.solmetro.launcher.marker;

public interface MarkerServiceFactory {
    MarkerService create(String key, MarkerListener listener);
}
