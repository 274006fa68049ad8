/*
 * Drives the E911 clients against records placed straight into backend state. Lookup and delete
 * return raw response bodies, which the tests search as strings for XML result codes. Status
 * reporting is checked both in its response and in the stored setting. An address the backend
 * finds incomplete must give an error and store no subscriber.
 */
package com.sydera.myids.network

import com.sydera.myids.network.addE911Subscriber.AddE911SubscriberClient
import com.sydera.myids.network.deleteE911Subscriber.DeleteE911SubscriberClient
import com.sydera.myids.network.e911Status.E911StatusRequest
import com.sydera.myids.network.e911Status.SetE911StatusClient
import com.sydera.myids.network.lookupE911Scbscriber.LookupE911SubscriberClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class E911CallsTest : BackendTest() {

    @Test
    fun aRegisteredAddressIsLookedUpAndRemoved() = runBlocking {
        // The subscriber is keyed by identity number, and the map's keys are the field names that
        // come back as XML elements. This is why the lookup can find `<RD>Main St</RD>`.
        backend.state.subscribers["15550002000"] = mapOf("SubscriberID" to "15550002000@company.example", "HNO" to "12", "RD" to "Main St")

        val found = LookupE911SubscriberClient().lookupE911Subscriber("15550002000", "sip-1", "15550001000").data!!.string()
        // RespCode 0 marks a found record. The whole body is passed as the assert message, so a
        // failure prints what came back.
        assertTrue(found, found.contains("<RespCode>0</RespCode>") && found.contains("<RD>Main St</RD>"))

        val deleted = DeleteE911SubscriberClient().deleteE911Subscriber("15550002000", "sip-1", "15550001000", "127.0.0.1").data!!.string()
        assertTrue(deleted, deleted.contains("<RespCode>0</RespCode>"))

        val gone = LookupE911SubscriberClient().lookupE911Subscriber("15550002000", "sip-1", "15550001000").data!!.string()
        // After the delete, the same lookup still gets a body, but with RespCode 404 in place of
        // the record.
        assertTrue(gone, gone.contains("<RespCode>404</RespCode>"))
    }

    @Test
    fun theReportedStatusIsKept() = runBlocking {
        // The status value is the last constructor argument, "1". It is read back from the
        // response and from the backend setting stored under identity 15550002000.
        val result = SetE911StatusClient().reportE911Status(E911StatusRequest("u-1", "sip-1", "15550002000", "1"))

        assertEquals("1", result.data!!.status)
        assertEquals("1", backend.state.setting("15550002000", "e911Status"))
    }

    @Test
    fun anAddressWithoutAllItsPartsIsAnErrorResult() = runBlocking {
        // The address arrives as one comma-separated string. The backend refuses this one, and the
        // check below shows it added no subscriber.
        val result = AddE911SubscriberClient().addE911Susbcriber("15550002000", "sip-1", "15550001000", "Ann, Lee, 2, Oak Road")

        assertEquals(ApiResult.ResultStatus.ERROR, result.status)
        assertTrue(backend.state.subscribers.isEmpty())
    }
}
