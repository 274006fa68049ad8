package com.garrobex.security.mtd.datacollection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.garrobex.security.mtd.MTDBackgroundService;
import androidx.core.app.JobIntentService;
import com.solmetro.gd.util.DebugLog;

/**
 * A job service that runs background sensor jobs, sensors poll
 * after their predefined work period expires.
 */
public abstract class SensorJobService extends JobIntentService {
    private Handler handler;
    /**
     * All enqueued sensor work shares this one job id with MTDBackgroundService.
     */
    public final static int JOB_ID = 1;
    public final static String ACTION_SENSOR_POLLING = "MTDBackgroundService.intent.action.SENSOR_POLLING";
    public final static String EXTRA_SENSOR_ID = "SENSOR_ID";

    /**
     * Enqueue work for the background service.
     */
    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, MTDBackgroundService.class, JOB_ID, work);
    }
    /**
     * Handles a sensor polling intent delivered on a service start.
     */
    protected void handleStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, and so is any action other than ACTION_SENSOR_POLLING.
        if (intent == null) {
            return;
        }
        if (intent.getAction() != null) {
            String action = intent.getAction();
            DebugLog.logError(new Throwable(),"DCSH"," "+action);
            if (action.equals(ACTION_SENSOR_POLLING) == true) {
                // A missing extra reads as 0, which finds a sensor only if one with code 0 is
                // active. Unknown or unscheduled ids are dropped.
                int id = intent.getIntExtra(EXTRA_SENSOR_ID, 0);
                Sensor sensor = SensorManager.getSensor(id);
                if (sensor != null) {
                    runSensor(sensor);
                }
            }
        }
    }
    /**
     * Handles a queued sensor polling intent.
     */
    protected void handleWork(@NonNull Intent intent) {
        // Same dispatch as handleStartCommand, except there is no null check because the intent is
        // declared NonNull.
        if (intent.getAction() != null) {
            String action = intent.getAction();
            DebugLog.logError(new Throwable(),"DCSH",""+action);
            if (action.equals(ACTION_SENSOR_POLLING) == true) {
                int id = intent.getIntExtra(EXTRA_SENSOR_ID, 0);
                Sensor sensor = SensorManager.getSensor(id);
                if (sensor != null) {
                    runSensor(sensor);
                }
            }
        }
    }

    protected void runSensor(Sensor sensor) {
        DebugLog.logError(new Throwable(),"DCSH","");

        // Requests that arrive before startHandlerThread are dropped. poll() runs on the calling
        // thread; it is not posted to the handler.
        if (handler != null) {
            DebugLog.logError(new Throwable(),"DCSH","");
            sensor.poll();
        }
    }
    /*
     * This method creates a hander thread and starts it an then creates a new handler from the
     * thread's looper object.
     */
    protected void startHandlerThread() {
        DebugLog.logError(new Throwable(),"DCSH","");
        // Each call starts a new thread and replaces handler. The previous thread is not stopped
        // here.
        HandlerThread mServiceHandlerThread = new HandlerThread("MTDBackgroundService.bg");
        mServiceHandlerThread.start();
        // Get the HandlerThread's Looper and use it for our Handler 
        handler = new Handler(mServiceHandlerThread.getLooper());
    }
}
