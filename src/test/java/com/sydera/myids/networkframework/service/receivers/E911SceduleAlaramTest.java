/*
 * Checks that delivering the E911SceduleAlaram broadcast clears the E911 24-hour flag on the
 * selected identity, reading the row back through Identity.load.
 */
package com.sydera.myids.networkframework.service.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.model.Identity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The E911 alarm, 24 hours after an emergency call, ends the identity's E911 period. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class E911SceduleAlaramTest {

    @Test
    public void e911AlarmEndsTheTwentyFourHourPeriod() {
        Context context = MyIDsApplication.context;
        ContentValues row = new ContentValues();
        row.put("name", "Work");
        row.put("number", "+15550100");
        row.put("active", 1);
        // The flag starts set, so the assertion below sees a change made by the receiver.
        row.put("e911_24hrs_enable", 1);
        Uri uri = context.getContentResolver().insert(new Identity().getUri(), row);
        long id = Long.parseLong(uri.getLastPathSegment());
        // The broadcast carries no identity id, so the new row is made the selected identity
        // before the broadcast is delivered.
        MyIDsApplication.getSettings().setSelectedIdentityId(id);

        // onReceive is called directly, so the change must be in the database by the time it
        // returns.
        new E911SceduleAlaram().onReceive(context, new Intent(context, E911SceduleAlaram.class));

        Identity identity = new Identity();
        assertTrue(identity.load(id));
        assertFalse(identity.isE911TwentyFourHrsEnabled());
        identity.close();
    }
}
