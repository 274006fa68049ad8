package com.sydera.myids.contacts

import android.app.Application
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.provider.blocklist.BlockCallersContentProvider
import com.sydera.myids.contacts.utils.ContactBlocker
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Blocking a number for an identity makes the rule the SMS/call path uses treat it as blocked for
 * that identity only; blocking it again, or unblocking it, lifts the block.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ContactsJobsTest {
    private lateinit var context: Application
    private val identityId = 7L

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        MyIDsApplication.context = context
        // The helper keeps one instance per process; each test has a new app and data dir.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(BlockCallersContentProvider::class.java, BlockCallersContentProvider.AUTHORITY)
        Robolectric.setupContentProvider(ContactsContentProvider::class.java, ContactsContentProvider.AUTHORITY)
    }

    @Test
    fun aNumberBlockedForAnIdentityIsBlockedForItUntilBlockedAgain() {
        val blocker = ContactBlocker(identityId)

        assertTrue(blocker.blockContact("+1 555-123-4567", identityId))

        assertTrue(BlockedContact().isBlockedForIdentity("15551234567", identityId))
        assertFalse(BlockedContact().isBlockedForIdentity("15551234567", 8L))
        assertTrue(BlockedContact().isNumberBlocked("+1 (555) 123-4567"))
        assertEquals(1, ContactBlocker.getBlockedCount(identityId))

        assertFalse(blocker.blockContact("15551234567", identityId))
        assertFalse(BlockedContact().isBlockedForIdentity("15551234567", identityId))
        assertEquals(0, ContactBlocker.getBlockedCount(identityId))
    }

    @Test
    fun unblockingOneNumberOfABlockedListKeepsTheOthersBlocked() {
        val blocker = ContactBlocker(identityId)
        assertTrue(blocker.blockContactList("15551110000|15552220000"))
        assertEquals(2, ContactBlocker.getBlockedCount(identityId))

        assertTrue(blocker.unblockContact("15551110000"))

        assertFalse(BlockedContact().isBlockedForIdentity("15551110000", identityId))
        assertTrue(BlockedContact().isBlockedForIdentity("15552220000", identityId))
        assertEquals(999, ContactBlocker.getRemainingSlots(identityId))
    }
}
