/*
 * Checks that the detail record of an answered outgoing SIP call reaches a backend, and that
 * records are kept in the database while the app cannot send them. Before each test an AdkBackend
 * is started and ApiServiceFactory is pointed at its url. After each test, calls are ended and the
 * backend is stopped. answeredCallEnds places and ends one call on the shared line. The tests then
 * poll backend.state.cdrs, or the CdrReport table, for up to five seconds, idling the main looper
 * between checks. The offline test hides the active network, then restores it and triggers the
 * send by hand.
 */
package com.sydera.myids.datacalls

import android.net.ConnectivityManager
import android.os.Looper
import backend.AdkBackend
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.model.CdrReport
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.networkframework.service.proclets.SplitBillingWriteCDR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The detail record of an answered SIP call goes to the backend, or waits in the database while offline. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class CdrUploadTest {

    private lateinit var backend: AdkBackend

    @Before
    fun startBackend() {
        backend = AdkBackend(0).start()
        // Set before any call is made, so that every upload in the test goes to this backend.
        ApiServiceFactory.baseUrl = backend.url()
    }

    @After
    fun stopBackend() {
        // Calls are ended while the backend still runs, so records of calls ended here can still
        // be sent.
        CallsTestLine.endCalls()
        backend.stop()
    }

    /**
     * The outgoing call on the test line is answered at once, so ending it yields an answered
     * call's record.
     */
    private fun answeredCallEnds() {
        CallsTestLine.register()
        assertTrue(SipCallManager.makeCall("5551234", CallsTestLine.LINE, -1L))
        SipCallManager.endCall("5551234")
    }

    /**
     * Polls up to 50 times at 100 ms, about 5 s. Each pass idles the main looper so posted upload
     * work runs. On timeout it returns silently, and the caller's assertion fails.
     */
    private fun awaitCdrs(count: Int) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (backend.state.cdrs.size >= count) return
            Thread.sleep(100)
        }
    }

    @Test
    fun answeredCallUploadsItsRecord() {
        answeredCallEnds()

        awaitCdrs(1)
        // single() also fails the test if more than one record arrived.
        val cdr = backend.state.cdrs.single()
        assertEquals("outbound", cdr["type"])
        assertEquals(CallsTestLine.LINE, cdr["primaryNumber"])
    }

    @Test
    fun recordsOfCallsEndedOfflineAreKeptAndSentOnceOnline() {
        val cm = MyIDsApplication.context.getSystemService(ConnectivityManager::class.java)
        // Kept so that the network can be restored after the offline part.
        val online = cm.activeNetworkInfo
        // With no active network the app sees itself offline, so both records stay in the
        // CdrReport table.
        shadowOf(cm).setActiveNetworkInfo(null)
        answeredCallEnds()
        answeredCallEnds()
        assertTrue(CdrReport().exists(null, null, null))
        assertTrue(backend.state.cdrs.isEmpty())

        shadowOf(cm).setActiveNetworkInfo(online)
        // Sends the stored reports now.
        SplitBillingWriteCDR().sendReport()

        awaitCdrs(2)
        // Each report kept is sent as stored: two calls, two sessions.
        assertEquals(2, backend.state.cdrs.map { it["sessionId"] }.distinct().size)
        assertEquals(CallsTestLine.LINE, backend.state.cdrs.last()["primaryNumber"])
        // Waits up to 5 s for the sent reports to be removed from the table.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!CdrReport().exists(null, null, null)) break
            Thread.sleep(100)
        }
        assertFalse(CdrReport().exists(null, null, null))

        // Online but the backend cannot be reached: the record is kept.
        backend.stop()
        answeredCallEnds()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (CdrReport().exists(null, null, null)) break
            Thread.sleep(100)
        }
        assertTrue(CdrReport().exists(null, null, null))
    }
}
