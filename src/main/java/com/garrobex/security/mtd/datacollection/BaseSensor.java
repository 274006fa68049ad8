/*
 * Gives the Sensor interface default behaviour for the collectors. start marks the sensor started
 * and resets the timestamps, update stamps the update time, collect runs update, and schedule
 * queues a polling job through SensorJobService. The remaining hooks are empty for subclasses to
 * override, and getBatteryLevel returns 0.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;
import android.content.Intent;

import com.solmetro.gd.config2.SecurityConfig;
import com.solmetro.gd.util.DebugLog;
import com.solmetro.gt.context.GTBaseContext;

abstract class BaseSensor implements Sensor {

    /**
     * One data sink, the SecurityConfig singleton, is shared by every sensor and receives all put
     * records.
     */
    static SecurityConfig dataSink = SecurityConfig.getInstance();

    protected boolean started = false;
    protected long lastReportTime;
    protected int sensorType;
    protected long lastUpdateTime;

    @Override
    public void release() {
    }

    @Override
    public void setBatteryLevel(float batteryLevel) {
    }
    @Override
    public void setBatteryDrain(float batteryDrain) {
    }

    @Override
    public int getSensorType() {
        return sensorType;
    }

    @Override
    public void start(Context context) {
        DebugLog.logError(new Throwable(), "DCBAS", "");
        started = true;
        lastUpdateTime = System.currentTimeMillis();
        // -1 marks that nothing has been reported since start; BatterySensor relies on it to skip
        // the drain calculation for the first sample.
        lastReportTime = -1;
    }

    @Override
    public void stop(Context context) {
        DebugLog.logError(new Throwable(), "DCBAS", "");
        if (started) {
            // Subclasses test started before unregistering receivers, so they must read it before
            // calling this method.
            started = false;
        }
    }

    @Override
    public void update() {
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void report() {

    }

    /**
     * Sensors that read their data in update collect through it.
     */
    @Override
    public void collect() {
        update();
    }

    @Override
    public void poll() {
    }

    /**
     * Queues a polling request for this sensor with the background service, which hands it to
     * poll().
     */
    @Override
    public void schedule() {
        Intent work = new Intent(SensorJobService.ACTION_SENSOR_POLLING);
        work.putExtra(SensorJobService.EXTRA_SENSOR_ID, getSensorType());
        SensorJobService.enqueue(GTBaseContext.getInstance().getApplicationContext(), work);
    }

    public void initialize() {
    }

    @Override
    public float getBatteryLevel() {
        return 0;
    }

}
