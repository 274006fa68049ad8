package com.garrobex.security.mtd.datacollection;

import android.content.Context;

import com.solmetro.gd.util.DebugLog;

/**
 * Background task Sensor
 */
abstract class AbstractTaskSensor extends PollingSensor {
    /**
     * Adds only a log entry to PollingSensor's start2.
     */
    @Override
    public void start2(Context context) {
        super.start2(context);
        DebugLog.logError(new Throwable(), "DCBF", "");
    }
}
