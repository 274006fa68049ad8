/*
 * Checks, against the container's real security config, that opening the container with an MTD
 * policy that enables data collection starts the battery collector, and that opening it again once
 * that policy is gone stops collection. The test first binds the in-process background service,
 * posts a sticky battery broadcast and puts the policy into the application policy, and only then
 * calls activityInit. After that it polls the main looper until the sensor reports started.
 */
package com.garrobex.security.mtd.datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.garrobex.security.mtd.MTDBackgroundService;
import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.config2.SecurityConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The container opens with a threat policy: its collectors start; a policy without MTD stops them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContainerStartTest {

    @After
    public void tearDown() {
        // The policy key is removed even when the test fails, so later tests do not open the
        // container with data collection on.
        GDAndroid.getInstance().getApplicationPolicy().remove("mtdPolicy");
    }

    @Test
    public void authorizationAppliesThreatPolicy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton field makes the next getInstance build a fresh config, which then
        // becomes the sensors' data sink, so no config state left by another test carries over.
        Field instance = SecurityConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BaseSensor.dataSink = SecurityConfig.getInstance();
        MTDBackgroundService service = Robolectric.buildService(MTDBackgroundService.class).create().get();
        // A bindService to the service's component gets this instance's own binder, so the
        // container talks to the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MTDBackgroundService.class), service.onBind(null));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        GDAndroid.getInstance().getApplicationPolicy().put("mtdPolicy", new JSONObject()
                .put("dataCollectionEnabled", true)
                .put("dataCollectionBatterySensorEnabled", true));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        GDAndroid.getInstance().activityInit(activity);
        long end = System.currentTimeMillis() + 10000;
        // Waits at most ten seconds, running main-looper work every 10 ms, since the start may
        // come from work posted to the main looper rather than from activityInit itself.
        while (!BatterySensor.getInstance().started && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(SensorManager.isActive());
        assertTrue(BatterySensor.getInstance().started);

        // No looper idling follows this second activityInit, so the stop must already have taken
        // effect by the time the call returns.
        GDAndroid.getInstance().getApplicationPolicy().remove("mtdPolicy");
        GDAndroid.getInstance().activityInit(activity);
        assertFalse(SensorManager.isActive());
    }
}
