/*
 * Runs two native self tests, one for secure file storage and one for secure database storage, and
 * reports each as "PASS" or "FAIL". start calls prepare on the native checker after the base
 * start, and stop calls finishNdk before the base stop. collect and report share the two result
 * flags under the instance lock.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;

import com.solmetro.gd.util.DebugLog;
import com.solmetro.gd.ndkcontrol.WindowSwitcher;

/**
 * Sensor that is responsible for the secure file and DB storage self tests
 */
public class DynamicsIntegritySensor extends BaseSensor {
    static DynamicsIntegritySensor instance = null;
    private WindowSwitcher integrityChecker = null;

    /**
     * Both flags start false, so a report before any collect sends FAIL for both.
     */
    private boolean fileStorageOk = false;
    private boolean dbStorageOk = false;

    private DynamicsIntegritySensor() {
        sensorType = SensorType.DYNAMICS_INTEGRITY_SENSOR.getCode();
        integrityChecker = new WindowSwitcher();
    }

    static public DynamicsIntegritySensor getInstance() {
        if (instance == null) {
            instance = new DynamicsIntegritySensor();
        }
        return instance;
    }

    @Override
    public void stop(Context context) {
        DebugLog.logError(new Throwable(), "DCDI", "");
        if (started) {
            // finishNdk is called only while started, so it is paired with the prepare done in
            // start.
            integrityChecker.finishNdk();
        }
        super.stop(context);
    }

    @Override
    public void collect() {
        super.collect();
        if (started) {
            synchronized (this) {
                // The file test runs before the database test, and both results are stored
                // together under the lock.
                fileStorageOk = integrityChecker.switchToWindow1();
                dbStorageOk = integrityChecker.switchToWindow2();
            }
        }
        // Logs the current flags even when not started, showing whatever the last collect left.
        DebugLog.logError(new Throwable(), "DCDI", fileStorageOk + ":" + dbStorageOk);
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCDI", "");
        if (started) {
            synchronized (this) {
                String status;
                status = (fileStorageOk) ? "PASS" : "FAIL";
                dataSink.putString(this.lastUpdateTime, "secureFileStorageSelfTest", status);
                status = (dbStorageOk) ? "PASS" : "FAIL";
                dataSink.putString(this.lastUpdateTime, "secureDBStorageSelfTest", status);
            }
        }
    }

    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(), "DCDI", "");
        integrityChecker.prepare();
    }
}
