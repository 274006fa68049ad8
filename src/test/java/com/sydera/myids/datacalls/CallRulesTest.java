/*
 * Checks three call rules with Robolectric: an emergency number leaves the SIP stack for the
 * device's emergency dialer, do-not-disturb refuses an outgoing call with a failure event, and a
 * rejected incoming call is logged as rejected. Each test first registers the shared line through
 * CallsTestLine. Only the do-not-disturb test subscribes this instance to the default EventBus, so
 * only it fills the failures list. tearDown undoes the state that outlives a test (the bus
 * subscription and the profile's do-not-disturb flag), then ends any call left so the next test
 * starts with none.
 */
package com.sydera.myids.datacalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CallLog;

import app.events.CallFailureEvent;

import com.sydera.moviusgood.R;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager;
import com.sydera.myids.datacalls.algo.AlgorithmStore;
import com.sydera.myids.datacalls.algo.CallDataAlgorithm;
import com.sydera.myids.datacalls.model.Calls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** Rules of placing and ending calls on a SIP line. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class CallRulesTest {

    /**
     * Filled by onCallFailure, and only while this instance is registered on the default EventBus.
     */
    private final List<CallFailureEvent> failures = new ArrayList<>();

    /**
     * EventBus finds this handler by its annotation and its parameter type, so it receives
     * CallFailureEvent posts only.
     */
    @Subscribe
    public void onCallFailure(CallFailureEvent event) {
        failures.add(event);
    }

    @After
    public void tearDown() throws Exception {
        // Only the do-not-disturb test registers, so the other tests skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The flag lives on the application's user session, which outlives this test instance; if
        // it stayed on, later tests' calls would be refused.
        MyIDsApplication.getUserSession().getProfile().setDndEnabled(false);
        CallsTestLine.endCalls();
    }

    @Test
    public void emergencyNumberGoesToTheDeviceEmergencyDialerNotOverSip() {
        long line = CallsTestLine.register();
        // Allows the overlay, so the first activity started is the one this test checks.
        ShadowSettings.setCanDrawOverlays(true);

        CallDataAlgorithm.INSTANCE.makeCall(String.valueOf(line), "911", -1L);

        Intent dial = shadowOf(MyIDsApplication.instance).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals("com.android.phone.EmergencyDialer.DIAL", dial.getAction());
        assertEquals("tel:911", dial.getDataString());
        // No SIP call was created for the emergency number.
        assertTrue(SipCallManager.INSTANCE.getCalls().isEmpty());
    }

    @Test
    public void doNotDisturbRefusesTheCallWithTheDeclinedMessage() {
        long line = CallsTestLine.register();
        MyIDsApplication.getUserSession().getProfile().setDndEnabled(true);
        EventBus.getDefault().register(this);

        CallDataAlgorithm.INSTANCE.makeCall(String.valueOf(line), "5551234", -1L);

        // The assertion follows makeCall directly, so the test relies on the event reaching the
        // subscriber before makeCall returns.
        assertEquals(1, failures.size());
        assertEquals(MyIDsApplication.context.getString(R.string.call_declined), failures.get(0).getMessage());
        // The refused call leaves nothing in the algorithm store.
        assertEquals(0L, AlgorithmStore.INSTANCE.count());
    }

    @Test
    public void declinedIncomingCallIsLoggedAsRejected() {
        long line = CallsTestLine.register();
        SipCallManager.INSTANCE.getSipAccount().receiveCall("sip:+15557654@sip.example.net");

        // The call is named by the user part of the caller's SIP URI.
        SipCallManager.INSTANCE.rejectCall("+15557654");

        assertEquals(0L, AlgorithmStore.INSTANCE.count());
        Calls log = new Calls();
        // Looks up the log row for this identity's row id and the caller's number; getType then
        // reads that row, and close releases it.
        assertTrue(log.queryNumber(line, "+15557654"));
        assertEquals(CallLog.Calls.REJECTED_TYPE, log.getType());
        log.close();
    }
}
