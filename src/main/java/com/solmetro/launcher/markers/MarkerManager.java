/*
 * Binds each key to a marker listener and to a service whose clear and update calls go straight to
 * the callback. Listeners hear nothing from those calls. They are told the stored marker only when
 * refresh asks the callback for each registered key, in the order the keys were first registered.
 */
package com.solmetro.launcher.markers;

import com.solmetro.launcher.marker.MarkerListener;
import com.solmetro.launcher.marker.MarkerService;
import com.solmetro.launcher.marker.MarkerServiceFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands out marker services that read, send and clear markers through the callback, and on
 * refresh tells each service's listener the marker the callback now holds.
 */
public class MarkerManager implements MarkerServiceFactory {

    public interface Callback {
        String retrieveMarker(String key);

        void clearMarker(String key);

        void sendMarker(String key, String marker);
    }

    private final Callback callback;
    private final Map<String, MarkerListener> listeners = new LinkedHashMap<>();

    public MarkerManager(Callback callback) {
        this.callback = callback;
    }

    @Override
    public MarkerService create(final String key, MarkerListener listener) {
        // A repeated key replaces its listener, so only the latest listener for a key is told on
        // refresh.
        listeners.put(key, listener);
        return new MarkerService() {
            @Override
            public void clear() {
                callback.clearMarker(key);
            }

            @Override
            public void updateMarker(String marker) {
                callback.sendMarker(key, marker);
            }
        };
    }

    /**
     * Passes on whatever the callback returns, including null, which MarkerListener treats as no
     * marker.
     */
    public void refresh() {
        for (Map.Entry<String, MarkerListener> entry : listeners.entrySet()) {
            entry.getValue().onMarkerReceived(callback.retrieveMarker(entry.getKey()));
        }
    }
}
