/*
 * Each test fills DeviceContactsProvider, registered under the ContactsContract authority, and
 * adds an identity whose contacts_use_native is ContactSource.Norrizo. It then opens the import
 * screen via ContactAccountFilter.openAncillaryActivity from a bare activity. The intent that call
 * starts is replayed into an AncillaryActivity, and the main looper is idled so the device list is
 * filled before it is read. The first test ticks the one listed contact and runs the import menu
 * item; the second checks which device contacts are offered at all.
 */
package com.sydera.myids.contacts

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.ContactsContract
import android.widget.ListView
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ContactAccountFilter
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.AncillaryActivity
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import enums.ContactSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The contacts tab's import screen copies a ticked device contact into the identity's own contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class ImportDeviceContactsTest {

    @Test
    fun aTickedDeviceContactIsImportedIntoTheIdentity() {
        // Clearing the DatabaseHelper singleton through reflection means the next use builds a new
        // helper, so earlier tests' rows are not picked up.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val context = MyIDsApplication.context
        val device = Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        // Both rows belong to raw contact 9 of contact 5: a name row and a phone row. The device
        // provider's contacts view selects only name rows, so together they make one contact
        // there, which is why the list below holds one entry.
        for ((mimetype, value) in listOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to "Ann Lee",
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE to "+15550100")) {
            val row = ContentValues()
            row.put("raw_contact_id", 9L)
            row.put("contact_id", 5L)
            row.put("mimetype", mimetype)
            row.put("account_type", "com.google")
            row.put("data1", value)
            // In ContactsContract, data4 is the phone kind's normalized-number column, so the
            // number is kept both as entered and normalized; the name row gets the same copy.
            row.put("data4", value)
            device.insert(ContactsContract.Data.CONTENT_URI, row)
        }
        val identity = ContentValues()
        identity.put("name", "Home")
        identity.put("contacts_use_native", ContactSource.Norrizo.value)
        // The provider answers with the new identity's URI, whose last path segment is the row id
        // the import is scoped to.
        val home = context.contentResolver.insert(Identity().uri, identity)!!.lastPathSegment!!.toLong()

        val tab = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactAccountFilter.openAncillaryActivity(tab, home)
        val intent = shadowOf(tab).nextStartedActivity
        val activity = Robolectric.buildActivity(AncillaryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(R.id.cnm_contacts_list)
        assertEquals(1, list.adapter.count)
        // Clicking position 0 with that row's id ticks the contact before the import menu item
        // runs.
        list.performItemClick(null, 0, list.adapter.getItemId(0))
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_import_contacts))

        // Finding the contact by its number under identity home shows the phone row was copied.
        // Its data id then reads back the name and owning identity from the app's own contacts
        // provider.
        val found = ContactsUtil.getContactFromNumber("+15550100", home)!!
        context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), arrayOf("display_name", "identity"),
            "_id=?", arrayOf(found.getDataId().toString()), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Ann Lee", it.getString(0))
            assertEquals(home, it.getLong(1))
        }
        found.close()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyContactsOfTheAccountTypesImportedAreOffered() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val device = Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        for ((contactId, accountType) in listOf(5L to "com.google", 6L to "org.example.chat")) {
            val row = ContentValues()
            row.put("raw_contact_id", contactId)
            row.put("contact_id", contactId)
            row.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            row.put("account_type", accountType)
            row.put("data1", "Contact $contactId")
            device.insert(ContactsContract.Data.CONTENT_URI, row)
        }
        val identity = ContentValues()
        identity.put("name", "Home")
        identity.put("contacts_use_native", ContactSource.Norrizo.value)
        val home = MyIDsApplication.context.contentResolver.insert(Identity().uri, identity)!!.lastPathSegment!!.toLong()

        val tab = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactAccountFilter.openAncillaryActivity(tab, home)
        val activity = Robolectric.buildActivity(AncillaryActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<ListView>(R.id.cnm_contacts_list)
        // Contacts 5 and 6 differ only in account type. Only the com.google one is offered, and
        // its item id is its contact_id, which the view exposes as _id.
        assertEquals(1, list.adapter.count)
        assertEquals(5L, list.adapter.getItemId(0))
    }
}
