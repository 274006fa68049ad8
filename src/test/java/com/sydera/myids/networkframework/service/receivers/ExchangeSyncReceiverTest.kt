package com.sydera.myids.networkframework.service.receivers

import android.content.ContentValues
import android.content.Intent
import com.solmetro.gd.GDAndroid
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.Identity
import enums.ContactSource
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The directory sync alarm fired before the container is authorized (after a reboot) syncs nothing and does not crash. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class ExchangeSyncReceiverTest {

    /** The helper keeps one instance per process; this test's lines stay in its own data dir. */
    @Before
    @After
    fun newDatabase() {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun syncAlarmBeforeSignInIsSkipped() {
        // As after a reboot: the container has not been authorized yet (restored after the test).
        val authorized = GDAndroid::class.java.getDeclaredField("authorized").apply { isAccessible = true }
        val was = authorized.get(GDAndroid.getInstance())
        authorized.set(GDAndroid.getInstance(), false)
        val row = ContentValues()
        row.put("name", "Work")
        row.put("active", 1)
        row.put("contacts_use_native", ContactSource.Exchange.value)
        val id = MyIDsApplication.context.contentResolver.insert(Identity().uri, row)!!.lastPathSegment!!.toLong()

        try {
            // Returns normally: the container's GDNotAuthorizedError does not escape the receiver.
            ExchangeSyncReceiver().onReceive(MyIDsApplication.context, Intent().putExtra("_id", id))
        } finally {
            authorized.set(GDAndroid.getInstance(), was)
        }
    }
}
