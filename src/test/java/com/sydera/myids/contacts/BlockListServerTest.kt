/*
 * Blocks a number for one identity through SetBlockListClient, checks both the backend's recorded
 * list and the local blocked-callers store, then unblocks it the same way and checks both again.
 * The setup points the app context at the test application, clears the cached database helper and
 * registers the three content providers that the client's local writes and the BlockedContact
 * lookups go through.
 */
package com.sydera.myids.contacts

import android.content.ContentValues
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.provider.blocklist.BlockCallersContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.BackendTest
import com.sydera.myids.network.setBlockList.SetBlockListClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Blocking and unblocking a number on the server: the server's list and the identity's list follow. */
class BlockListServerTest : BackendTest() {

    @Before
    fun providers() {
        // Set before the providers are registered, so anything reading MyIDsApplication.context
        // gets this test's application.
        MyIDsApplication.context = RuntimeEnvironment.getApplication()
        // Clearing the cached helper instance by reflection makes the next database access open a
        // helper for this test's application.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(BlockCallersContentProvider::class.java, BlockCallersContentProvider.AUTHORITY)
        Robolectric.setupContentProvider(ContactsContentProvider::class.java, ContactsContentProvider.AUTHORITY)
        Robolectric.setupContentProvider(IdentitiesContentProvider::class.java, IdentitiesContentProvider.AUTHORITY)
    }

    @Test
    fun aNumberBlockedOnTheServerIsBlockedForTheIdentityUntilUnblocked() = runBlocking {
        account("u-1", "15550001000", "sip-1", "15550002000")
        val row = ContentValues()
        row.put("name", "Work")
        row.put("number", "15550002000")
        // The new row's id is the last path segment of the URI the insert returns, and the same id
        // is passed as the identity in both client calls.
        val work = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()

        val blocked = SetBlockListClient().setBlockListAPI("15550002000", "sip-1", "15550001000", "block",
            "+1 555 123 4567", work, arrayListOf("15551234567"))

        assertEquals(ApiResult.ResultStatus.SUCCESS, blocked.status)
        // The backend's blocked lists are read under the identity's number, 15550002000.
        assertEquals(listOf("15551234567"), backend.state.blocked["15550002000"]!!.toList())
        // This entry is queried twice, and its rowId is then what the unblock call sends.
        val entry = BlockedContact()
        assertTrue(entry.isNumberBlocked("15551234567"))
        assertTrue(entry.isBlockedForIdentity("15551234567", work))

        // An unblock names the identity's blocked entries by their row ids.
        SetBlockListClient().setBlockListAPI("15550002000", "sip-1", "15550001000", "unblock",
            "+1 555 123 4567", work, arrayListOf(entry.rowId.toString()))

        assertTrue(backend.state.blocked["15550002000"]!!.isEmpty())
        // A fresh BlockedContact reads the store again after the unblock.
        assertFalse(BlockedContact().isBlockedForIdentity("15551234567", work))
    }
}
