package com.sydera.myids_vvm.ui

import android.content.ContentValues
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sydera.branding.provider.GreetingRecord
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import com.sydera.myids_vvm.sms.ConnectivityHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen's voicemail tab lists the box's voicemails; a tap opens one's details. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class VoicemailTabTest {

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    @Before
    @After
    fun newDatabase() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theVoicemailTabListsTheBoxAndOpensTheDetails() {
        val line = ContentValues()
        line.put("name", "Work")
        line.put("active", 1)
        MyIDsApplication.settings.selectedIdentityId =
            MyIDsApplication.context.contentResolver.insert(Identity().uri, line)!!.lastPathSegment!!.toLong()
        ConnectivityHelper.preferences().setVvmNumber(15550100000L)
        // A voicemail as the inbox sync stores it.
        val voicemail = GreetingRecord()
        voicemail.setUid(7)
        voicemail.setSender("5550199@example.com")
        voicemail.setIdentity(15550100000L)
        voicemail.setCreateTime(System.currentTimeMillis())
        voicemail.setType(ConnectivityHelper.MessageFolder.INBOX.ordinal)
        voicemail.save()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()

        val list = home.findViewById<RecyclerView>(R.id.message_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("5550199@example.com", row.findViewById<TextView>(R.id.vm_sendername).text.toString())
        row.performClick()
        val details = shadowOf(home).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        assertEquals("5550199@example.com", details.getStringExtra("contactName"))
    }
}
