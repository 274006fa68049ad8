/*
 * Checks that an incoming call from one of the line's contacts is shown under the contact's name:
 * on the ringing screen, in the notification, on the answered call's screen and in the calls tab's
 * row. lineContact registers the shared line, sets the line's contact source, and saves a contact
 * for it, returning the contact's id. The tests then compare that id, or the contact's name, with
 * what the app shows. lineContact is in the companion object and marked @JvmStatic, so
 * DialCallTest calls it from Java as a static method. After each test, calls are ended.
 */
package com.sydera.myids.datacalls

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.ContactsJobsTest
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.ui.CallScreenActivity
import com.sydera.myids.datacalls.util.IncomingCallNotifier
import com.sydera.myids.model.Identity
import enums.ContactSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The incoming call screen, its notification and the call's row on the calls tab name the caller
 * when the number is one of the line's contacts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class IncomingCallerNameTest {

    @After
    fun endCalls() = CallsTestLine.endCalls()

    @Test
    fun anIncomingCallShowsTheCallersContactName() {
        val contactId = annLee()

        // The account was set by register inside lineContact, so the !! holds. The caller's number
        // matches the contact's.
        SipCallManager.sipAccount!!.receiveCall("sip:+15557654321@sip.example.net")

        val screen = shadowOf(MyIDsApplication.instance).nextStartedActivity
        // The screen request already carries the contact's id.
        assertEquals(contactId, screen.getLongExtra("ContactID", -1))
        val activity = Robolectric.buildActivity(CallScreenActivity::class.java, screen).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // requireView fails the test if the ringing fragment has no view.
        val ringing = activity.supportFragmentManager.findFragmentByTag("IncCallNotifFragment")!!.requireView()
        assertEquals("Ann Lee", ringing.findViewById<TextView>(R.id.ics_contact_name).text.toString())
        // With no number, every call under way is ended.
        SipCallManager.endCall()
    }

    @Test
    fun theNotificationNamesTheCallerAndAnsweringFromItKeepsTheName() {
        annLee()
        SipCallManager.sipAccount!!.receiveCall("sip:+15557654321@sip.example.net")
        // Drops the ringing screen's request, so the next started activity is the one the answer
        // action starts.
        shadowOf(MyIDsApplication.instance).clearNextStartedActivities()

        val manager = MyIDsApplication.context.getSystemService(NotificationManager::class.java)
        val ringing = shadowOf(manager).getNotification(IncomingCallNotifier.NOTIFICATION_ID)
        // The notification's title carries the contact's name rather than the number.
        assertEquals("Ann Lee", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        ringing.actions[0].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = shadowOf(MyIDsApplication.instance).nextStartedActivity
        val activity = Robolectric.buildActivity(CallScreenActivity::class.java, screen).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val ongoing = activity.supportFragmentManager.findFragmentByTag("OngoingCallFragment")!!.requireView()
        assertEquals("Ann Lee", ongoing.findViewById<TextView>(R.id.ics_contact_name).text.toString())
        SipCallManager.endCall()
    }

    @Test
    fun anEndedCallFromAContactIsListedUnderItsNameAndContact() {
        val contactId = annLee()
        SipCallManager.sipAccount!!.receiveCall("sip:+15557654321@sip.example.net")
        // The call ends unanswered, and its row is still listed.
        SipCallManager.endCall()
        shadowOf(MyIDsApplication.instance).clearNextStartedActivities()

        // The helper asserts that this one call is the only row.
        val row = CallsTabTest().onlyRowOnTheCallsTab()
        assertEquals("Ann Lee", row.findViewById<TextView>(R.id.caller_name).text.toString())
        row.findViewById<View>(R.id.call_Content).performClick()
        // Tapping the row asks for a screen that carries the contact's id.
        assertEquals(contactId, shadowOf(MyIDsApplication.instance).nextStartedActivity.getLongExtra("ContactID", -1))
    }

    /** The line, and Ann Lee (+15557654321) among its own contacts; returns her contact id. */
    private fun annLee(): Long = lineContact("Ann Lee", "+15557654321")

    companion object {
        /** The line, and a contact of that name and number among its own contacts; returns her contact id. */
        @JvmStatic
        fun lineContact(name: String, number: String): Long {
            // register first deletes any earlier line with this number, so the contact goes under
            // this line only.
            val line = CallsTestLine.register()
            val source = ContentValues()
            // Sets the line's contact source to ContactSource.Norrizo.
            source.put("contacts_use_native", ContactSource.Norrizo.value)
            val identity = Identity()
            // The identity must load from the new row, or the test fails here.
            assertTrue(identity.load(line))
            MyIDsApplication.context.contentResolver.update(identity.uri, source, "_id=?", arrayOf(line.toString()))
            // Closes the loaded identity once its uri has been used.
            identity.close()
            // The contact is saved under the line's row id, and its id is returned for the tests
            // to compare.
            return ContactsJobsTest.saveContact(line, name, number)
        }
    }
}
