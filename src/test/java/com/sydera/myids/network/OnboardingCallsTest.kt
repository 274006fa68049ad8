/*
 * Covers finding a user by a phone number and changing an account's device number. The change
 * takes two steps through UpdateDeviceNumberHandler: request a PIN, then submit it. The PIN is
 * read from messages the backend has sent, and each step's result code is checked, with 0 meaning
 * success.
 */
package com.sydera.myids.network

import com.sydera.myids.network.onboardingclient.finduser.FindUserRequest
import com.sydera.myids.network.onboardingclient.finduser.IdentifyUserLocationAPIClient
import com.sydera.myids.onboarding.domain.model.GetPwdRequest
import com.sydera.myids.onboarding.domain.model.UpdateDeviceNumberRequest
import com.sydera.myids.onboarding.domain.usecases.UpdateDeviceNumberHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class OnboardingCallsTest : BackendTest() {

    @Test
    fun findsTheUserANumberBelongsTo() = runBlocking {
        account("u-1", "15550001000", "sip-1", "15550002000")

        // The number is written with a plus sign and spaces, yet it matches identity 15550002000,
        // so the backend compares numbers without this formatting.
        val result = IdentifyUserLocationAPIClient().identifyUserLocation(FindUserRequest().apply { phoneNumber = "+1 555 000 2000" })

        assertEquals(ApiResult.ResultStatus.SUCCESS, result.status)
        assertEquals("u-1", result.data!!.userId)
    }

    @Test
    fun changesTheDeviceNumberWithThePinSentToTheNewNumber() = runBlocking {
        account("u-1", "15550001000", "sip-1")
        // Both handler calls return Flows. first() collects only the first emitted result.
        val handler = UpdateDeviceNumberHandler()

        val pinRequest = GetPwdRequest().apply { deviceNumber = "15550001000"; newDeviceNumber = "15550009999"; sipPassword = "sip-1" }
        assertEquals(0, handler.getPWDAPICall(pinRequest).first().data!!.code)
        // The PIN is taken from the single outbox message sent to the new number. `single` fails
        // if no such message, or more than one, was sent.
        val pin = backend.state.outbox.single { it.to == "15550009999" }.text

        val wrong = UpdateDeviceNumberRequest().apply { deviceNumber = "15550001000"; newDeviceNumber = "15550009999"; sipPassword = "sip-1"; this.pin = "000000" }
        // A PIN that does not match the one sent gives code 24001, and the device number stays
        // unchanged.
        assertEquals(24001, handler.updateDeviceNumber(wrong).first().data!!.code)

        val right = UpdateDeviceNumberRequest().apply { deviceNumber = "15550001000"; newDeviceNumber = "15550009999"; sipPassword = "sip-1"; this.pin = pin }
        assertEquals(0, handler.updateDeviceNumber(right).first().data!!.code)
        // After the right PIN, the account stored under "u-1" has the new device number.
        assertEquals("15550009999", backend.state.accounts["u-1"]!!.deviceNumber)
    }

    @Test
    fun refusesTheSameNumberWithItsCode() = runBlocking {
        account("u-1", "15550001000", "sip-1")

        // The new number equals the current one, so the PIN step itself answers with code 23013
        // and no PIN needs to be read.
        val same = GetPwdRequest().apply { deviceNumber = "15550001000"; newDeviceNumber = "15550001000"; sipPassword = "sip-1" }

        assertEquals(23013, UpdateDeviceNumberHandler().getPWDAPICall(same).first().data!!.code)
    }
}
