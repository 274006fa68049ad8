/*
 * Sends actions straight to a BackProcessorService's onHandleWork and checks what each proclet
 * does: events posted on the default EventBus, which this test subscribes to, and an alarm
 * scheduled with AlarmManager. Setup clears JobIntentService's static enqueuer map, registers with
 * the bus and creates the service through Robolectric. Teardown unregisters, so the bus holds no
 * test instance afterwards.
 */
package com.sydera.myids.networkframework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.model.Identity;
import com.sydera.myids.networkframework.service.network.NetworkEvent;
import com.sydera.myids.networkframework.service.proclets.ConnectivityProclet;
import com.sydera.myids.networkframework.service.proclets.Proclet;
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncReceiver;

import androidx.core.app.JobIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.events.NamedEvent;

/** Actions sent to BackProcessorService reach their proclets, which do their work. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class BackProcessorServiceTest {
    /**
     * Prefix of every action string; a proclet name such as "connectivity" or "syncInterval" is
     * appended to it.
     */
    private static final String ACTION = "com.sydera.myids.networkframework.service.action.";

    /**
     * Both subscribers add to this thread-safe queue, so a test can wait up to five seconds for an
     * event whichever thread posts it.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private BackProcessorService service;

    @Subscribe
    public void onNetwork(NetworkEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onNamed(NamedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps the enqueuer (and its job scheduler) of an earlier test: start anew.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(BackProcessorService.class).create().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void lostConnectivityIsQueuedAndPostedAsNetworkEvent() throws Exception {
        Context context = MyIDsApplication.context;
        ConnectivityProclet.Companion.setConnected(context, false);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean queued = false;
        // Any pending job whose service class is BackProcessorService counts, and queued stays
        // true once one matches.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            queued |= BackProcessorService.class.getName().equals(job.getService().getClassName());
        }
        assertTrue(queued);

        // The pending job is left alone. The same action is handed to onHandleWork directly, with
        // false as its value, so the proclet runs within this call.
        service.onHandleWork(new Intent(ACTION + "connectivity").putExtra(Proclet.EXTRA_VALUE, false));

        // poll returns null after five seconds with no event, which assertNotNull then reports. A
        // different event type arriving first would fail the cast.
        NetworkEvent event = (NetworkEvent) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertFalse(event.getStatus());
        assertFalse(ConnectivityProclet.Companion.isNetworkConnected());
    }

    @Test
    public void setThemePostsTheThemeName() throws Exception {
        service.onHandleWork(new Intent(ACTION + "startSetTheme").putExtra(Proclet.EXTRA_NAME, "dark"));

        NamedEvent event = (NamedEvent) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals("dark", event.name);
    }

    @Test
    public void syncIntervalArmsTheExchangeSyncAlarm() {
        ContentValues row = new ContentValues();
        row.put("name", "Work");
        row.put("number", "+15550100");
        row.put("active", 1);
        // The identity's own interval, one hour in milliseconds, is the interval the alarm is
        // expected to repeat at.
        row.put("exchange_sync_interval", 3_600_000L);
        Uri uri = MyIDsApplication.context.getContentResolver().insert(new Identity().getUri(), row);
        long id = Long.parseLong(uri.getLastPathSegment());
        // The intent names no identity, so the row is made the selected identity before the action
        // is sent.
        MyIDsApplication.getSettings().setSelectedIdentityId(id);

        service.onHandleWork(new Intent(ACTION + "syncInterval").putExtra(Proclet.EXTRA_SETTING_VALUE, "1 hour"));

        AlarmManager alarms = (AlarmManager) MyIDsApplication.context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(3_600_000L, alarm.getIntervalMs());
        // The PendingIntent's saved intent must target ExchangeSyncReceiver and carry the row id
        // as "_id". The -1 default makes a missing extra fail the check.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ExchangeSyncReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(id, fired.getLongExtra("_id", -1));
    }
}
