package com.sydera.myids.datacalls

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.ui.CallsDetailActivity
import com.sydera.myids.home.main.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.core.main.SipCore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen's calls tab lists the line's calls, made and taken; a row opens the calls with that number. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class CallsTabTest {

    @After
    fun endCalls() = CallsTestLine.endCalls()

    /** Opens the home screen's calls tab, which lists one call; returns its row. */
    fun onlyRowOnTheCallsTab(): android.view.View {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.findViewById<RecyclerView>(R.id.calls_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** On a phone's screen the row's tap target holds its texts and the call button shows beside the rows. */
    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun callsTabListsTheCallsAndOpensTheirHistory() {
        CallsTestLine.register()
        assertTrue(SipCallManager.makeCall("5551234", CallsTestLine.LINE, -1L))
        SipCallManager.endCall("5551234")
        shadowOf(MyIDsApplication.instance).clearNextStartedActivities()

        val row = onlyRowOnTheCallsTab()
        assertEquals("5551234", row.findViewById<TextView>(R.id.caller_PhoneNumber).text.toString())
        PhoneScreen.assertShown(row.findViewById(R.id.call_Content))
        PhoneScreen.assertShown(row.rootView.findViewById(R.id.rlCallButton))

        row.findViewById<android.view.View>(R.id.call_Content).performClick()
        val detail = shadowOf(MyIDsApplication.instance).nextStartedActivity
        assertEquals(CallsDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("5551234", detail.getStringExtra("PhoneNumber"))
    }

    @Test
    fun aCallToTheLineOnTheDevicesAccountIsListed() {
        CallsTestLine.register()
        // The account registers the device number; the far party dials the line.
        val device = SipCore.createAccount("192.0.2.10", "sip:", 5061, "sip.example.net", "secret", "15550001000", true, 300)!!
        device.receiveCall("sip:+15557654@sip.example.net", "sip:${CallsTestLine.LINE}@sip.example.net")
        SipCallManager.endCall("+15557654")

        val row = onlyRowOnTheCallsTab()
        assertEquals("+15557654", row.findViewById<TextView>(R.id.caller_PhoneNumber).text.toString())
    }
}
