package com.garrobex.security.mtd.datacollection;

import android.content.Context;

import com.solmetro.gd.util.BackgroundTask.TaskStatus;
import com.solmetro.gd.util.DebugLog;

import java.util.Calendar;

/**
 * The abstract class PollingSensor.
 * Class defines general methods and variables for polling-based sensors.
 *
 */
abstract class PollingSensor extends BaseSensor {
    /**
     * Poll interval in seconds, stored through setBatteryLevel. Zero means poll() never starts a
     * task.
     */
    protected float pollInterval;
    protected float pollStart;
    /**
     * Wall-clock milliseconds of the first due poll. enable resets it to 0, and poll() sets it
     * once per scheduling.
     */
    protected long nextRunTime;
    /**
     * Index of the interval that last started a task. enable sets it to -1 so the first due poll
     * always runs.
     */
    protected float lastPollCount;
    protected SensorListenerTask task = null;
    protected boolean scheduled = false;
    private boolean enabled = false;
    /**
     * Set polling start time
     * @param drain  float representation of polling start time
     */
    @Override
    public void setBatteryDrain(float drain) {
        DebugLog.logError(new Throwable(),"DCAPS","");
        this.pollStart = drain;
    }
    /**
     * Get polling start time
     * @return  float representation of polling start time
     */
    public float getPollStart() {
        DebugLog.logError(new Throwable(),"DCAPS","");
        return this.pollStart;
    }
    /**
     * Set polling interval for this sensor
     * @param interval  representation of polling interval
     */
    @Override
    public void setBatteryLevel(float interval) {
        DebugLog.logError(new Throwable(),"DCAPS","");
        this.pollInterval = interval;
    }
    /**
     * Start the sensor, currently does nothing
     * @param context   The context from which the service was started.
     */
    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(),"DCAPS","");
    }
    /**
     * Initialize the sensor, currently only logs
     */
    @Override
    public void initialize() {
        super.initialize();
        DebugLog.logError(new Throwable(),"DCAPS","");
    }
    /**
     * Stop this sensor, it stops the running task too
     * @param context   The context from which the service was started.
     */
    @Override
    public void stop(Context context) {
        DebugLog.logError(new Throwable(),"DCAPS","");
        // Clearing scheduled only for a started sensor makes the next enabled poll compute
        // nextRunTime again from the current time.
        if (started) {
            if (task != null && task.getStatus() == TaskStatus.RUNNING) {
                task.cancel();
            }
            scheduled = false;
        }
        super.stop(context);
    }
    /**
     * Create a task from implementations
     * @return  an instance of SensorListenerTask
     */
    abstract public SensorListenerTask createTask();
    /**
     * Poll under the conditions of the polling sensor, starts the task if any
     */
    @Override
    public void poll() {
        DebugLog.logError(new Throwable(),"DCAPS"," "+ SensorType.fromCode(getSensorType()).name());
        //schedule it
        if (scheduled == false && enabled) {
            long start = (long) getPollStart()*1000;
            long interval = (long) getBatteryLevel()*1000;

            nextRunTime = Calendar.getInstance().getTimeInMillis() + start;
            String log = " "+ SensorType.fromCode(getSensorType()).name() + " : "+ nextRunTime;
            log += " : "+ start + " : "+ interval;
            DebugLog.logError(new Throwable(),"DCAPS", log);
            scheduled = true;
        }
        //check if there is something to do
        long currMillis = Calendar.getInstance().getTimeInMillis();

        // Guards the division below. A zero interval leaves the sensor scheduled but idle.
        if (pollInterval == 0.0) return;
        if (currMillis < nextRunTime) return;

        // Counts whole intervals since the first due time. With a 10 s interval and 25000 ms past
        // nextRunTime, elapsed is 2.5 and floor is 2.
        float elapsed = Math.abs((currMillis - nextRunTime)) / (pollInterval * 1000.0f );
        float floor = (float) Math.floor(elapsed);

        boolean skip = (lastPollCount >= 0.0f && lastPollCount == floor);

        DebugLog.logError(new Throwable(),"DCAPS"," "+ lastPollCount + ":"+ floor + ":" + skip);

        // This interval index has already started a task, so wait for the next boundary.
        if (lastPollCount >= 0.0f && lastPollCount == floor) {
            return;
        }
        //is there a task running
        if (task != null && task.getStatus() == TaskStatus.RUNNING) {
            return;
        }
        //do we need to create a new one or we reuse the old one
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = createTask();
        }
        //can start it
        if ( task != null) {
            try {
                DebugLog.logError(new Throwable(), "DCAPS","");
                task.execute();
                // Recorded only after execute returns normally, so a start that throws is retried
                // on the next poll.
                lastPollCount = floor;
            } catch (Exception e) {
                DebugLog.logError(e, "DCAPS", "task start failed");
            }
        }
    }
    /**
     * Get polling interval for this sensor
     * @return  float representation of polling interval
     */
    @Override
    public float getBatteryLevel() {
        DebugLog.logError(new Throwable(),"DCAPS","");
        return this.pollInterval;
    }
    /**
     * Set the enabled state of this polling sensor
     * @param context   The context from which the service was started.
     * @param enabled   True to enable, false to disable
     */
    public void enable(Context context, boolean enabled) {
        // scheduled is reset here, so the next enabled poll computes nextRunTime again from the
        // current time.
        DebugLog.logError(new Throwable(),"DCAPS","");
        start(context);
        this.nextRunTime = 0;
        this.scheduled = false;
        this.lastPollCount = -1.0f;
        this.enabled = enabled;
    }
}
