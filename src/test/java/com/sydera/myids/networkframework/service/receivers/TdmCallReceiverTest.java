/*
 * Drives TdmCallReceiver through an off-hook broadcast and then an idle phone-state broadcast. It
 * checks the static call state the receiver keeps: whether a native call is ongoing, the call
 * count and the stored TDM number.
 */
package com.sydera.myids.networkframework.service.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Phone-state broadcasts tell the app whether a native call is going on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TdmCallReceiverTest {

    @Test
    public void nativeCallIsFollowedUntilThePhoneIsIdle() {
        Context context = RuntimeEnvironment.getApplication();
        TdmCallReceiver receiver = new TdmCallReceiver();
        // The number is set before the broadcasts so the test can see the idle state clear it back
        // to null.
        TdmCallReceiver.setTdmNumber("+15550199");

        receiver.onReceive(context, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertTrue(TdmCallReceiver.Companion.isNativeCallOngoing());
        // Off-hook raises the count from zero to one; idle brings it back to zero and ends the
        // native call.
        assertEquals(1L, TdmCallReceiver.getCallCount());

        receiver.onReceive(context, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(TdmCallReceiver.Companion.isNativeCallOngoing());
        assertEquals(0L, TdmCallReceiver.getCallCount());
        assertNull(TdmCallReceiver.Companion.getTdmNumber());
    }

    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }
}
