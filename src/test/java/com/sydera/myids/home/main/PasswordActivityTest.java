/*
 * Checks the lock screen against a profile password set up before each test. A wrong code keeps
 * the screen open, clears the field and counts one attempt, while the right code finishes the
 * screen and resets the count. The app under test is a plain Application, so the session is
 * installed through MyIDsApplication's static setter.
 */
package com.sydera.myids.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import com.sydera.moviusgood.R;
import com.sydera.myids.PhoneScreen;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.model.ProfileDetails;
import com.sydera.myids.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PasswordActivityTest {

    /**
     * Kept so the test can read the attempt count that the screen updates on this same object.
     */
    private ProfileDetails details;

    @Before
    public void setUp() {
        details = new ProfileDetails();
        details.setPassword("2468");
        details.setPasswordEnabled(true);
        UserSession session = new UserSession();
        session.setProfileDetails(details);
        MyIDsApplication.setUserSession(session);
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    public void onlyTheProfilePasswordUnlocks() {
        PasswordActivity lock = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        PhoneScreen.assertShown(lock.findViewById(R.id.forgot_password));
        EditText field = lock.findViewById(R.id.passcode);

        assertEquals("OK", ((Button) lock.findViewById(R.id.ok_enter)).getText().toString());
        field.setText("1111");
        lock.findViewById(R.id.ok_enter).performClick();
        // The screen stays open after the wrong code "1111".
        assertFalse(lock.isFinishing());
        assertEquals("", field.getText().toString());
        assertEquals(1, details.getPasswordAttempts());

        field.setText("2468");
        lock.findViewById(R.id.ok_enter).performClick();
        assertTrue(lock.isFinishing());
        // The successful unlock takes the count from 1 back to 0.
        assertEquals(0, details.getPasswordAttempts());
    }
}
