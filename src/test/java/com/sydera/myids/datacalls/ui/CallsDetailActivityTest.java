/*
 * Stores one missed call for +15550199 under the current line and opens the call detail screen for
 * that number through its "PhoneNumber" extra. It then checks that the screen's list holds exactly
 * that call, described as missed, and that the phone-screen icons show.
 */
package com.sydera.myids.datacalls.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.CallLog;
import android.widget.ListView;

import com.sydera.moviusgood.R;
import com.sydera.myids.PhoneScreen;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.datacalls.model.Calls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class CallsDetailActivityTest {

    /** On a phone's screen the call back and WhatsApp icons show. */
    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    public void detailListsTheCallsWithTheNumber() {
        // The row's line is read back from the application after the selection is set to -1,
        // rather than being written as a fixed id.
        MyIDsApplication.getSettings().setSelectedIdentityId(-1);
        Calls row = new Calls();
        row.setIdentity(MyIDsApplication.getCurrentIdentityId());
        row.setNumber("+15550199");
        row.setDate(System.currentTimeMillis());
        row.setType(CallLog.Calls.MISSED_TYPE);
        // A result that is not above zero means the call was not stored.
        assertTrue(row.insert() > 0);

        Intent intent = new Intent(MyIDsApplication.context, CallsDetailActivity.class)
                .putExtra("PhoneNumber", "+15550199");
        CallsDetailActivity detail = Robolectric.buildActivity(CallsDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.calls_detail_list);
        assertEquals(1, list.getAdapter().getCount());
        // The test expects the single item's text to begin with "Missed" for a MISSED_TYPE row.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Missed"));
        PhoneScreen.assertShown(detail.findViewById(R.id.call_detail_phone_icon));
        PhoneScreen.assertShown(detail.findViewById(R.id.ivMessageWhatsApp));
    }
}
