package com.sydera.myids.datacalls;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager;
import com.sydera.myids.model.Identity;

import org.pjsip.core.main.SipCall;
import org.pjsip.core.main.SipCore;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.Shadows;

/** Test set-up shared by the call tests: one SIP line, registered on the engine. */
public final class CallsTestLine {
    public static final String LINE = "+15550100";

    private CallsTestLine() {
    }

    /**
     * Adds the identity (SIP calls, direct numbers, signed up to E911, as the app asks before a call)
     * and registers its account; returns its row id.
     */
    public static long register() {
        Shadows.shadowOf(MyIDsApplication.instance).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // A line of an earlier test in the same process goes, so lookups by number find this one.
        MyIDsApplication.context.getContentResolver().delete(new Identity().getUri(), "number=?", new String[]{LINE});
        ContentValues line = new ContentValues();
        line.put("name", "Work");
        line.put("number", LINE);
        line.put("active", 1);
        line.put("call_mechanism_out", 1);
        line.put("algorithm", 0);
        line.put("e911_status", 1);
        Uri row = MyIDsApplication.context.getContentResolver().insert(new Identity().getUri(), line);
        MyIDsApplication.getSettings().setSelectedIdentityId(Long.parseLong(row.getLastPathSegment()));

        SipCore.INSTANCE.start(MyIDsApplication.context);
        SipCore.INSTANCE.setCallObserver(SipCallManager.INSTANCE);
        SipCallManager.INSTANCE.setSipAccount(SipCore.INSTANCE.createAccount("192.0.2.10", "sip:", 5061,
                "sip.example.net", "secret", LINE, true, 300));
        return Long.parseLong(row.getLastPathSegment());
    }

    /**
     * Waits (5 s at most) for the app's executor to place the call: until then it has no info, and an
     * outgoing call is answered at once; returns its info, null if it never came.
     */
    public static CallInfo awaitPlaced(SipCall call) throws InterruptedException {
        for (int i = 0; i < 50 && (call.getCallInfo() == null
                || !call.getInbound() && call.getCallInfo().getState() != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED); i++) {
            Thread.sleep(100);
        }
        return call.getCallInfo();
    }

    /** Ends the calls a test leaves under way, failed or not, so that the tests after it start with none. */
    public static void endCalls() throws InterruptedException {
        for (SipCall call : SipCallManager.INSTANCE.getCalls().values()) {
            awaitPlaced(call);
        }
        SipCallManager.INSTANCE.endCall();
    }
}
