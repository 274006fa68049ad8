/*
 * Abstract threat-scanning entry point whose getInstance returns the shared ThreatScanImpl, and
 * implementations handle start, status-change, stop and refresh callbacks, each taking a context.
 */
package com.solmetro.gd.threatscan;

import android.content.Context;

import com.garrobex.security.mtd.MTDScan;

public abstract class ThreatScanner {

    public static ThreatScanner getInstance() {
        return ThreatScanImpl.getInstance();
    }

    public abstract void onStart(Context context);

    public abstract void onScanStatus(Context context, MTDScan.Type type, MTDScan.Status status);

    public abstract void stopScan(Context context);

    public abstract void refreshScan(Context context);
}
