/*
 * Binds each key to a listener and to a dismiss service whose writes go straight to the callback.
 * Writes are not echoed back to listeners. A listener learns a status only when refresh asks the
 * callback for each registered key, in registration order.
 */
package com.solmetro.launcher.favourites;

import com.solmetro.launcher.dismiss.DismissService;
import com.solmetro.launcher.dismiss.DismissServiceFactory;
import com.solmetro.launcher.dismiss.DismissStatusListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands out dismiss services that send the favourites-hint status through the callback, and on
 * refresh tells each service's listener the status the callback now holds.
 */
public class FavouriteDismissManager implements DismissServiceFactory {

    public interface Callback {
        boolean retrieveFavouriteDismissStatus(String key);

        void sendFavouriteDismissStatus(String key, boolean dismissStatus);
    }

    private final Callback callback;
    private final Map<String, DismissStatusListener> listeners = new LinkedHashMap<>();

    public FavouriteDismissManager(Callback callback) {
        this.callback = callback;
    }

    @Override
    public DismissService create(final String key, DismissStatusListener listener) {
        // Calling create again with the same key replaces its listener. The key keeps its first
        // position in the LinkedHashMap iteration order.
        listeners.put(key, listener);
        return new DismissService() {
            @Override
            public void setDismissed(boolean dismissed) {
                callback.sendFavouriteDismissStatus(key, dismissed);
            }
        };
    }

    /**
     * Listeners are called synchronously on the calling thread. A listener that calls create with
     * a new key during this loop makes the iteration throw ConcurrentModificationException.
     */
    public void refresh() {
        for (Map.Entry<String, DismissStatusListener> entry : listeners.entrySet()) {
            entry.getValue().onDismissStatusReceived(callback.retrieveFavouriteDismissStatus(entry.getKey()));
        }
    }
}
