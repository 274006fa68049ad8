/*
 * Checks that GetDataChannelClient fetches the data channel for a stored line and saves the result
 * on that line's row. The test sees this as the wifiOnly flag turning true while the number stays
 * as stored.
 */
package com.sydera.myids.network.getDataChannel

import android.os.Looper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(sdk = [35], application = MyIDsApplication::class)
class GetDataChannelClientTest : BackendTest() {

    @Test
    fun theLinesDataChannelIsReadForItsNumberAndKeptWithIt() {
        Identity().deleteWhere(null, null)
        val line = Identity()
        line.number = "15550002000"
        line.inboundCallsAllowData = true
        line.outboundCallsAllowData = true
        val id = line.insert().also { line.close() }

        // The test does not rely on the save being done when this call returns. The loop below
        // reloads the row and runs main-looper tasks every 20 ms, for at most 30 seconds.
        GetDataChannelClient().getDataChannelAPI("15550001000", id)

        val end = System.currentTimeMillis() + 30_000
        while (!Identity().also { it.load(id) }.wifiOnly) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the data channel" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("15550002000", Identity().also { it.load(id) }.number)
    }
}
