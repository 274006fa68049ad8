/*
 * Implements ThreatScanner and keeps a single instance, built lazily by getInstance. Each
 * lifecycle callback passes its context through resolveContext and logs it. Start, refresh and
 * status callbacks then resume the sensor collector. The stop callback instead applies policy
 * through SensorManager.
 */
package com.solmetro.gd.threatscan;

import android.content.Context;

import com.garrobex.security.mtd.MTDScan;
import com.garrobex.security.mtd.datacollection.SensorManager;
import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.util.DebugLog;
import com.solmetro.gd.config2.NotifInitializer;
import com.solmetro.gd.config2.SecurityConfig;
import com.solmetro.gt.context.GTBaseContext;

class ThreatScanImpl extends ThreatScanner {

    /**
     * The volatile field makes the double-checked locking in getInstance publish a fully
     * constructed object to other threads.
     */
    private static volatile ThreatScanImpl instance = null;
    private static MTDScan.Status currentStatus = MTDScan.Status.DORMANT;
    private MTDPolicy policy;
    private SensorManager dataCollector;
    private NotifInitializer helper;
    private SecurityConfig securityConfig;
    private Context appContext;
    private boolean started;

    protected int scanCount;

    /**
     * Initializes the notification helper and captures the SecurityConfig instance, while policy
     * and collector start empty.
     */
    protected ThreatScanImpl() {
        policy = null;
        started = false;
        scanCount = 0;
        helper = new NotifInitializer();
        helper.initialize();
        securityConfig = SecurityConfig.getInstance();
        dataCollector = null;
    }

    public static ThreatScanImpl getInstance() {
        if (instance == null) {
            synchronized (ThreatScanImpl.class) {
                // This second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new ThreatScanImpl();
                }
            }
        }

        return instance;
    }


    @Override
    public void onStart(Context context) {
        context = resolveContext(context);
        DebugLog.logError(new Throwable(), "MA", "" + context);
        startDataCollection(context);
    }

    @Override
    public void stopScan(Context context) {
        context = resolveContext(context);
        DebugLog.logError(new Throwable(), "MA", "" + context);
        // Stopping leaves dataCollector untouched and only hands the resolved context to
        // SensorManager.applyPolicy.
        SensorManager.applyPolicy(context);
    }

    @Override
    public void refreshScan(Context context) {
        context = resolveContext(context);
        DebugLog.logError(new Throwable(), "MA", "" + context);
        startDataCollection(context);
    }

    @Override
    public void onScanStatus(Context context, MTDScan.Type type, MTDScan.Status status) {
        context = resolveContext(context);
        DebugLog.logError(new Throwable(), "MA", "" + context);
        // The type and status are ignored, and every status change simply retries data collection.
        startDataCollection(context);
    }

    public void startDataCollection(Context context) {
        context = resolveContext(context);
        DebugLog.logError(new Throwable(), "MA", "" + context);

        // A new collector is fetched and started only when SensorManager.isActive() is true. Otherwise the previous
        // dataCollector is kept.
        if (SensorManager.isActive()) {
            dataCollector = SensorManager.getInstance();
            dataCollector.resume();
        }
    }

    // Falls back to the application context when none is given; remembers a given one.
    Context resolveContext(Context context) {
        if (context == null) {
            context = GTBaseContext.getInstance().getApplicationContext();
        } else {
            appContext = context;
        }

        return context;
    }
}
