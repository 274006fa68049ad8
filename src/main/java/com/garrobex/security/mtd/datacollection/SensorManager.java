package com.garrobex.security.mtd.datacollection;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garrobex.security.mtd.MTDBackgroundService;
import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.config2.SecurityConfig;
import com.solmetro.gd.util.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The SensorManager is responsible for managing the scheduling, running
 * and halting of the sensors.
 */
public class SensorManager {
    private MTDBackgroundService service;
    private ServiceConnection connection;
    /**
     * Every sensor ever registered, keyed by Integer sensor type code. All state here is static
     * and unsynchronized.
     */
    private final static HashMap registeredSensors = new HashMap();
    /**
     * The subset scheduled by the current policy. This map feeds both DataCollectionScheduler and
     * getSensor.
     */
    private final static HashMap activeSensors = new HashMap();
    /**
     * Set after a scheduler is started and cleared by stop only when the unbind succeeds.
     */
    private static boolean active = false;
    private static SensorManager instance = null;
    /**
     * Hidden default c'tor
     */
    private SensorManager() {
    }
    /**
     * Starts the sensor's scheduling
     */
    private void startSensorTask() {
        DebugLog.logError(new Throwable(),"DCSM","");
        try {
            // A copy is passed so later schedule and unschedule calls do not change the map the
            // scheduler is working from.
            HashMap sensors = new HashMap(activeSensors);
            new DataCollectionScheduler(sensors, true, service).execute();
            // Set only when creating and executing the scheduler did not throw.
            setActive(true);
        } catch (Exception e) {
        }
    }
    /**
     * Applies, or re-applies the policy: registers and schedules the sensors
     * enabled by the policy and unschedules the others.
     * @param context   The Activity's startup context
     */
    public static void applyPolicy(Context context) {
        DebugLog.logError(new Throwable(),"DCSM","");
        SensorManager manager = getInstance();
        SecurityConfig config = SecurityConfig.getInstance();
        // Order matters: stop any running scheduling, update each sensor group, then bind the
        // service again so the scheduler starts with the new set.
        MTDPolicy policy = config.getPolicy(true);

        // Without MTD, or with a locked config, scheduling stops and both sensor maps are left
        // unchanged.
        if (config.hasMtd()==false || config.isLocked()) {
            if (isActive()) {
                manager.stop(context);
            }
            return;
        }

        if (isActive()) {
            manager.stop(context);
        }
        //analytics related sensors (operations)
        boolean enabled = false;
        // A sensor is enabled by any feature that depends on it, or by data collection together
        // with that sensor's own switch.
        enabled |= (policy.isApkSideloadEnabled() || policy.isSafeWiFiEnabled()) ? true : false;
        enabled |= (policy.isDataCollectionEnabled() && policy.isDataCollectionAnalyticsIdentitySensorEnabled()) ? true : false;
        if (enabled) {
            try {
                // register must come before schedule, because schedule looks the type up in
                // registeredSensors and silently ignores unknown types.
                manager.register(DeviceInfoSensor.getInstance());
                float pollStart = policy.getDataCollectionAnalyticsIdentitySensorPollStart();
                float pollInterval = policy.getDataCollectionAnalyticsIdentitySensorPollInterval();
                manager.schedule(SensorType.ANALYTICS_IDENTITY, pollStart, pollInterval);
            } catch (Exception e) {
                DebugLog.logException("DCSM","",e);
            }
        } else {
            // unschedule only removes the sensor from activeSensors. It stays registered and is
            // not stopped.
            manager.unschedule(SensorType.ANALYTICS_IDENTITY, context);
        }

        // Plain assignment resets enabled for this group. Each later group starts fresh the same
        // way.
        enabled = (policy.isApkSideloadEnabled() || policy.isApkScanningEnabled());
        enabled |= (policy.isDataCollectionEnabled() && policy.isDataCollectionAppsSensorEnabled()) ? true : false;
        if (enabled) {
            manager.register(ApplicationsSensor.getInstance());
            float pollStart = policy.getDataCollectionAppsSensorPollStart();
            float pollInterval = policy.getDataCollectionAppsSensorPollInterval();
            manager.schedule(SensorType.APPLICATIONS_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.APPLICATIONS_SENSOR, context);
        }

        if (policy.isDataCollectionEnabled() && policy.isDataCollectionBatterySensorEnabled()) {
            manager.register(BatterySensor.getInstance());
            float pollStart = policy.getDataCollectionBatterySensorPollStart();
            float pollInterval = policy.getDataCollectionBatterySensorPollInterval();
            manager.schedule(SensorType.BATTERY_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.BATTERY_SENSOR, context);
        }

        if (policy.isDataCollectionEnabled() && policy.isDataCollectionThreadsSensorEnabled()) {
            manager.register(ThreadsSensor.getInstance());
            float pollStart = policy.getDataCollectionThreadsSensorPollStart();
            float pollInterval = policy.getDataCollectionThreadsSensorPollInterval();
            manager.schedule(SensorType.THREADS_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.THREADS_SENSOR, context);
        }

        if (policy.isDataCollectionEnabled() && policy.isDataCollectionFilesSensorEnabled()) {
            // One policy switch controls three sensors. Files and proc data share the same poll
            // start and interval.
            manager.register(FileSensor.getInstance());
            manager.register(ProcMountsSensor.getInstance());
            manager.register(LogCollector.getInstance());

            float pollStart = policy.getDataCollectionFilesSensorPollStart();
            float pollInterval = policy.getDataCollectionFilesSensorPollInterval();
            manager.schedule(SensorType.FILES_SENSOR, pollStart, pollInterval);
            manager.schedule(SensorType.PROC_DATA_SENSOR, pollStart, pollInterval);

            pollStart = policy.getDataCollectionAppsSensorPollStart();
            pollInterval = policy.getDataCollectionAppsSensorPollInterval();
            manager.schedule(SensorType.LOGS_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.FILES_SENSOR, context);
            manager.unschedule(SensorType.PROC_DATA_SENSOR, context);
            manager.unschedule(SensorType.LOGS_SENSOR, context);
        }

        if (policy.isDataCollectionEnabled() && policy.isDataCollectionPropertiesSensorEnabled()) {
            manager.register(SystemPropertiesSensor.getInstance());
            float pollStart = policy.getDataCollectionPropertiesSensorPollStart();
            float pollInterval = policy.getDataCollectionPropertiesSensorPollInterval();
            manager.schedule(SensorType.SYSTEM_PROPERTIES_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.SYSTEM_PROPERTIES_SENSOR, context);
        }

        if (policy.isDataCollectionEnabled() && policy.isDataCollectionLibrariesSensorEnabled()) {
            manager.register(LibrariesSensor.getInstance());
            float pollStart = policy.getDataCollectionThreadsSensorPollStart();
            float pollInterval = policy.getDataCollectionThreadsSensorPollInterval();
            manager.schedule(SensorType.LIBRARIES_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.LIBRARIES_SENSOR, context);
        }

        enabled = policy.isMiTMDetectionEnabled() || policy.isSafeWiFiEnabled() ? true : false;
        enabled |= (policy.isDataCollectionEnabled() && policy.isDataCollectionNetworkingSensorEnabled())  ? true : false;
        enabled |= policy.isApkScanningEnabled() ? true : false;
        if (enabled) {
            manager.register(NetworkSensor.getInstance());
            float pollStart = policy.getDataCollectionNetworkingSensorPollStart();
            float pollInterval = policy.getDataCollectionNetworkingSensorPollInterval();
            manager.schedule(SensorType.NETWORKING_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.NETWORKING_SENSOR, context);
        }
        //mitm related
        enabled = policy.isMiTMDetectionEnabled() ? true : false;
        enabled |= (policy.isDataCollectionEnabled() && policy.isDataCollectionCertificateSensorEnabled()) ? true : false;
        if (enabled) {
            manager.register(CertificatesSensor.getInstance());
            float pollStart = policy.getDataCollectionCertificateSensorPollStart();
            float pollInterval = policy.getDataCollectionCertificateSensorPollInterval();
            manager.schedule(SensorType.CA_CERTIFICATES_SENSOR, pollStart, pollInterval);
        } else {
            manager.unschedule(SensorType.CA_CERTIFICATES_SENSOR, context);
        }
        enabled = (policy.isDataCollectionEnabled() && policy.isDataCollectionDeviceSecuritySensorEnabled()) ? true : false;
        if (enabled) {
            try {
                manager.register(DynamicsIntegritySensor.getInstance());
                float pollStart = policy.getDataCollectionDeviceSecuritySensorPollStart();
                float pollInterval = policy.getDataCollectionDeviceSecuritySensorPollInterval();
                manager.schedule(SensorType.DYNAMICS_INTEGRITY_SENSOR, pollStart, pollInterval);
            } catch (Exception e) {
                DebugLog.logException("DCSM","",e);
            }
        } else {
            manager.unschedule(SensorType.DYNAMICS_INTEGRITY_SENSOR, context);
        }

        // After the stop above, active is normally false. The service is then bound, and
        // scheduling begins in onServiceConnected.
        if (!isActive()) {
            manager.startServiceTask();
        }
    }
    /**
     * Flag that is set if the manager is active i.e. is running
     * @return  True if running, false otherwise
     */
    public static boolean isActive() {
        DebugLog.logError(new Throwable(), "DCSM", "" + Boolean.valueOf(active));
        return active;
    }
    /**
     * Set the flag if the manager is active i.e. is running
     * @param flag  True if running, false otherwise
     */
    private static void setActive(boolean flag) {
        active = flag;
    }
    /**
     * Get og instance of this manager 
     * @return  a SensorManager instance
     */
    public static SensorManager getInstance() {
        // Created lazily on first use, with no locking.
        if (instance == null) {
            instance = new SensorManager();
        }
        return instance;
    }
    /**
     * Get an instance of sensor if exists. Return null otherwise
     * @param id    The id of the sensor
     * @return  A Sensor instance
     * @see Sensor
     */
    public static Sensor getSensor(int id) {
        // Returns null for an unknown id and for a registered sensor that is not currently
        // scheduled.
        return (Sensor)activeSensors.get(Integer.valueOf((id)));
    }
    /**
     * Creates a connection for binding the service, call bindService to
     * actually bind to this connection
     */
    void createConnection() {
        // The binder is cast to LocalBinder, so only an in-process bind of MTDBackgroundService
        // works. Every connection, including a reconnect, starts a scheduler.
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder iservice) {
                DebugLog.logError(new Throwable(),"DCSM","");
                MTDBackgroundService.LocalBinder binder = (MTDBackgroundService.LocalBinder)iservice;
                service = binder.getService();
                startSensorTask();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // resume passes whatever service is current, which is null after a disconnect.
                service = null;
                DebugLog.logError(new Throwable(),"DCSM","");
            }
        };
    }
    /**
     * Bind the service using the connection made by createConnection.
     * This may not connect immediately.
     * @see Context
     * @param context   The method's Context to bind to
     */
    void bindService(Context context)     {
        // BIND_AUTO_CREATE creates the service if it is not running. The connection arrives
        // asynchronously.
        context.getApplicationContext().bindService(MTDBackgroundService.getStartIntent(context), connection, Context.BIND_AUTO_CREATE);
    }
    /**
     * Stop the manager: unbind the service and stop the active sensors.
     * @see Context
     * @param context   The context id of the activity being destroyed
     */
    public void stop(Context context) {
        // Does nothing unless active. If the unbind throws, active stays true, but the sensors are
        // still stopped.
        if (active == true) {
            DebugLog.logError(new Throwable(), "DCSM","");
            try {
                context.getApplicationContext().unbindService(connection);
                MTDBackgroundService.stopIfIdle(context);
                setActive(false);
            } catch (Exception e) {
            }
            // Each sensor is stopped separately, so one failure is logged and does not prevent the
            // rest. The entries stay in activeSensors.
            for (Map.Entry entry : (Set<Map.Entry>) activeSensors.entrySet()) {
                try {
                    Sensor s = (Sensor)entry.getValue();

                    DebugLog.logError(new Throwable(), "DCSM"," "+SensorType.fromCode(s.getSensorType()));

                    s.stop(context);
                } catch (Exception e) {
                    DebugLog.logException("DCSM", "", e);
                }
            }
        }
    }
    /**
     * Resume the the manager, reschedules the active sensors.
     */
    public void resume() {
        if (active) {
            try {
                DebugLog.logError(new Throwable(), "DCSM","");
                HashMap tmpCopy = new HashMap(activeSensors);
                // Reschedules a copy of the active set with the current service, and only while
                // the manager is active.
                new DataCollectionScheduler(tmpCopy, false, service).execute();
                setActive(true);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Schedule a sensor to start running once applyPolicy is invoked
     * @param stype The {@link com.garrobex.security.mtd.datacollection.SensorType } of the sensor
     * @param start  time to start in seconds, e.g. value 4.0 means
     *               4 seconds from now
     * @param interval time in seconds between successive polls, e.g.
     *                 12.50 means run every 12.5 seconds
     */
    public void schedule(SensorType stype, float start, float interval) {
        Sensor sensor = (Sensor)registeredSensors.get(Integer.valueOf(stype.getCode()));
        if (sensor != null) {
            // Start and interval go through setBatteryDrain and setBatteryLevel, which
            // PollingSensor stores as poll start and poll interval. Scheduling the same type again
            // overwrites both.
            sensor.setBatteryDrain(start);
            sensor.setBatteryLevel(interval);

            activeSensors.put(Integer.valueOf(sensor.getSensorType()), sensor);

            DebugLog.logError(new Throwable(), "DCSM"," "+stype.name());
        }
    }
    /**
     * Removes the schedule of the sensor from running
     * @param stype The {@link com.garrobex.security.mtd.datacollection.SensorType } of the sensor to unschedule
     * @param context   unused
     */
    public void unschedule(SensorType stype, Context context) {
        Sensor sensor = (Sensor)activeSensors.get(Integer.valueOf(stype.getCode()));
        if (sensor != null) {
            // Removing a sensor does not stop it, so a task that is already running continues.
            activeSensors.remove(Integer.valueOf(sensor.getSensorType()));
            DebugLog.logError(new Throwable(),"DCSM"," "+stype.name());
        }
    }
    /**
     * Register a sensor to the list of sensors. Sensors are registered just once
     * @see Sensor
     * @param sensor The sensor to register
     */
    public void register(Sensor sensor) {
        DebugLog.logError(new Throwable(),"DCSM"," "+SensorType.fromCode(sensor.getSensorType()));
        // A later registration with the same type code replaces the earlier one.
        registeredSensors.put(Integer.valueOf(sensor.getSensorType()), sensor);
    }
    /**
     * Start sensor scheduling
     */
    public void startServiceTask() {
        // Each call made while not active starts another ServiceStartTask.
        if (active == false) {
            try {
                DebugLog.logError(new Throwable(), "DCSM","");
                new ServiceStartTask().execute();
            } catch (Exception e) {
            }
        }
    }
}
