/*
 * Pairs a received command's parsed IccSideChannelEvent with the sender's bring-to-front
 * PendingIntent. Every getter except getPendingIntentToStart reads the event's fields at call
 * time, so later changes to the event show through.
 */
package com.solmetro.gt.icc;

import android.app.PendingIntent;

import java.util.Map;

/** A received ICC command with the sender's PendingIntent that brings it to front (null when queued). */
public class IccSenderData {
    private final IccSideChannelEvent event;
    private final PendingIntent pendingIntentToStart;

    /**
     * Neither argument is checked; a null event fails only when a getter reads it.
     */
    public IccSenderData(IccSideChannelEvent event, PendingIntent pendingIntentToStart) {
        this.event = event;
        this.pendingIntentToStart = pendingIntentToStart;
    }

    public String getApplication() {
        return event.appBundleId;
    }

    public String getSenderAppPkg() {
        return event.senderAppPackage;
    }

    public String getSenderAppActivity() {
        return event.senderActivityName;
    }

    public String getSideChannelMarker() {
        return event.sideChannelMarker;
    }

    public IccVersion getVersion() {
        return event.version;
    }

    public IccCommand getCommand() {
        return event.command;
    }

    /**
     * The event's own map is returned, not a copy.
     */
    public Map<String, Object> getAnnotations() {
        return event.annotations;
    }

    public PendingIntent getPendingIntentToStart() {
        return pendingIntentToStart;
    }
}
