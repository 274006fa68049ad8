/*
 * Runs one sensor's collect and then its report as the body of a BackgroundTask. Cancellation is
 * only logged.
 */
package com.garrobex.security.mtd.datacollection;

import com.solmetro.gd.util.BackgroundTask;
import com.solmetro.gd.util.DebugLog;

/**
 * data collection task to be run in background
 * */
class SensorListenerTask extends BackgroundTask {
    private final Sensor listener;

    SensorListenerTask(Sensor listener) {
        this.listener = listener;
    }

    /**
     * collect always runs before report, so report sees the data just gathered. cancelFlag is
     * passed in but not read here.
     */
    private void runListener(BackgroundTask.CancelFlag cancelFlag) {
        DebugLog.logError(new Throwable(), "DCPSW", "");
        if (listener != null) {
            this.listener.collect();
            this.listener.report();
        }
        DebugLog.logError(new Throwable(), "DCPSW", "");
    }

    @Override
    protected BackgroundTask.TaskBody createBody() {
        return (cancelFlag) -> this.runListener(cancelFlag);
    }

    @Override
    protected void onCancelled() {
        DebugLog.logError(new Throwable(), "DCPSW", "");
    }
}
