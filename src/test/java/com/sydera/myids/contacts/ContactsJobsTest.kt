/*
 * Exercises the contact and block-list helpers against the app's content providers, with no
 * screens: number lookups scoped to an identity, favourites, blocking and unblocking, adding a
 * line's range contact and renaming a device contact. setUp points the app context at the test
 * application, drops the cached database helper and registers the block-list, contacts and
 * identities providers. Each test then writes rows through those providers and reads them back by
 * query. saveContact builds the contact-plus-phone-row pair that several tests start from.
 */
package com.sydera.myids.contacts

import android.app.Application
import android.content.ContentValues
import android.os.Bundle
import android.provider.ContactsContract
import com.sydera.myids.bems.BemsUtil
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.provider.blocklist.BlockCallersContentProvider
import com.sydera.myids.contacts.utils.ContactBlocker
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.RenameNativeContactProclet
import enums.ContactSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    /**
     * A fixed identity id for tests that never insert an identity row; 8L below is used as a
     * different identity.
     */
    private val identityId = 7L

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        MyIDsApplication.context = context
        // The helper keeps one instance per process; each test has a new app and data dir.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Registering the providers under their authorities lets the contentResolver calls made by
        // the code under test reach them.
        Robolectric.setupContentProvider(BlockCallersContentProvider::class.java, BlockCallersContentProvider.AUTHORITY)
        Robolectric.setupContentProvider(ContactsContentProvider::class.java, ContactsContentProvider.AUTHORITY)
        Robolectric.setupContentProvider(IdentitiesContentProvider::class.java, IdentitiesContentProvider.AUTHORITY)
    }

    /** An identity whose contacts are in the app's own store; returns its row id. */
    private fun ownStoreIdentity(name: String): Long {
        val row = ContentValues()
        row.put("name", name)
        row.put("contacts_use_native", ContactSource.Norrizo.value)
        // The insert's URI ends with the new row id, which is parsed and returned.
        return context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
    }

    /**
     * Kept in the companion object so it can be called as ContactsJobsTest.saveContact without an
     * instance.
     */
    companion object {
        /** A visible contact of [identity] in the app's own store with one phone number; returns its id. */
        fun saveContact(identity: Long, name: String, number: String, directoryId: String? = null): Long {
            val contact = Contact()
            contact.setDisplayName(name)
            // sync2 carries the optional directoryId; only the favourite test passes one.
            contact.setSync2(directoryId)
            contact.setHasPhone(true)
            contact.setIdentity(identity)
            // The contact must be saved first, so that lastInsertedRowId has an id to link the
            // phone row to.
            assertTrue(contact.save())
            val phone = ContactDataRow()
            phone.setContactId(contact.lastInsertedRowId())
            phone.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            phone.setData1(number)
            // data4 gets the same string as data1, so the number is stored unchanged in both
            // columns, for example "+15551234567".
            phone.setData4(number)
            assertTrue(phone.save())
            // Returns the contact's id, not the phone row's; the lookups below compare it with
            // getDataId.
            return contact.lastInsertedRowId()
        }
    }

    @Test
    fun aContactIsFoundByNumberOnlyUnderItsOwnIdentity() {
        val home = ownStoreIdentity("Home")
        val work = ownStoreIdentity("Work")
        val ann = saveContact(home, "Ann Lee", "+15551234567")
        saveContact(work, "Bob Stone", "+15559876543")

        // Lookups take the identity id as well as the number, which is why Bob's number comes back
        // null under home below.
        val found = ContactsUtil.getContactFromNumber("+15551234567", home)!!
        assertEquals(ann, found.getDataId())
        found.close()
        val blocked = ContactsUtil.getBlockedContactFromNumber("+15551234567", home)!!
        assertEquals(ann, blocked.getDataId())

        assertNull(ContactsUtil.getContactFromNumber("+15559876543", home))
        assertNull(ContactsUtil.getBlockedContactFromNumber("+15559876543", home))

        // Blocking the number links the blocked entry to the identity's contact that has it.
        assertTrue(ContactBlocker(home).blockContact("+1 555-123-4567", home))
        // Only rows whose _identity is home are read, and the first of them must carry Ann's
        // contact id.
        context.contentResolver.query(BlockCallersContentProvider.BlockedCallers.contentUri, arrayOf("contact_id"),
            "_identity=?", arrayOf(home.toString()), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(ann, it.getLong(0))
        }
    }

    @Test
    fun aContactMarkedFavouriteIsStarred() {
        val home = ownStoreIdentity("Home")
        val ann = saveContact(home, "Ann Lee", "+15551234567", "ann-directory-id")
        // getContactById is given the identity id; moveToId then has to find Ann's row within it.
        val contact = GenericContact.getContactById(home)
        assertTrue(contact.moveToId(ann))

        // The contact is marked, then closed, and only then does markAllStarred run; the starred
        // column is checked after both steps.
        BemsUtil.markFavorite(contact)
        contact.close()
        BemsUtil.markAllStarred(context)

        context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("starred"),
            "_id=?", arrayOf(ann.toString()), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun aNumberBlockedForAnIdentityIsBlockedForItUntilBlockedAgain() {
        val blocker = ContactBlocker(identityId)

        // Blocked from the formatted "+1 555-123-4567"; the checks below use the digits
        // 15551234567 and "+1 (555) 123-4567", so all three forms match the one entry.
        assertTrue(blocker.blockContact("+1 555-123-4567", identityId))

        assertTrue(BlockedContact().isBlockedForIdentity("15551234567", identityId))
        // The same number under identity 8 is not blocked, because the block belongs to identity 7
        // only.
        assertFalse(BlockedContact().isBlockedForIdentity("15551234567", 8L))
        assertTrue(BlockedContact().isNumberBlocked("+1 (555) 123-4567"))
        assertEquals(1, ContactBlocker.getBlockedCount(identityId))

        // A second blockContact on an already blocked number returns false and removes the block,
        // leaving a count of 0.
        assertFalse(blocker.blockContact("15551234567", identityId))
        assertFalse(BlockedContact().isBlockedForIdentity("15551234567", identityId))
        assertEquals(0, ContactBlocker.getBlockedCount(identityId))
    }

    @Test
    fun unblockingOneNumberOfABlockedListKeepsTheOthersBlocked() {
        val blocker = ContactBlocker(identityId)
        // The list is one string with the numbers split by "|", which gives two entries.
        assertTrue(blocker.blockContactList("15551110000|15552220000"))
        assertEquals(2, ContactBlocker.getBlockedCount(identityId))

        assertTrue(blocker.unblockContact("15551110000"))

        assertFalse(BlockedContact().isBlockedForIdentity("15551110000", identityId))
        assertTrue(BlockedContact().isBlockedForIdentity("15552220000", identityId))
        // With one of the two entries left, 999 slots remain for this identity.
        assertEquals(999, ContactBlocker.getRemainingSlots(identityId))
    }

    @Test
    fun theLinesRangeContactIsKeptOnceWhenAddedAgain() {
        val row = ContentValues()
        row.put("name", "Work")
        // The line's range runs from 100 to 103; the check below looks for 101, 102 and 103.
        row.put("range_start", 100L)
        row.put("range_end", 103L)
        val work = context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()

        // addMyIDsContact runs twice, each time on a freshly loaded identity, so the checks below
        // show what a repeat run adds.
        repeat(2) { ContactsUtil.addMyIDsContact(Identity().apply { assertTrue(load(work)) }) }

        context.contentResolver.query(ContactDataRow().uri!!, arrayOf("contact_id"), "data1 IN (?, ?, ?)",
            arrayOf("101", "102", "103"), null)!!.use {
            // Three rows means each number is stored once after both runs.
            assertEquals(3, it.count)
            // The contact ids are read off the cursor into a set; a size of 1 means all three
            // numbers belong to one contact.
            assertEquals(1, generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toSet().size)
        }
    }

    @Test
    fun theIdentitysDeviceContactTakesTheIdentitysName() {
        // DeviceContactsProvider is registered under the platform contacts authority, so queries
        // on ContactsContract.Data reach it.
        val device = Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        val phone = ContentValues()
        phone.put("raw_contact_id", 5L)
        phone.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        phone.put("data1", "+15550100")
        device.insert(ContactsContract.Data.CONTENT_URI, phone)
        // Copying the phone values keeps raw_contact_id 5, so the name row belongs to the same raw
        // contact; only mimetype and data1 are then replaced.
        val name = ContentValues(phone)
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        name.put("data1", "My line")
        device.insert(ContactsContract.Data.CONTENT_URI, name)
        val row = ContentValues()
        row.put("name", "Work")
        // The identity's number equals the device phone row's number, +15550100.
        row.put("number", "+15550100")
        val work = context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()

        // The bundle carries only the identity's row id.
        RenameNativeContactProclet().handle(Bundle().apply { putLong("com.sydera.myids.networkframework.service.extra.IDENTITY", work) })

        // The test does not assume the rename is finished when handle returns, so it re-reads the
        // name row every 50 ms until it says Work or 5 seconds pass.
        val end = System.currentTimeMillis() + 5_000
        var shown: String? = null
        while (shown != "Work" && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            device.query(ContactsContract.Data.CONTENT_URI, arrayOf("data1"), "mimetype=?",
                arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE), null).use { it.moveToFirst(); shown = it.getString(0) }
        }
        assertEquals("Work", shown)
    }
}
