/*
 * Covers jobs of the app's start against the backend that BackendTest provides. These are choosing
 * a line from the line list, the list's links, the lock on return, on screen-on and after a
 * restart, the permission flow, the saved session, and changing the device number. Screens are
 * built with Robolectric controllers and moved through their lifecycle by hand. Started intents
 * are taken in order through started(), so each assertion sees the next launch a screen made. The
 * await helper polls with main-looper idling and fails, naming what it waited for, after 10 s.
 */
package com.sydera.myids.home.main

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.permissions.StartupPermissions
import app.plan.icon.PlanIconType
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.network.BackendTest
import com.sydera.myids.onboarding.ui.UpdateDeviceNumberActivity
import com.sydera.myids.setting.SecuritySettingsActivity
import com.sydera.myids.setting.SettingNavigator
import com.sydera.myids.setting.SettingTemplate
import com.sydera.myids.setting.main.SettingsMainActivity
import com.sydera.myids.util.ConfigLoader
import com.sydera.myids.util.LockScreenController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs of the app's start: the line list, the app lock, what the session saves, the device number change. */
@Config(sdk = [35], application = MyIDsApplication::class)
class StartJobsTest : BackendTest() {

    @Before
    fun newDatabase() {
        // The field is static, so null is the target, and clearing it drops a helper cached by an
        // earlier test.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        workManager()
    }

    private fun line(name: String): Long {
        // The number comes from the name's length, so "Home" and "Work" both give "15550004".
        val row = ContentValues().apply { put("name", name); put("number", "1555000" + name.length); put("active", 1) }
        return MyIDsApplication.context.contentResolver.insert(IdentitiesContentProvider.IdentityUris.getContentUri(), row)!!.lastPathSegment!!.toLong()
    }

    private fun await(what: String, condition: () -> Boolean) {
        // The condition is checked before each idle, so one that is already true returns at once.
        // Past 10 s of real time, check throws an IllegalStateException naming what was awaited.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls walk through the
     * launches in order. It gives null when none are left, and the callers' !! turn that into a
     * failure.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * The permissions array is spread into grantPermissions' varargs.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*StartupPermissions.PERMISSIONS)

    /** The app goes to the background through the process owner, as it would on the device. */
    private fun toBackground() = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).apply {
        // Moving the shared process owner to started and then stopped leaves it in the background
        // state.
        handleLifecycleEvent(Lifecycle.Event.ON_START)
        handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun homeOpensTheLineListWhoseChoiceBecomesTheSelectedTabAndOffersTheSettingsWhenNotificationsAreOff() {
        line("Home")
        val work = line("Work")
        // Notifications are off for the app, so the home screen is expected to show the dialog
        // checked at the end.
        shadowOf(MyIDsApplication.context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        shadowOf(home).clickMenuItem(android.R.id.home)
        val open = started(home)
        assertEquals(MyIDsListActivity::class.java.name, open.component!!.className)
        val list = Robolectric.buildActivity(MyIDsListActivity::class.java, open).setup().get()
        val rows = list.findViewById<ListView>(R.id.my_ids_list)
        await("lines listed") { rows.adapter.count == 2 }
        // Row 1 is expected to be Work, the second line inserted.
        shadowOf(rows).performItemClick(1)
        assertTrue(list.isFinishing)

        // The list's result code and intent are handed back to home by hand, since nothing
        // delivers them between these controllers.
        shadowOf(home).receiveResult(open, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        // Each tab's tag holds its line id, so the selected tab must carry Work's id.
        assertEquals(work, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)

        val openSettings = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnEnableNotification)
        assertEquals("Open settings", openSettings.text.toString())
        openSettings.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(home).action)
    }

    @Test
    fun theLineListShowsTheIconOfEachLinesPlan() {
        // The icon column holds the plan's icon value, and the row is expected to show the
        // matching drawable.
        val row = ContentValues().apply { put("name", "Work"); put("number", "15550004"); put("active", 1); put("icon", PlanIconType.WORK.value) }
        MyIDsApplication.context.contentResolver.insert(IdentitiesContentProvider.IdentityUris.getContentUri(), row)
        val list = Robolectric.buildActivity(MyIDsListActivity::class.java).setup().get()
        val rows = list.findViewById<ListView>(R.id.my_ids_list)
        await("lines listed") { rows.adapter.count == 1 }
        // Passing no recycled view makes the adapter build a fresh row for position 0.
        val icon = rows.adapter.getView(0, null, rows).findViewById<ImageView>(R.id.inside)
        assertEquals(R.drawable.plan_work_presence_white, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun theLineListLeadsToTheSettingsAndToAddingALine() {
        val list = Robolectric.buildActivity(MyIDsListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.my_ids_add).performClick()
        assertEquals("com.sydera.myids.setting.IdentityAddActivity", started(list).component!!.className)
        list.findViewById<View>(R.id.my_ids_app_settings).performClick()
        assertEquals(SettingsMainActivity::class.java.name, started(list).component!!.className)
    }

    @Test
    fun theLockShowsWhenTheAppComesBackAndOnScreenOnWithItsHint() {
        line("Home")
        val details = MyIDsApplication.userSession!!.profileDetails!!
        details.password = "2468"
        details.setPasswordEnabled(true)
        val security = Robolectric.buildActivity(SecuritySettingsActivity::class.java,
            Intent().putExtra("TemplateId", SettingTemplate.Security)).setup()
        // The security answer is typed and the screen is then destroyed. The test later expects
        // this answer as the forgot-password hint.
        security.get().findViewById<EditText>(R.id.security_answer).setText("my birthday")
        security.pause().stop().destroy()

        // Home is paused and stopped before the process owner goes to the background, so home is
        // the screen that comes back.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.pause().stop()
        // The process owner is one per JVM, tied to the first test's application: the app goes to
        // the background through it as it would on the device.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).apply {
            handleLifecycleEvent(Lifecycle.Event.ON_START)
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        // Bringing home back through restart, start and resume is expected to launch the lock
        // screen.
        home.restart().start().resume()
        assertEquals(PasswordActivity::class.java.name, started(home.get()).component!!.className)

        // A token is in the settings before the screen broadcasts, and the second lock is asserted
        // with it in place.
        MyIDsApplication.settings.token = "signed-in"
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        // Idling lets the receivers of both broadcasts run before the next launch is read.
        shadowOf(Looper.getMainLooper()).idle()
        val lock = started(home.get())
        assertEquals(PasswordActivity::class.java.name, lock.component!!.className)

        val password = Robolectric.buildActivity(PasswordActivity::class.java, lock).setup().get()
        password.findViewById<View>(R.id.forgot_password).performClick()
        assertEquals("my birthday", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStartShowsThePermissionFlowUntilThePermissionsAreGranted() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(start.get().getString(R.string.permissions_title), shadowOf(dialog).title)
        // Peeking leaves the launch queue as it is, unlike started().
        assertNull(shadowOf(start.get()).peekNextStartedActivity())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(start.get()).action)
        grant()
        // After the grant the start goes through a full restart, and on resume it is expected to
        // finish.
        start.pause().stop().restart().start().resume()
        assertTrue(start.get().isFinishing)
    }

    @Test
    fun theLockCoversTheSettingsScreensAndOutlivesTheProcess() {
        grant()
        line("Home")
        // The profile details are saved here, not just changed in memory, because the session is
        // read back from storage later in this test.
        MyIDsApplication.userSession!!.profileDetails!!.apply { password = "2468"; setPasswordEnabled(true) }.save()
        // The main settings, opened from the line list, are recorded when the app leaves them.
        Robolectric.buildActivity(HomeActivity::class.java).setup().pause()
        Robolectric.buildActivity(MyIDsListActivity::class.java).setup().pause()
        val settings = Robolectric.buildActivity(SettingsMainActivity::class.java).setup()
        settings.pause().stop()
        toBackground()
        // Sleeps 100 ms of real time past NO_LOCK_DURATION, so the lock is expected when the
        // settings come back.
        Thread.sleep(LockScreenController.NO_LOCK_DURATION + 100)
        settings.restart().start().resume()
        assertEquals(PasswordActivity::class.java.name, started(settings.get()).component!!.className)

        // A second trip to the background comes before the process is started again.
        toBackground()
        // The process is started again: the session is read back from what was saved.
        MyIDsApplication.userSession = ConfigLoader.loadConfig(MyIDsApplication.context)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // generateSequence stops at the first null, so this collects every launch the new start
        // made. The lock only has to be among them.
        val opened = generateSequence { shadowOf(start).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(PasswordActivity::class.java.name in opened)
    }

    @Test
    fun whatTheSessionSavedIsReadBackAtTheNextStart() {
        val session = MyIDsApplication.userSession!!
        session.profile!!.setVerified(true, null)
        session.profile!!.userId = "u-100"
        // Each part is saved on its own, and loadConfig is then expected to return these values in
        // a newly loaded session.
        session.profile!!.save()
        session.profileDetails!!.password = "2468"
        session.profileDetails!!.save()

        val next = ConfigLoader.loadConfig(MyIDsApplication.context)
        assertTrue(next.profile!!.isVerified())
        assertEquals("u-100", next.profile!!.userId)
        assertEquals("2468", next.profileDetails!!.password)
    }

    @Test
    fun aVerifiedUserWithNoLineChangesTheDeviceNumberWithThePasswordOnboardingKept() {
        // account() is given the number and password that the settings get below. With the profile
        // verified and no line stored, the start is expected to open the device number change.
        account("u-100", "15550001000", "sip-100")
        MyIDsApplication.settings.deviceNumber = "15550001000"
        MyIDsApplication.settings.webPassword = "sip-100"
        MyIDsApplication.userSession!!.profile!!.setVerified(true, null)
        grant()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val open = started(start)
        assertEquals(UpdateDeviceNumberActivity::class.java.name, open.component!!.className)
        val change = Robolectric.buildActivity(UpdateDeviceNumberActivity::class.java, open).setup().get()
        // A number that differs from the account's. The PIN is awaited in the backend's outbox,
        // addressed to this number.
        change.findViewById<EditText>(R.id.device_number_edt).setText("15550009000")
        assertEquals("Continue", change.findViewById<Button>(R.id.send_verification_btn).text.toString())
        change.findViewById<View>(R.id.send_verification_btn).performClick()
        await("PIN sent") { backend.state.outbox.any { it.to == "15550009000" } }
        assertEquals("Activate", change.findViewById<Button>(R.id.activate_btn).text.toString())
        assertEquals("Resend PIN", change.findViewById<TextView>(R.id.resend_pin_tv).text.toString())

        // The backend is stopped before Resend PIN, so the request fails and the screen is
        // expected to toast connection_failed.
        backend.stop()
        change.findViewById<View>(R.id.resend_pin_tv).performClick()
        await("failure shown") { ShadowToast.getTextOfLatestToast() == change.getString(R.string.connection_failed) }
    }
}
