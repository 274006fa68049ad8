/*
 * Drives the dialer the way a user does, clicking its keys and call button, then follows the call
 * to the screen it asks for. The call key queues work through JobScheduler, which this environment
 * does not run. The QueuedWork shadow records each queued intent, and press hands that intent to
 * BackProcessorService.onHandleWork by reflection, on the test thread. press then polls for the
 * first activity the call starts. dial adds a check that this is the call screen and waits until
 * each SIP call is placed. The tests cover a SIP call to a contact, a line that dials a
 * relationship number, a device-dialer call held back for the overlay permission, and hold with
 * media.
 */
package com.sydera.myids.datacalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.sydera.moviusgood.R;
import com.sydera.myids.PhoneScreen;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager;
import com.sydera.myids.datacalls.algo.AlgorithmStore;
import com.sydera.myids.datacalls.ui.CallScreenActivity;
import com.sydera.myids.datacalls.ui.CallsDetailActivity;
import com.sydera.myids.datacalls.ui.DialerActivity;
import com.sydera.myids.model.Identity;
import com.sydera.myids.model.RelationshipRecord;
import com.sydera.myids.networkframework.service.BackProcessorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.core.main.SipCall;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class, shadows = DialCallTest.QueuedWork.class)
public class DialCallTest {

    /** Keeps the work queued for job services, which the job scheduler here does not run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it is shared across tests; press clears it before each dial.
         */
        static final List<Intent> intents = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // The intent is recorded before the scheduler handles the work, and the call still
            // goes through to the scheduler.
            intents.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    /**
     * Indexed by digit, so KEYS[d] is the button for digit d. For example, press turns '7' into
     * '7' - '0' = 7 and clicks dialer_button_7.
     */
    private static final int[] KEYS = {R.id.dialer_button_0, R.id.dialer_button_1, R.id.dialer_button_2, R.id.dialer_button_3,
            R.id.dialer_button_4, R.id.dialer_button_5, R.id.dialer_button_6, R.id.dialer_button_7, R.id.dialer_button_8, R.id.dialer_button_9};

    /**
     * Set by each press, so a test can read the dialer's views afterwards or drive its lifecycle.
     */
    private ActivityController<DialerActivity> dialer;

    @After
    public void endCalls() throws Exception {
        CallsTestLine.endCalls();
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    public void dialedNumberGoesOutOverSipAndOpensTheCallScreen() throws Exception {
        // The number typed is one of the line's contacts, and the call is hers.
        long contactId = IncomingCallerNameTest.lineContact("Dee Park", "+15550107");
        // lineContact has already registered the line, so the dial uses it.
        Intent screen = dial("+15550107");
        // The user sees each key with its digit, the backspace and the call key.
        for (int i = 0; i < KEYS.length; i++) {
            View key = dialer.get().findViewById(KEYS[i]);
            PhoneScreen.assertShown(key);
            // The key at index i shows the digit i as its text.
            assertEquals(String.valueOf(i), ((TextView) key.findViewById(R.id.dial_number)).getText().toString());
        }
        PhoneScreen.assertShown(dialer.get().findViewById(R.id.dialer_button_star));
        PhoneScreen.assertShown(dialer.get().findViewById(R.id.dialer_button_pound));
        PhoneScreen.assertShown(dialer.get().findViewById(R.id.dialer_image_backspace_button));
        PhoneScreen.assertShown(dialer.get().findViewById(R.id.dialer_image_call_button));
        assertEquals("+15550107", screen.getStringExtra("PhoneNumber"));
        // A default of -1 makes a missing extra fail the check.
        assertEquals(contactId, screen.getLongExtra("ContactID", -1));
        assertEquals("Dee Park", screen.getStringExtra("ContactName"));
        // The dialed call is the only one in the algorithm store.
        assertEquals(1L, AlgorithmStore.INSTANCE.count());
        SipCall call = SipCallManager.INSTANCE.getCalls().values().iterator().next();
        // dial waited for placement, and an outgoing call is answered at once, so the call is
        // confirmed.
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getCallInfo().getState());
        assertEquals(CallsTestLine.LINE, call.getSls());
        // Ending the call gives the calls tab its one row. The CallsTabTest instance below is used
        // only for its helper, which asserts that exactly one row is listed.
        SipCallManager.INSTANCE.endCall("+15550107");
        // Her calls, from the calls tab's row, keep her name.
        View row = new CallsTabTest().onlyRowOnTheCallsTab();
        assertEquals("Dee Park", ((TextView) row.findViewById(R.id.caller_name)).getText().toString());
        row.findViewById(R.id.call_Content).performClick();
        Intent calls = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
        // The detail screen is built from the intent the row's click started, since Robolectric
        // starts no activity itself.
        CallsDetailActivity detail = Robolectric.buildActivity(CallsDetailActivity.class, calls).setup().get();
        assertEquals("Dee Park", ((TextView) detail.findViewById(R.id.tvFirstName)).getText().toString());
    }

    @Test
    public void relationshipLineDialsTheRelationshipNumber() throws Exception {
        long line = CallsTestLine.register();
        // register gave the line algorithm 0; 1 makes it dial through a relationship number.
        ContentValues algorithm = new ContentValues();
        algorithm.put("algorithm", 1);
        MyIDsApplication.context.getContentResolver().update(new Identity().getUri(), algorithm, "_id=?",
                new String[]{String.valueOf(line)});
        // The relationship number the server gave this line for the number typed.
        MyIDsApplication.getSettings().setDeviceNumber("15550001111");
        // The record ties this line, the device number set above and the typed guest number to the
        // number actually dialed. Here 5551234 becomes +15559990000.
        ContentValues relation = new ContentValues();
        relation.put("identity", line);
        relation.put("relation_num", "+15559990000");
        relation.put("device_num", "15550001111");
        relation.put("guest_num", "5551234");
        MyIDsApplication.context.getContentResolver().insert(new RelationshipRecord().getUri(), relation);

        Intent screen = dial("5551234");
        assertEquals("+15559990000", screen.getStringExtra("PhoneNumber"));
        // The call is ended by the number it went to, not the number typed.
        SipCallManager.INSTANCE.endCall("+15559990000");
    }

    @Test
    public void deviceDialerCallWaitsForTheOverlayPermissionAndGoesOutOnReturn() throws Exception {
        long line = CallsTestLine.register();
        // register gave the line mechanism 1, which goes over SIP; with 0 the call goes to the
        // device's dialer as ACTION_CALL.
        ContentValues mechanism = new ContentValues();
        mechanism.put("call_mechanism_out", 0);
        MyIDsApplication.context.getContentResolver().update(new Identity().getUri(), mechanism, "_id=?",
                new String[]{String.valueOf(line)});
        shadowOf(MyIDsApplication.instance).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowSettings.setCanDrawOverlays(false);

        // With the overlay refused, the first screen the call asks for is the overlay-permission
        // settings, not the call.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, press("5551234").getAction());
        // The user allows the overlay and comes back to the dialer.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands in for coming back from settings. On resume the held call
        // goes out, as the next started activity shows.
        dialer.pause().resume();
        Intent call = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void aCallTakenOffHoldHasItsAudioAgain() throws Exception {
        CallsTestLine.register();
        assertTrue(SipCallManager.INSTANCE.makeCall("5551234", CallsTestLine.LINE, -1L));
        SipCall call = SipCallManager.INSTANCE.getCalls().values().iterator().next();
        // setHold needs a placed call, and the call has no info until the executor places it.
        assertNotNull(CallsTestLine.awaitPlaced(call));

        // Holding removes the call's media, and releasing the hold restores it.
        assertTrue(SipCallManager.INSTANCE.setHold("5551234", true));
        assertFalse(call.hasMedia());
        assertTrue(SipCallManager.INSTANCE.setHold("5551234", false));
        assertTrue(call.hasMedia());
    }

    /** Types the number on the dialer and presses call; returns the call screen the call asks for. */
    private Intent dial(String number) throws Exception {
        Intent screen = press(number);
        // Only a call screen may start here; a device-dialer or permission screen fails this
        // check.
        assertEquals(CallScreenActivity.class.getName(), screen.getComponent().getClassName());
        // The call screen is asked for before the app's executor places the call: wait for that.
        for (SipCall call : SipCallManager.INSTANCE.getCalls().values()) {
            assertNotNull(CallsTestLine.awaitPlaced(call));
        }
        return screen;
    }

    /** Types the number on the dialer ('+' by holding 0) and presses call; returns the first screen the call asks for. */
    private Intent press(String number) throws Exception {
        QueuedWork.intents.clear();
        // JobIntentService keeps the enqueuer (and its job scheduler) of an earlier test: start anew.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // A fresh dialer for each number, so digits typed earlier are not kept.
        dialer = Robolectric.buildActivity(DialerActivity.class).setup();
        for (char key : number.toCharArray()) {
            // Handles only '+' and digits. Any other character indexes outside KEYS and throws.
            if (key == '+') {
                dialer.get().findViewById(R.id.dialer_button_0).performLongClick();
            } else {
                dialer.get().findViewById(KEYS[key - '0']).performClick();
            }
        }
        dialer.get().findViewById(R.id.dialer_image_call_button).performClick();

        // The call key queues the call for BackProcessorService; the queued work runs as its job would.
        assertEquals(1, QueuedWork.intents.size());
        // A created service, so onHandleWork runs on it in this thread.
        BackProcessorService service = Robolectric.buildService(BackProcessorService.class).create().get();
        // onHandleWork is protected, so it is reached by reflection.
        Method handle = BackProcessorService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        // Removing the intent leaves the list empty for the next press.
        handle.invoke(service, QueuedWork.intents.remove(0));

        // The call is placed on the app's executor; wait for the call screen to be asked for.
        Intent screen = null;
        // Polls up to 50 times at 100 ms, idling the main looper first, because the request to
        // start the screen may be posted there.
        for (int i = 0; i < 50 && screen == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
            if (screen == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(screen);
        return screen;
    }
}
