/*
 * Two settings round-trip through the backend: do-not-disturb through one client call, and time
 * zone through the update client. The time zone test also shows that a wrong SIP password for the
 * account gives an error result.
 */
package com.sydera.myids.network

import com.sydera.myids.network.getDNDForCalls.DndForCallsRequest
import com.sydera.myids.network.getDNDForCalls.GetDNDForCallsClient
import com.sydera.myids.network.updateUser.timezone.UpdateTimeZoneClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CallSettingsTest : BackendTest() {

    @Test
    fun doNotDisturbIsStoredAndReadBack() = runBlocking {
        // With dndValue set, the call stores the value under subscriberId. "svc" is only the token
        // that this request carries.
        val set = DndForCallsRequest().apply { subscriberId = "15550002000"; token = "svc"; dndValue = "true" }
        assertEquals(ApiResult.ResultStatus.SUCCESS, GetDNDForCallsClient().getDndForCalls(set).status)

        // The same client call reads the value back: this request has only the subscriber id, and
        // it must return the "true" stored above.
        val read = GetDNDForCallsClient().getDndForCalls(DndForCallsRequest().apply { subscriberId = "15550002000" })

        assertEquals("true", read.data!!.dndValue)
    }

    @Test
    fun timeZoneIsStoredForTheIdentity() = runBlocking {
        // The account links device number 15550001000 and SIP password "sip-1" to identity
        // 15550002000. The update below checks its arguments against that account.
        account("u-1", "15550001000", "sip-1", "15550002000")

        val result = UpdateTimeZoneClient().updateTimeZone("15550002000", "15550001000", "sip-1", "Europe/Paris")

        assertEquals("Europe/Paris", result.data!!.timeZone)
        // This checks the value is kept in backend state under the identity number, not just
        // echoed in the response.
        assertEquals("Europe/Paris", backend.state.setting("15550002000", "timeZone"))
    }

    @Test
    fun aWrongSipPasswordIsRefused() = runBlocking {
        account("u-1", "15550001000", "sip-1", "15550002000")

        // "not-it" differs from the account's "sip-1", so the update is refused and no data is
        // expected.
        val result = UpdateTimeZoneClient().updateTimeZone("15550002000", "15550001000", "not-it", "Europe/Paris")

        assertEquals(ApiResult.ResultStatus.ERROR, result.status)
    }
}
