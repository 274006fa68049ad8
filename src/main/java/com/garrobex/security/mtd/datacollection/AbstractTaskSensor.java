package com.garrobex.security.mtd.datacollection;

import android.content.Context;

import com.solmetro.gd.util.DebugLog;

/**
 * Background task Sensor
 */
abstract class AbstractTaskSensor extends PollingSensor {
    /**
     * Adds only a log entry to PollingSensor's start.
     */
    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(), "DCBF", "");
    }
}
