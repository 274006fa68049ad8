package com.sydera.myids.home.main

import android.content.ContentValues
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.adapter.ContactContentAdapter
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import enums.ContactSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen's contacts tab lists the current line's own contacts and follows the line picked. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class HomeContactsTabTest {

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    @Before
    @After
    fun newDatabase() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** An active line whose contacts are in the app's own store, with one contact; returns its id. */
    private fun lineWithContact(name: String, contactName: String): Long {
        val row = ContentValues()
        row.put("name", name)
        row.put("active", 1)
        row.put("contacts_use_native", ContactSource.Norrizo.value)
        val id = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        val contact = Contact()
        contact.setDisplayName(contactName)
        contact.setIdentity(id)
        contact.setHasPhone(true)
        assertTrue(contact.save())
        return id
    }

    /** The names the contacts tab lists once it has loaded. */
    private fun shownNames(home: HomeActivity, expected: String): String? {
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
        MyIDsApplication.settings.selectedIdentityId = home

        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("Ann Lee", shownNames(activity, "Ann Lee"))

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        assertEquals(work, MyIDsApplication.currentIdentityId)
        assertEquals("Bob Stone", shownNames(activity, "Bob Stone"))
    }
}
