package com.garrobex.security.mtd.datacollection;

import android.content.Context;

/**
 * Lifecycle of every collector: start, then repeated update and report, then stop.
 */
interface Sensor {
    void setBatteryDrain(float drain);

    float getBatteryLevel();

    void setBatteryLevel(float batteryLevel);

    int getSensorType();

    void start(Context context);

    void stop(Context context);

    void update();

    void report();

    void release();

    void collect();

    void poll();

    void schedule();
}
