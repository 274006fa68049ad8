/*
 * Holds the personalization state (local marker, sync marker and entry ordering) as one immutable
 * snapshot. The snapshot is loaded from LauncherConfig at construction and written back through
 * it. Each mutator replaces the whole snapshot instead of editing fields, so readers see the three
 * values as one set. updateSyncMarker persists at once, save persists only when forced, and clear
 * wipes the stored copy. The dismissed-hint flag bypasses the snapshot and goes straight to
 * LauncherConfig.
 */
package com.solmetro.launcher.ordering;

import com.solmetro.launcher.prefs.LauncherConfig;

import java.util.Collections;
import java.util.List;

public class OrderingSettings {

    public static class OrderingSnapshot {

        public final String localMarker;
        public final String syncMarker;
        public final List ordering;

        public OrderingSnapshot(String localMarker, String syncMarker, List items) {
            this.localMarker = localMarker;
            this.syncMarker = syncMarker;
            // This is a read-only view over the caller's list, not a copy, so later changes to
            // that list would show through.
            this.ordering = Collections.unmodifiableList(items);
        }
    }

    private OrderingSnapshot snapshot;

    public OrderingSettings() {
        snapshot = LauncherConfig.getPersonalizationData();
    }

    void clear() {
        // A null local marker is what isDefaultOrdering checks, so clearing puts ranking back on
        // the built-in package order.
        snapshot = new OrderingSnapshot(null, null, Collections.emptyList());
        LauncherConfig.clearPersonalization();
    }

    void updateSyncMarker(String newValue) {
        OrderingSnapshot s = this.snapshot;
        // Keeps the local marker and ordering and replaces only the sync marker.
        snapshot = new OrderingSnapshot(s.localMarker, newValue, s.ordering);
        persist();
    }

    void save(List items, String localMarker, String syncMarker, boolean force) {
        snapshot = new OrderingSnapshot(localMarker, syncMarker, items);
        if (force) {
            persist();
        }
    }

    public void setDismissStatus(boolean dismissed) {
        LauncherConfig.setFavServiceCached(dismissed);
    }

    void persist() {
        LauncherConfig.savePersonalization(snapshot);
    }

    public boolean getDismissStatus() {
        return LauncherConfig.isFavServiceCached();
    }

    String getLocalMarker() {
        return snapshot.localMarker;
    }

    public List getOrdering() {
        return snapshot.ordering;
    }

    String getSyncMarker() {
        return snapshot.syncMarker;
    }

    boolean isDefaultOrdering() {
        // Stays true until an ordering is saved with a non-null local marker; clear makes it true
        // again.
        return snapshot.localMarker == null;
    }
}
