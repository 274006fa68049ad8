/*
 * Drives the data-collection sensors through the background service, with RecordingConfig
 * installed as the process-wide security config. Each test sets the MTD flag and policy directly
 * and reads back what the sensors report. Every policy change is followed by
 * ThreatScanner.stopScan, after which the tests expect the running sensors to match the config.
 * The tests cover a battery sensor fed by a sticky broadcast and a threads sensor that reports
 * only when a polling intent reaches the service. They also cover removing a sensor the policy no
 * longer enables, and stopping the sensors and the service when MTD is turned off.
 */
package com.garrobex.security.mtd.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.garrobex.security.mtd.MTDBackgroundService;
import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.threatscan.ThreatScanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorManagerTest {
    private Application app;
    private RecordingConfig config;
    private MTDBackgroundService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installing replaces the singleton config and the sensors' sink and sets this application
        // as the base context, before the service is built.
        config = RecordingConfig.install(app);
        // the host binds the in-process service and hands over its binder
        service = Robolectric.buildService(MTDBackgroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MTDBackgroundService.class), service.onBind(null));
        // Level 42 of scale 100 reads back later as a battery level of 0.42, and the charging
        // status as the string charging.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendStickyBroadcast(battery);
        // Makes Process.myPid under Robolectric return the JVM's real process id.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
    }

    @After
    public void tearDown() throws Exception {
        // Puts the container's own config back so later tests do not report into this test's map.
        RecordingConfig.uninstall();
    }

    @Test
    public void bridgeAppliesPolicy_sensorsRunAndPoll_mtdOffStopsThem() throws Exception {
        // The poll interval of 60 applies only to the threads sensor; the test never waits for it
        // but sends the polling intent itself.
        config.policy = new MTDPolicy(new JSONObject()
                .put("dataCollectionEnabled", true)
                .put("dataCollectionBatterySensorEnabled", true)
                .put("dataCollectionThreadsSensorEnabled", true)
                .put("dataCollectionThreadsSensorPollInterval", 60));

        ThreatScanner.getInstance().stopScan(app);

        // battery collects at once, from the host's battery broadcast
        config.await("batteryDrain");
        // 42 / 100 = 0.42, compared within 0.001 because the value is a float.
        assertEquals(0.42f, (Float) config.reported.get("batteryLevel"), 0.001f);
        assertEquals("charging", config.reported.get("batteryState"));
        assertTrue(SensorManager.isActive());

        // the threads sensor is scheduled: a polling request is queued for the service
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        // The job may be queued by main-looper work, so the loop idles the looper for up to ten
        // seconds before asserting.
        while (jobs.getPendingJob(SensorJobService.JOB_ID) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(jobs.getPendingJob(SensorJobService.JOB_ID));
        // Nothing is reported for threads before a poll arrives, so scheduling the sensor alone
        // does not collect.
        assertNull(config.reported.get("applicationThreads"));
        Intent poll = new Intent(SensorJobService.ACTION_SENSOR_POLLING)
                .putExtra(SensorJobService.EXTRA_SENSOR_ID, SensorType.THREADS_SENSOR.getCode());
        // The extra carries the threads sensor's code, naming the sensor the service is asked to
        // poll.
        service.onStartCommand(poll, 0, 1);
        Object[] threads = (Object[]) config.await("applicationThreads");
        assertTrue(threads.length > 1);

        config.mtd = false;
        ThreatScanner.getInstance().stopScan(app);

        // These three checks follow stopScan with no looper idling, so turning MTD off must stop
        // the manager and both sensors within that call.
        assertFalse(SensorManager.isActive());
        assertFalse(BatterySensor.getInstance().started);
        assertFalse(ThreadsSensor.getInstance().started);
    }

    @Test
    public void certificateCollectionTurnedOffUnschedulesTheCertificatesSensor() throws Exception {
        config.policy = new MTDPolicy(new JSONObject()
                .put("dataCollectionEnabled", true)
                .put("dataCollectionCertificateSensorEnabled", true));
        ThreatScanner.getInstance().stopScan(app);
        awaitActive();
        assertNotNull(SensorManager.getSensor(SensorType.CA_CERTIFICATES_SENSOR.getCode()));

        // Collection stays enabled, so the manager remains active and awaitActive returns at once;
        // only the certificate sensor's flag is dropped.
        config.policy = new MTDPolicy(new JSONObject().put("dataCollectionEnabled", true));
        ThreatScanner.getInstance().stopScan(app);
        awaitActive();

        assertNull(SensorManager.getSensor(SensorType.CA_CERTIFICATES_SENSOR.getCode()));
    }

    @Test
    public void mtdOffStopsTheBackgroundService() throws Exception {
        ThreatScanner.getInstance().stopScan(app);
        awaitActive();
        // only the stop that turning MTD off brings counts
        while (shadowOf(app).getNextStoppedService() != null) {
        }

        config.mtd = false;
        ThreatScanner.getInstance().stopScan(app);

        // The drain above leaves only stops recorded after MTD went off, and the first of them
        // must name the background service.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MTDBackgroundService.class.getName(), stopped.getComponent().getClassName());
    }

    /**
     * Polls for up to ten seconds, idling the main looper every 10 ms, and fails through the final
     * assertion on timeout.
     */
    private static void awaitActive() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!SensorManager.isActive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(SensorManager.isActive());
    }
}
