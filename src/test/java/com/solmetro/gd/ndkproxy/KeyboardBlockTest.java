/*
 * Robolectric tests of the policy that blocks keyboards not shipped with the system. Each test
 * sets the "preventAndroid3rdPartyKeyboards" entry in the shared application config and makes a
 * package the default input method, optionally installing it with given flags. It then runs the
 * keyboard check and reads whether CoreUI shows the block. The detection singleton is initialised
 * before each test, and teardown removes the config entry and closes the block UI so that neither
 * leaks into the next test.
 */
package com.solmetro.gd.ndkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.garrobex.launcher.LauncherCallbacks;
import com.garrobex.launcher.LauncherSetup;
import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.ndkproxy.ui.CoreUI;
import com.solmetro.gd.resources.R;
import com.solmetro.gd.widget.GDEditText;
import com.solmetro.launcher.LaunchPadActivity;
import com.solmetro.launcher.LauncherManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class KeyboardBlockTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
        // Must run before blockedAfterCheck calls getInstance.
        GDDLPKeyboardDetectionControl.initializeInstance();
    }

    @After
    public void tearDown() {
        // The config belongs to the GDAndroid singleton, so without removal the entry would
        // outlive this test.
        GDAndroid.getInstance().getApplicationConfig().remove("preventAndroid3rdPartyKeyboards");
        CoreUI.close3rdPartyKeyboardBlockUI();
    }

    private void forbidThirdPartyKeyboards(boolean forbid) {
        GDAndroid.getInstance().getApplicationConfig().put("preventAndroid3rdPartyKeyboards", forbid);
    }

    /**
     * A null flags value installs nothing, so the keyboard cannot be found in the package manager;
     * the default input method is stored as "package/.Ime".
     */
    private void useKeyboard(String pkg, Integer flags) {
        if (flags != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.flags = flags;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, pkg + "/.Ime");
    }

    /**
     * Runs the check once and reports whether the block screen is showing afterwards.
     */
    private boolean blockedAfterCheck() {
        GDDLPKeyboardDetectionControl.getInstance().checkSystemKeyboard();
        return CoreUI.is3rdPartyKeyboardBlockShown();
    }

    @Test
    public void aThirdPartyKeyboardInTheLauncherSearchIsBlockedUntilAnAcceptedOneIsChosen() throws Exception {
        // Clears the static controller so that none left by an earlier test is present when
        // LauncherSetup.initialize runs.
        java.lang.reflect.Field instance = com.solmetro.launcher.controller.LauncherController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LauncherSetup.initialize(app, new LauncherCallbacks() {});
        LauncherManager.getInstance().setAuthorized(true);
        forbidThirdPartyKeyboards(true);
        // Flags 0 installs the keyboard with neither the system nor the updated-system flag, so
        // under the policy it counts as third party.
        useKeyboard("com.example.keyboard", 0);

        ActivityController<LaunchPadActivity> controller = Robolectric.buildActivity(LaunchPadActivity.class);
        // The theme must be in place before setup() runs onCreate and inflates the launch pad.
        controller.get().setTheme(com.solmetro.launcher.R.style.LauncherLaunchPadTheme);
        controller.setup();
        // Advances the main looper by one second so that delayed work posted during setup runs
        // before the field is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LaunchPadActivity pad = controller.get();

        // the keyboard connects to the search field as it gets focus
        GDEditText search = pad.findViewById(com.solmetro.launcher.R.id.search_input);
        search.requestFocus();
        search.onCreateInputConnection(new EditorInfo());

        // The block screen is looked up inside the launch pad's own views, not in a separate
        // activity.
        TextView title = pad.findViewById(R.id.android_3rd_party_keyboard_blocked_title);
        assertEquals("Android 3rd Party Keyboard Title", title.getText().toString());
        assertEquals("Android 3rd Party Keyboard Message",
                ((TextView) pad.findViewById(R.id.android_3rd_party_keyboard_blocked_message)).getText().toString());
        Button settings = pad.findViewById(R.id.android_3rd_party_keyboard_blocked_settings_button);
        assertEquals("Android 3rd Party Keyboard Button", settings.getText().toString());

        // the user picks Gboard; it connects anew to the field
        useKeyboard("com.google.android.inputmethod.latin", null);
        search.onCreateInputConnection(new EditorInfo());
        // Reconnecting with the accepted keyboard removes the block screen from the pad.
        assertNull(pad.findViewById(R.id.android_3rd_party_keyboard_blocked_title));
    }

    @Test
    public void systemKeyboardsAndUpdatedOnesAreAccepted() {
        forbidThirdPartyKeyboards(true);
        useKeyboard("com.android.inputmethod.latin", ApplicationInfo.FLAG_SYSTEM);
        assertFalse(blockedAfterCheck());
        // A keyboard carrying only FLAG_UPDATED_SYSTEM_APP passes, just as one with FLAG_SYSTEM
        // does.
        useKeyboard("com.vendor.keyboard", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        assertFalse(blockedAfterCheck());
    }

    @Test
    public void aKeyboardThatCannotBeFoundIsBlocked() {
        forbidThirdPartyKeyboards(true);
        // Under the policy, a keyboard whose package is not installed is blocked.
        useKeyboard("com.unknown.keyboard", null);
        assertTrue(blockedAfterCheck());
    }

    @Test
    public void withoutThePolicyAThirdPartyKeyboardIsNotBlocked() {
        forbidThirdPartyKeyboards(false);
        useKeyboard("com.example.keyboard", 0);
        // With the policy off, even a keyboard installed with flags 0 passes the check.
        assertFalse(blockedAfterCheck());
    }
}
