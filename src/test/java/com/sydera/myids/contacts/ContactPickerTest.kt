/*
 * Drives SearchContactActivity for an identity with two contacts in the app's own store and checks
 * what the screen hands back. setUp creates the active identity and its contacts and records their
 * ids. pick opens the screen with a request code, waits for both rows, lays out the list and taps
 * the given rows. The tests then read the activity's result, or call the contacts fragment's menu
 * handler directly and read the identity's stored contact source.
 */
package com.sydera.myids.contacts

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.adapter.ContactContentViewHolder
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.presentation.ui.SearchContactActivity
import com.sydera.myids.contacts.presentation.ui.fragments.BaseContactsFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactSearchResultFragment
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import enums.ContactSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/**
 * SearchContactActivity lists the identity's contacts; a tap picks one, or several in turn. Its
 * list has the contacts screens' menu, where the contact source is switched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class ContactPickerTest {
    /**
     * Id of the identity made in setUp; the picker's intent and the source check both use it.
     */
    private var identityId = 0L
    /**
     * Contact ids in the order they were saved, Ann Lee then Bob Stone; the multi-pick test
     * expects them back in this order after rows 0 and 1 are tapped.
     */
    private val ids = ArrayList<Long>()

    @Before
    fun setUp() {
        // The helper keeps one instance per process; each test has a new app and data dir.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val row = ContentValues()
        row.put("name", "Home")
        row.put("active", 1)
        // Norrizo as the source marks the identity's contacts as kept in the app's own store.
        row.put("contacts_use_native", ContactSource.Norrizo.value)
        identityId = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()
        MyIDsApplication.settings.selectedIdentityId = identityId
        for (name in listOf("Ann Lee", "Bob Stone")) {
            val contact = Contact()
            contact.setDisplayName(name)
            contact.setIdentity(identityId)
            contact.setHasPhone(true)
            assertTrue(contact.save())
            // lastInsertedRowId gives the id of the contact just saved, which the result intents
            // are compared against.
            ids.add(contact.lastInsertedRowId())
        }
    }

    /** Opens the picker and taps the rows at [positions]; returns the screen. */
    private fun pick(requestCode: Int, vararg positions: Int): Activity {
        // The picker is told the request code, which decides between one pick and several, and
        // which identity to list.
        val intent = Intent(MyIDsApplication.context, SearchContactActivity::class.java)
            .putExtra("requestCode", requestCode).putExtra("identityId", identityId)
        val activity = Robolectric.buildActivity(SearchContactActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.lvContacts)
        // The rows arrive after setup returns, so the loop idles the main looper every 50 ms until
        // both are listed or 10 seconds pass; the assert below then fails on a timeout.
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out at 1080 by 1920 creates the row view holders; without it
        // findViewHolderForAdapterPosition returns null and the cast fails.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        for (position in positions) {
            (list.findViewHolderForAdapterPosition(position) as ContactContentViewHolder).getContentLayout().performClick()
            // Idling after each tap lets the click's posted work finish before the next tap.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun aTapPicksOneContactAndClosesThePicker() {
        // With PICK_ONE_CONTACT a single tap on row 1 ends the screen, and its result holds only
        // ids[1].
        val activity = pick(SearchContactActivity.PICK_ONE_CONTACT, 1)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertArrayEquals(longArrayOf(ids[1]), shadowOf(activity).resultIntent.getLongArrayExtra(ContactSearchResultFragment.EXTRA_CONTACT_IDS))
    }

    @Test
    fun tapsPickSeveralContacts() {
        val activity = pick(SearchContactActivity.PICK_MULTIPLE_CONTACT, 0, 1)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Taps on rows 0 then 1 return both ids, in the order of ids.
        assertArrayEquals(ids.toLongArray(), shadowOf(activity).resultIntent.getLongArrayExtra(ContactSearchResultFragment.EXTRA_CONTACT_IDS))
    }

    @Test
    fun switchingTheSourceMakesItTheIdentitys() {
        // No rows are tapped; pick still waits for the list, so the fragment is in place.
        val activity = pick(SearchContactActivity.PICK_MULTIPLE_CONTACT) as FragmentActivity
        val screen = activity.supportFragmentManager.fragments.single() as BaseContactsFragment

        screen.onOptionsItemSelected(RoboMenuItem(R.id.menu_use_native))

        // The chosen source is stored for the identity and read back through contactSourceOf.
        assertEquals(ContactSource.Native.value, MyIDsApplication.contactSourceOf(identityId))
    }
}
