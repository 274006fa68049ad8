package com.solmetro.gt.icc;

import android.app.PendingIntent;

/**
 * What a FRONT request asks of the app: the sender's PendingIntent that brings the sender back
 * (null when the command was queued), the extra key under which a custom activity is named, the
 * screen to show (FRONT annotation screenToDisplay) and the sending package.
 */
public class FrontParams {
    private final IccVersion version;
    private final PendingIntent pendingIntent;
    private final String customActivityKey;
    private final String screenToDisplay;
    private final String senderPackage;

    public FrontParams(IccVersion version) {
        this(version, null, null, null, null);
    }

    public FrontParams(IccVersion version, PendingIntent pendingIntent, String customActivityKey, String screenToDisplay, String senderPackage) {
        this.version = version;
        this.pendingIntent = pendingIntent;
        this.customActivityKey = customActivityKey;
        this.screenToDisplay = screenToDisplay;
        this.senderPackage = senderPackage;
    }

    public IccVersion getVersion() {
        return version;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public String getCustomActivityKey() {
        return customActivityKey;
    }

    public String getScreenToDisplay() {
        return screenToDisplay;
    }

    public String getSenderPackage() {
        return senderPackage;
    }
}
