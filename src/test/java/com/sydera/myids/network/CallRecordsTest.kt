/*
 * Sends three call records and then asks for the usage of their device. A record sent twice must
 * count once, so the totals show how the backend merges records by session id.
 */
package com.sydera.myids.network

import com.sydera.myids.network.cycleUsage.CycleUsageRequest
import com.sydera.myids.network.cycleUsage.GetCycleUsageClient
import com.sydera.myids.network.log_cdr.LogCdrClient
import com.sydera.myids.network.log_cdr.LogCdrRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CallRecordsTest : BackendTest() {

    /**
     * Every record uses the same device number, so they all add to one usage. The session id and
     * the length differ, and the length goes in the parameters string as "duration=<seconds>".
     */
    private fun cdr(session: String, seconds: Int) = LogCdrRequest().apply {
        sessionId = session; deviceNumber = "15550001000"; type = "outbound"; primaryNumber = "15550002000"; parameters = "duration=$seconds"
    }

    @Test
    fun uploadedCallRecordsAddUpToTheCycleUsage() = runBlocking {
        assertEquals("Success", LogCdrClient().sendCdrLog(cdr("s1", 65)).data!!.status)
        LogCdrClient().sendCdrLog(cdr("s2", 30))
        // A record sent again (a retry from the queue) replaces the first copy.
        LogCdrClient().sendCdrLog(cdr("s2", 30))

        // This reads the usage for the device number that `cdr` sets. It is 2 sessions (s1, s2),
        // and 65 + 30 = 95 seconds. If the repeated s2 were counted, the totals would be 3 and
        // 125.
        val usage = GetCycleUsageClient().getBroadcastCall(CycleUsageRequest().apply { deviceNumber = "15550001000" }).data!!

        assertEquals(2, usage.callCount)
        assertEquals(95L, usage.totalSeconds)
    }
}
