/*
 * Checks that entering a new number on UpdateDeviceNumberActivity and tapping the
 * send-verification button makes the activity request RECEIVE_SMS. The check reads the last
 * permission request that Robolectric recorded for the activity.
 */
package com.sydera.myids.onboarding.ui

import android.Manifest
import android.os.Looper
import android.widget.EditText
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screen that awaits the PIN SMS asks for RECEIVE_SMS, without which no SMS reaches the app. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class SmsPermissionTest {

    @Test
    fun awaitingThePinAsksForReceiveSms() {
        val activity = Robolectric.buildActivity(UpdateDeviceNumberActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.device_number_edt).setText("15550009000")
        activity.findViewById<android.view.View>(R.id.send_verification_btn).performClick()
        // Work posted by the click runs here, before the recorded permission request is read.
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(activity).lastRequestedPermission
        // The check uses contains, so the request may ask for other permissions alongside
        // RECEIVE_SMS.
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECEIVE_SMS))
    }
}
