/*
 * Robolectric tests that drive the settings screens the way a user would and then read back where
 * each value ends up. The navigator's start request is captured from the application shadow and
 * replayed into SettingsMainActivity. Rows are reached through findControlView with a SettingItem
 * and then clicked or typed into. Results are checked in SettingsRegistry, the user session's
 * profile and LockScreenController. The switch test opens SettingActivity twice with one intent,
 * so whatever the second screen shows can only come from what the first one stored.
 */
package com.sydera.myids.setting

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.sydera.moviusgood.R
import com.sydera.myids.PhoneScreen
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.setting.control.AppProtectionActivity
import com.sydera.myids.setting.control.base.SettingSwitch
import com.sydera.myids.util.LockScreenController
import com.sydera.myids.setting.main.SettingsMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class SettingActivityTest {

    /**
     * Walks the view tree depth first and collects the text of every TextView with non-empty text,
     * the root included. The same list is passed down each recursive call, so every level appends
     * to one result, and the call at the top returns it filled.
     */
    private fun texts(view: android.view.View, out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun mainSettingsOpenFromTheNavigatorWithTheirRows() {
        val app = MyIDsApplication.context
        SettingNavigator.startSettings(app, SettingTemplate.MainSettings, R.string.settings)
        // nextStartedActivity returns the intent the application was last asked to start and
        // consumes it; if startSettings started nothing, the component lookup on the next line
        // fails the test.
        val next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingsMainActivity::class.java.name, next.component!!.className)

        // Building the screen from the captured intent keeps the navigator's extras, so the rows
        // come from the template and title the navigator chose rather than from defaults.
        val main = Robolectric.buildActivity(SettingsMainActivity::class.java, next).setup().get()
        val shown = texts(main.window.decorView)
        assertTrue(shown.contains(app.getString(R.string.settings)))
        assertTrue(shown.contains(app.getString(R.string.application_settings)))
        assertTrue(shown.contains(app.getString(R.string.about_us)))
        assertTrue(main.findControlView(SettingItem.PrivacySetting) != null)
    }

    @Test
    fun aSwitchIsStoredAndShownAgainOnTheNextOpening() {
        val intent = Intent(MyIDsApplication.context, SettingActivity::class.java)
            .putExtra("TemplateId", SettingTemplate.ApplicationSettings)
        val first = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        val row = first.findControlView(SettingItem.ZombiWifi) as SettingSwitch
        // The rest of the test depends on the switch being off at first; if it started on, the
        // click would store a value other than "true".
        assertFalse(row.isSwitchOn())

        row.performClick()
        // Runs whatever the click posted to the main looper, so the registry is read only after
        // that work has finished.
        shadowOf(Looper.getMainLooper()).idle()
        // The registry hands values back as strings, so the stored switch state is compared with
        // the text "true" rather than a Boolean.
        assertEquals("true", SettingsRegistry.getValue(SettingItem.ZombiWifi, null))

        // A new activity built from the same intent; its switch is checked only if the value
        // written by the first screen is read back on creation.
        val again = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        val view = again.findControlView(SettingItem.ZombiWifi)!!.findViewById<SwitchCompat>(R.id.setting_item_switch)
        assertTrue(view!!.isChecked)
    }

    @Test
    @Config(qualifiers = PhoneScreen.SIZE)
    fun aboutShowsTheVersion() {
        val intent = Intent(MyIDsApplication.context, AboutSettingActivity::class.java)
            .putExtra("TemplateId", SettingTemplate.About)
        val about = Robolectric.buildActivity(AboutSettingActivity::class.java, intent).setup().get()
        val version = about.findViewById<TextView>(R.id.setting_about_us_version)!!
        // The label string, one space, then the versionName the package manager reports for this
        // package.
        val expected = about.getString(R.string.about_us_version) + " " +
            about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertEquals(expected, version.text.toString())
        assertEquals(android.view.View.VISIBLE, version.visibility)
        assertEquals(about.getString(R.string.about_us), about.supportActionBar!!.title)
        PhoneScreen.assertShown(about.findViewById(R.id.settings_about_us_image))
    }

    @Test
    fun aPinSetOnTheAppProtectionScreenLocksTheApp() {
        val intent = Intent(MyIDsApplication.context, AppProtectionActivity::class.java)
            .putExtra("TemplateId", SettingTemplate.AppProtection)
        val screen = Robolectric.buildActivity(AppProtectionActivity::class.java, intent).setup().get()
        val field = screen.findControlView(SettingItem.SetScreenLockPassword)!!
            .findViewById<android.widget.EditText>(R.id.setting_item_edittext)
        field.setText("4321")
        // Sending IME_ACTION_DONE to the field runs its editor action handling, which is what
        // commits the PIN in this test; setText alone is not asserted to do so.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)

        val details = MyIDsApplication.userSession!!.profileDetails!!
        assertTrue(details.isPasswordEnabled())
        // Accepting the entered PIN and rejecting a different one shows the stored value is
        // compared, not just that a PIN exists.
        assertTrue(LockScreenController.checkPassword("4321"))
        assertFalse(LockScreenController.checkPassword("1234"))
        // The PIN is not kept with the other settings values.
        assertEquals(null, SettingsRegistry.getValue(SettingItem.SetScreenLockPassword, null))
        // The screen closes itself once the PIN is taken.
        assertTrue(screen.isFinishing)
    }
}
