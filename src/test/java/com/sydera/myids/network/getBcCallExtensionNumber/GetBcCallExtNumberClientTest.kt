/*
 * Checks that GetBcCallExtNumberClient, given a stored line's row id plus a seeded account's
 * device number and SIP password, returns the first extension the backend lists for that line's
 * number.
 */
package com.sydera.myids.network.getBcCallExtensionNumber

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.BackendTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(sdk = [35], application = MyIDsApplication::class)
class GetBcCallExtNumberClientTest : BackendTest() {

    @Test
    fun theExtensionIsAskedForTheLinesNumber() = runBlocking {
        account("u-1", "15550001000", "sip-1", "15550002000")
        // All identity rows are deleted first, so the inserted line is the only one and its id is
        // the one passed to the call.
        Identity().deleteWhere(null, null)
        val line = Identity()
        line.number = "15550002000"
        val id = line.insert().also { line.close() }

        val result = GetBcCallExtNumberClient().getBcCallExtensionNumber(id, "15550001000", "sip-1")

        assertEquals(ApiResult.ResultStatus.SUCCESS, result.status)
        assertEquals(result.data!!.extensionNumber, backend.state.extensions["15550002000"]!!.first())
    }
}
