/*
 * Checks which contacts the home screen's contacts tab lists. The tests write lines and contacts
 * straight into the app's content provider and contact store, make one line current through the
 * settings, and build HomeActivity. They then poll the cursor behind the tab's RecyclerView
 * adapter for display names, idling the main looper between polls so background loads can deliver
 * their results. sourceScreen finds the child screen the tab picked for the line's source.
 * deviceContact registers a device contacts provider so that the native source has a row to show.
 */
package com.sydera.myids.home.main

import android.content.ContentValues
import android.os.Looper
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.contacts.adapter.ContactContentViewHolder
import com.sydera.myids.contacts.adapter.ContactContentAdapter
import com.sydera.myids.contacts.DeviceContactsProvider
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsExchangeFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsNativeFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsUnselectedFragment
import com.sydera.myids.util.AppSettings
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import enums.ContactSource
import events.ContactSourceChangedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** The home screen's contacts tab lists the current line's own contacts and follows the line picked. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class HomeContactsTabTest {

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    @Before
    @After
    fun newDatabase() {
        // The field is static, so null is passed as the target, and setting it to null drops the
        // cached helper.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun awaitAppThreads() = PhoneScreen.awaitAppThreads()

    /** An active line whose contacts are in the app's own store, with one contact; returns its id. */
    private fun lineWithContact(name: String, contactName: String): Long {
        val row = ContentValues()
        row.put("name", name)
        row.put("active", 1)
        row.put("contacts_use_native", ContactSource.Norrizo.value)
        // The provider returns the new row's uri, and its last path segment is the line id. A null
        // uri fails the test through !!.
        val id = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        val contact = Contact()
        contact.setDisplayName(contactName)
        contact.setIdentity(id)
        contact.setHasPhone(true)
        // The contact is tied to the new line by its id and marked as having a phone. save() must
        // succeed before the tab is opened.
        assertTrue(contact.save())
        return id
    }

    /** The names the contacts tab lists once it has loaded. */
    private fun shownNames(home: HomeActivity, expected: String): String? {
        // Polls for up to 10 s of real time, idling the main looper each round so the adapter's
        // loads are delivered, until the first row's display_name equals the expected name. Only
        // the first row is read. On timeout it returns the last value seen, or null when there is
        // no cursor or no row, for the caller's assertion to report.
        var shown: String? = null
        val end = System.currentTimeMillis() + 10_000
        while (shown != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = home.findViewById<RecyclerView>(R.id.lvContacts)
            val cursor = (list?.adapter as? ContactContentAdapter)?.model?.cursor
            shown = if (cursor != null && cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex("display_name")) else null
            Thread.sleep(50)
        }
        return shown
    }

    @Test
    fun theContactsTabListsTheCurrentLinesContacts() {
        val home = lineWithContact("Home", "Ann Lee")
        val work = lineWithContact("Work", "Bob Stone")
        // Home is selected before the activity is built, so the tab is expected to open on Home's
        // contact.
        MyIDsApplication.settings.selectedIdentityId = home

        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("Ann Lee", shownNames(activity, "Ann Lee"))

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Tab 1 is expected to be Work, the second line inserted. Selecting it should make Work
        // the current line and reload the list with Work's contact.
        tabs.getTabAt(1)!!.select()
        assertEquals(work, MyIDsApplication.currentIdentityId)
        assertEquals("Bob Stone", shownNames(activity, "Bob Stone"))
    }

    /** An active line whose contacts come from the given source, made the current one; returns its id. */
    private fun currentLine(name: String, source: ContactSource): Long {
        val row = ContentValues()
        row.put("name", name)
        row.put("active", 1)
        row.put("contacts_use_native", source.value)
        val id = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        // Unlike lineWithContact, this helper also makes the new line the current one.
        MyIDsApplication.settings.selectedIdentityId = id
        return id
    }

    /** A directory entry stored as the directory sync stores it (BemsLookup.saveContact); returns its row id. */
    private fun directoryEntry(name: String, email: String): Long {
        val contact = Contact()
        contact.setDisplayName(name)
        // The email goes into both the company name field and sync2. The source is stored by its
        // enum name here, not by the value that the line rows use.
        contact.setCompanyNameValue(email)
        contact.setSync2(email)
        contact.setSource(ContactSource.Exchange.name)
        contact.setHasPhone(false)
        assertTrue(contact.insert() > 0)
        return contact.lastInsertedRowId()
    }

    /** The contacts tab's screen for the current line's source, once the home screen is open. */
    private fun sourceScreen(home: HomeActivity): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no ContactsFragment is attached. Otherwise the first child fragment is
        // the screen that fragment chose for the source.
        val tab = home.supportFragmentManager.fragments.firstOrNull { it is ContactsFragment } ?: return null
        return tab.childFragmentManager.fragments.firstOrNull()
    }

    /** All the names the contacts tab lists once it lists [expected]. */
    private fun shownRows(home: HomeActivity, expected: List<String>): List<String> {
        // Works like shownNames but reads every row in cursor order, so the comparison also fails
        // on extra or missing rows. It stops once the whole list equals the expected one or after
        // 10 s, and returns the last list seen.
        var shown = emptyList<String>()
        val end = System.currentTimeMillis() + 10_000
        while (shown != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val cursor = (home.findViewById<RecyclerView>(R.id.lvContacts)?.adapter as? ContactContentAdapter)?.model?.cursor
            val names = ArrayList<String>()
            if (cursor != null && cursor.moveToFirst()) {
                do { names.add(cursor.getString(cursor.getColumnIndex("display_name"))) } while (cursor.moveToNext())
            }
            shown = names
            Thread.sleep(50)
        }
        return shown
    }

    /** Dee Park in the device's contacts. */
    private fun deviceContact() {
        // Registers DeviceContactsProvider under the contacts authority, so queries against
        // ContactsContract go to it in this test.
        val device = Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        val name = ContentValues()
        // A Data row of the structured-name type whose data1 holds the display name. The raw
        // contact and contact ids share one value so the row reads as one contact.
        name.put("raw_contact_id", 7L)
        name.put("contact_id", 7L)
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        name.put("data1", "Dee Park")
        device.insert(ContactsContract.Data.CONTENT_URI, name)
    }

    @Test
    fun theContactsTabListsTheContactsOfTheLinesSource() {
        // device: the device's contacts
        deviceContact()
        currentLine("Mobile", ContactSource.Native)
        // A new home screen is built for each phase, each time after the current line has been
        // set.
        var home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(sourceScreen(home) is ContactsNativeFragment)
        assertEquals(listOf("Dee Park"), shownRows(home, listOf("Dee Park")))

        // directory: the synced entries imported into the line, matching the text searched
        val work = currentLine("Work", ContactSource.Exchange)
        val ann = directoryEntry("Ann Lee", "ann.lee@example.org")
        directoryEntry("Dan Lee", "dan.lee@example.org")
        // Only Ann is imported into the Work line. Both entries match "Lee", so a list of just Ann
        // Lee shows the tab filters by line as well as by the searched text.
        AppSettings.manager()!!.importContactToIdentity(null, MyIDsApplication.currentIdentity, ann)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val directory = sourceScreen(home) as ContactsExchangeFragment
        assertEquals(work, MyIDsApplication.currentIdentityId)
        directory.search("Lee")
        assertEquals(listOf("Ann Lee"), shownRows(home, listOf("Ann Lee")))

        // none: the screen to choose a source, listing nothing
        currentLine("Spare", ContactSource.Unknown)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(sourceScreen(home) is ContactsUnselectedFragment)
        // With no source there is no adapter cursor, so the chained safe calls yield null.
        assertNull((home.findViewById<RecyclerView>(R.id.lvContacts)?.adapter as? ContactContentAdapter)?.model?.cursor)
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun theRowsOfASourcePickedOnThePageAreShown() {
        // The device contact exists before the source is switched, so the native rows have one
        // entry to show.
        deviceContact()
        val line = currentLine("Spare", ContactSource.Unknown)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        (sourceScreen(home) as ContactsUnselectedFragment).onOptionsItemSelected(RoboMenuItem(R.id.menu_use_native))
        // as SwitchContactProviderProclet tells the page once the switch is done
        EventBus.getDefault().post(ContactSourceChangedEvent(line, ContactSource.Native.value))

        assertEquals(listOf("Dee Park"), shownRows(home, listOf("Dee Park")))
        val list = home.findViewById<RecyclerView>(R.id.lvContacts)
        PhoneScreen.assertShown(list)
        // On the phone size, both the list and the first row's content layout must be shown, not
        // just present.
        PhoneScreen.assertShown((list.findViewHolderForAdapterPosition(0) as ContactContentViewHolder).getContentLayout())
    }
}
