/*
 * Tests the number change through UpdateDeviceOTPViewModel against the test backend. The view
 * model first requests a PIN, which the backend places in its outbox addressed to the new number.
 * The PIN text is then submitted, and the account's stored device number must change. A second
 * test expects code 23014 when another account already owns the target number. A third test checks
 * that pressing back on the change screen, with no stored line, shows the call-settings warning.
 * Results come through LiveData, so each check polls it while draining the main looper.
 */
package com.sydera.myids.onboarding

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.BackendTest
import com.sydera.myids.onboarding.ui.UpdateDeviceNumberActivity
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Change of the device number, confirmed by the PIN the server sends by SMS to the new number.
 */
class UpdateDeviceNumberTest : BackendTest() {

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms per pass so posted
     * value updates get to run. The value is returned with !!, so a timeout ends in a
     * NullPointerException rather than an assertion message.
     */
    private fun <T> await(data: LiveData<T>): T {
        val end = System.currentTimeMillis() + 10_000
        while (data.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return data.value!!
    }

    /**
     * The old number and SIP password match the first account each test registers, so the backend
     * can find the account that asks for the change.
     */
    private fun viewModel(): UpdateDeviceOTPViewModel =
        UpdateDeviceOTPViewModel(RuntimeEnvironment.getApplication()).apply {
            deviceNumber = "15550001000"
            newDeviceNumber = "15550009000"
            sipPassword = "sip-100"
            orgId = "ACME"
            smsHash = ""
        }

    @Test
    fun numberChangesWithThePinSentToTheNewNumber() {
        val account = account("u-100", "15550001000", "sip-100", "15550002000")
        val vm = viewModel()

        vm.getPWDCallFromViewModel()
        assertEquals(0, await(vm.pwdResponse).code)
        // single fails unless exactly one message in the outbox went to the new number, so one PIN
        // SMS must have been sent there.
        val sms = backend.state.outbox.single { it.to == "15550009000" }

        // The trimmed SMS body is used directly as the PIN.
        vm.updateNewDeviceNumber(sms.text.trim())
        assertEquals(0, await(vm.updateDeviceNumberResponse).code)
        assertEquals("15550009000", account.deviceNumber)
    }

    @Test
    fun numberInUseIsRefusedWithItsCode() {
        account("u-100", "15550001000", "sip-100")
        // This second account already holds the target number, so the PIN request is refused.
        account("u-200", "15550009000", "sip-200")
        val vm = viewModel()

        vm.getPWDCallFromViewModel()
        val response = await(vm.pwdResponse)
        assertNotNull(response)
        assertEquals(23014, response.code)
    }

    @Test
    @Config(application = MyIDsApplication::class)
    fun backBeforeAnyLineWarnsOfTheCallSettings() {
        // No line yet and not signed in, as when the start sends a verified user here.
        Identity().deleteWhere(null, null)
        val change = Robolectric.buildActivity(UpdateDeviceNumberActivity::class.java).setup().get()

        // Back goes through the dispatcher, so the activity's registered back callback decides
        // what happens and shows the dialog.
        change.onBackPressedDispatcher.onBackPressed()

        assertEquals(change.getString(R.string.call_settings_changed_warrning),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
