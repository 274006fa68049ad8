/*
 * Checks that GetE911LastCalledWorker, given an emergency call record on the backend for the
 * selected identity's number, schedules an alarm 24 hours after that call ended and turns on the
 * identity's E911 24-hour flag. Each test gets a fresh DatabaseHelper instance before and after it
 * runs. ApiServiceFactory is pointed at a newly started backend. The worker's input data is empty,
 * so the identity is made the selected one beforehand.
 */
package com.sydera.myids.network.e911LastCalled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.localdb.helper.DatabaseHelper;
import com.sydera.myids.model.Identity;
import com.sydera.myids.network.ApiServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import backend.AdkBackend;

import static org.robolectric.Shadows.shadowOf;

/** The worker WorkScheduler names as "getE911LastCalled" arms the E911 alarm 24 h after the last emergency call ended. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class GetE911LastCalledWorkerTest {
    private AdkBackend backend;

    @Before
    public void startBackend() throws ReflectiveOperationException {
        newDatabase();
        backend = new AdkBackend(0).start();
        ApiServiceFactory.setBaseUrl(backend.url());
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        backend.stop();
        newDatabase();
    }

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    private static void newDatabase() throws ReflectiveOperationException {
        // Clearing the static field makes the next use of DatabaseHelper build a new helper. Doing
        // it after the test as well keeps this test's helper from reaching the next test.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aCallThatEndedAnHourAgoArmsTheAlarmTwentyThreeHoursOut() {
        ContentValues row = new ContentValues();
        row.put("name", "Work");
        row.put("number", "15550002000");
        row.put("active", 1);
        // The content provider returns the new row's URI, whose last path segment is the row id
        // used to select the identity and later reload it.
        long id = Long.parseLong(MyIDsApplication.context.getContentResolver().insert(new Identity().getUri(), row).getLastPathSegment());
        MyIDsApplication.getSettings().setSelectedIdentityId(id);
        // A ten-minute emergency call that ended an hour ago.
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> cdr = new HashMap<>();
        cdr.put("type", "emergency");
        cdr.put("primaryNumber", "15550002000");
        // Times are seconds since the epoch: a start 4200 s ago and an end 3600 s ago give a 600 s
        // call.
        cdr.put("startTime", String.valueOf(now - 4200));
        cdr.put("endTime", String.valueOf(now - 3600));
        backend.getState().getCdrs().add(cdr);
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);

        assertEquals(ListenableWorker.Result.success(), new GetE911LastCalledWorker(MyIDsApplication.context, params).doWork());

        AlarmManager alarms = (AlarmManager) MyIDsApplication.context.getSystemService(Context.ALARM_SERVICE);
        // The trigger time is compared with elapsedRealtime, so the alarm is expected in that
        // clock's base. An end one hour ago plus 24 h leaves 23 h, which is 82,800,000 ms, with a
        // minute of slack for time spent in the test.
        long delay = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertEquals(23 * 3600_000L, delay, 60_000L);
        Identity identity = new Identity();
        assertTrue(identity.load(id));
        assertTrue(identity.isE911TwentyFourHrsEnabled());
        identity.close();
    }
}
