/*
 * Follows incoming SIP calls on the shared line through their screens and notification.
 * receiveCall on the registered account asks for CallScreenActivity. The test builds that activity
 * from the intent, since Robolectric starts none, and idles the main looper so fragment changes
 * take effect. The ringing state shows the IncCallNotifFragment, and answering switches to the
 * OngoingCallFragment. The ringing notification posted under IncomingCallNotifier.NOTIFICATION_ID
 * has two actions, used here as answer (first) and decline (second). Each test checks that an
 * ended call leaves the algorithm store empty, or that the call log or the screen reflects the
 * result.
 */
package com.sydera.myids.datacalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.TextView;

import com.sydera.moviusgood.R;
import com.sydera.myids.PhoneScreen;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager;
import com.sydera.myids.datacalls.algo.AlgorithmStore;
import com.sydera.myids.datacalls.model.Calls;
import com.sydera.myids.datacalls.ui.CallScreenActivity;
import com.sydera.myids.datacalls.util.IncomingCallNotifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class IncomingCallTest {

    @After
    public void endCalls() throws Exception {
        CallsTestLine.endCalls();
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    public void incomingCallRingsIsAnsweredHungUpAndLogged() {
        // The identity's row id is needed later to find the call in the log.
        long identityId = CallsTestLine.register();
        // The far side calls the line.
        SipCallManager.INSTANCE.getSipAccount().receiveCall("sip:+15557654@sip.example.net");

        Intent screen = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), screen.getComponent().getClassName());
        CallScreenActivity activity = Robolectric.buildActivity(CallScreenActivity.class, screen).setup().get();
        // Lets the activity's fragment transaction commit before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("IncCallNotifFragment"));
        // The user sees answer and decline.
        PhoneScreen.assertShown(activity.findViewById(R.id.ics_call_button_notification_answer));
        PhoneScreen.assertShown(activity.findViewById(R.id.ics_call_button_notification_dismiss));

        activity.findViewById(R.id.ics_call_button_notification_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("OngoingCallFragment"));
        // Answering records a start time in the algorithm store.
        assertTrue(AlgorithmStore.INSTANCE.getCallStartTime() > 0L);
        // The user sees the controls of the call in progress.
        for (int id : new int[]{R.id.ics_call_button_hangup, R.id.ics_call_button_dialpad, R.id.ics_call_button_hold, R.id.ics_call_button_mic,
                R.id.ics_call_button_speaker, R.id.ics_call_button_transfer, R.id.ics_call_button_transfer_call}) {
            PhoneScreen.assertShown(activity.findViewById(id));
        }
        // The keypad's keys show in its number field and go to the call as tones.
        activity.findViewById(R.id.ics_call_button_dialpad).performClick();
        PhoneScreen.assertShown(activity.findViewById(R.id.dialer_button_5));
        activity.findViewById(R.id.dialer_button_5).performClick();
        activity.findViewById(R.id.dialer_button_pound).performClick();
        // The number field shows the keys in the order they were pressed.
        assertEquals("5#", ((TextView) activity.findViewById(R.id.dialer_text_number_dialed)).getText().toString());
        // The same digits are recorded as DTMF on the SIP call whose far number is the caller's.
        assertEquals("5#", SipCallManager.INSTANCE.getCalls().values().stream()
                .filter(c -> "+15557654".equals(c.getActualFarNumber())).findFirst().get().getDialedDtmf());

        // Hanging up clears the store and writes an incoming entry to the call log for this
        // identity.
        activity.findViewById(R.id.ics_call_button_hangup).performClick();
        assertEquals(0L, AlgorithmStore.INSTANCE.count());
        Calls log = new Calls();
        assertTrue(log.queryNumber(identityId, "+15557654"));
        assertEquals(CallLog.Calls.INCOMING_TYPE, log.getType());
        log.close();
    }

    @Test
    public void incomingCallIsNotifiedAndAnsweredFromTheNotification() throws Exception {
        CallsTestLine.register();
        SipCallManager.INSTANCE.getSipAccount().receiveCall("sip:+15557655@sip.example.net");
        // Drops the ringing screen's request, so the next started activity is the one the answer
        // action starts.
        shadowOf(MyIDsApplication.instance).clearNextStartedActivities();

        NotificationManager manager = MyIDsApplication.context.getSystemService(NotificationManager.class);
        Notification ringing = shadowOf(manager).getNotification(IncomingCallNotifier.NOTIFICATION_ID);
        assertNotNull(ringing);
        assertEquals(2, ringing.actions.length);
        // Answer: the receiver opens the call screen, which answers the call.
        ringing.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), screen.getComponent().getClassName());
        CallScreenActivity activity = Robolectric.buildActivity(CallScreenActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen opened from the notification goes straight to the ongoing call.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("OngoingCallFragment"));
        assertTrue(AlgorithmStore.INSTANCE.getCallStartTime() > 0L);
        // Answering removes the ringing notification.
        assertNull(shadowOf(manager).getNotification(IncomingCallNotifier.NOTIFICATION_ID));
        SipCallManager.INSTANCE.endCall("+15557655");
    }

    @Test
    public void declineFromTheNotificationClosesTheRingingScreen() throws Exception {
        CallsTestLine.register();
        SipCallManager.INSTANCE.getSipAccount().receiveCall("sip:+15557656@sip.example.net");
        Intent screen = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
        CallScreenActivity activity = Robolectric.buildActivity(CallScreenActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("IncCallNotifFragment"));

        NotificationManager manager = MyIDsApplication.context.getSystemService(NotificationManager.class);
        // The second action declines the call.
        shadowOf(manager).getNotification(IncomingCallNotifier.NOTIFICATION_ID).actions[1].actionIntent.send();
        // Moves the main looper's clock on by two seconds, so work posted with a delay up to then
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0L, AlgorithmStore.INSTANCE.count());
        assertTrue(activity.isFinishing());
    }
}
