/*
 * Base for badge status providers: subclasses report a status and whether profiles are assigned,
 * and push changes to listeners in the order they were added.
 */
package com.solmetro.launcher.expiration;

import status.BadgeStatus;

import java.util.LinkedList;
import java.util.List;

public abstract class ExpirationStatusSource {
    public interface Listener {
        void onStatusChanged(final BadgeStatus status);
    }

    private final List listeners = new LinkedList<Listener>();

    public abstract BadgeStatus getStatus();

    public abstract boolean hasAssignedProfiles();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Package-private, so only sources in this package can trigger listener updates.
     */
    void notifyListeners(BadgeStatus status) {
        for (Listener listener : (List<Listener>) listeners) {
            listener.onStatusChanged(status);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
