/*
 * Starts a set of data-collection sensors off the main thread, then begins their first collection
 * run on the main thread. The background body from createBody may start every sensor, then posts
 * runAll to the main looper, so all starts finish before any collector or schedule call. runAll
 * makes three ordered passes over the same map because HashMap iteration order is unspecified.
 * Identity analytics sensors run first and networking sensors second. Then each sensor is either
 * collected once or handed to its own schedule.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrobex.security.mtd.MTDBackgroundService;
import com.solmetro.gd.util.BackgroundTask;
import com.solmetro.gd.util.DebugLog;
import com.solmetro.gt.context.GTBaseContext;

import java.util.HashMap;
import java.util.Map;

public class DataCollectionScheduler extends BackgroundTask {

    /**
     * Values are Sensor instances; the keys are never read here.
     */
    private final HashMap sensors;
    /**
     * Forwarded to PollingSensor.enable during start-up.
     */
    private final boolean hasService;
    private final boolean collectAll;
    /**
     * Bound to the main looper, so runAll executes on the UI thread whichever thread initSensors
     * ran on.
     */
    private final Handler handler;

    DataCollectionScheduler(HashMap sensors, boolean collectAll, MTDBackgroundService service) {
        handler = new Handler(Looper.getMainLooper());
        this.sensors = sensors;
        hasService = service != null;
        this.collectAll = collectAll;
    }

    private void runAll() {
        for (Object o : sensors.entrySet()) {
            try {
                Map.Entry entry = (Map.Entry) o;

                Sensor sensor = (Sensor) entry.getValue();
                // Each entry has its own try block, so a failing sensor is logged and the loop
                // moves on to the next.
                if (sensor.getSensorType() == SensorType.ANALYTICS_IDENTITY.getCode()) {
                    runCollector(sensor);
                }
            } catch (Exception e) {
                DebugLog.logException("DCCDW", "", e);
            }
        }

        for (Object o : sensors.entrySet()) {
            try {
                Map.Entry entry = (Map.Entry) o; 
                Sensor sensor = (Sensor) entry.getValue();
                if (sensor.getSensorType() == SensorType.NETWORKING_SENSOR.getCode()) {
                    runCollector(sensor);
                }
            } catch (Exception e) {
                DebugLog.logException("DCCDW", "", e);
            }
        }

        for (Object o : sensors.entrySet()) {
            try {
                Map.Entry entry = (Map.Entry) o; 
                Sensor sensor = (Sensor) entry.getValue();
                // A battery level of 0 means the sensor is run once here instead of scheduled, and
                // only when collectAll is set. The two types already run above are skipped so they
                // do not run twice. Any nonzero level, including for those two types, leads to
                // schedule.
                if(sensor.getBatteryLevel() == 0) {
                    if (collectAll &&
                            sensor.getSensorType() != SensorType.ANALYTICS_IDENTITY.getCode() &&
                            sensor.getSensorType() != SensorType.NETWORKING_SENSOR.getCode()) {
                        DebugLog.logError(new Throwable(), "DCCDW", "collect " + SensorType.fromCode(sensor.getSensorType()).name());
                        runCollector(sensor);
                    }
                    continue;
                }
                DebugLog.logError(new Throwable(), "DCCDW", "schedule " + SensorType.fromCode(sensor.getSensorType()).name());
                sensor.schedule();
            } catch (Exception e) {
                DebugLog.logException("DCCDW", "", e);
            }
        }
    }

    private void runCollector(Sensor sensor) {
        try {
            DebugLog.logError(new Throwable(), "DCCDW", "");
            // Each call builds a fresh SensorListenerTask. Exceptions from creating or executing
            // it are dropped without logging, unlike in runAll.
            SensorListenerTask collector = new SensorListenerTask(sensor);
            collector.execute();
        } catch (Exception e) {
            // do nothing
        }
    }

    private void initSensors(CancelFlag cancel) {
        // With collectAll false no sensor is started, but runAll is still posted.
        if(collectAll) {
            for (Object o : sensors.entrySet()) {

                try {
                    Map.Entry entry = (Map.Entry) o;
                    Sensor sensor = (Sensor) entry.getValue();
                    DebugLog.logError(new Throwable(), "DCCDW", "");
                    DebugLog.logError(new Throwable(), "DCCDW", "init: " + SensorType.fromCode(sensor.getSensorType()).name());

                    Context ctx = GTBaseContext.getInstance().getApplicationContext();

                    // Polling sensors are enabled with the service flag; every other sensor gets
                    // start with the application context.
                    if (sensor instanceof PollingSensor) {
                        PollingSensor pollingSensor = (PollingSensor) sensor;
                        pollingSensor.enable(ctx, hasService);
                    } else {
                        sensor.start(ctx);
                    }
                } catch (Exception e) {
                    DebugLog.logException("DCCDW", "", e);
                }

            }
        }

        handler.post(() -> runAll());
    }

    @Override
    protected TaskBody createBody() {
        // The cancel flag is passed through, but initSensors never reads it.
        return cancel -> DataCollectionScheduler.this.initSensors(cancel);
    }

    @Override
    protected void onCancelled() {
        DebugLog.logError(new Throwable(), "DCCDW", "");
    }
}
