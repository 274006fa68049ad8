package com.solmetro.gd.ndkproxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.ndkproxy.ui.CoreUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class KeyboardBlockTest {

    @After
    public void tearDown() {
        GDAndroid.getInstance().getApplicationConfig().remove("preventAndroid3rdPartyKeyboards");
    }

    private void useKeyboard(String pkg, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, pkg + "/.Ime");
    }

    @Test
    public void aThirdPartyKeyboardIsBlockedWhenThePolicySaysSo() throws Exception {
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
        GDAndroid.getInstance().getApplicationConfig().put("preventAndroid3rdPartyKeyboards", true);
        GDDLPKeyboardDetectionControl.initializeInstance();

        useKeyboard("com.example.keyboard", 0);
        GDDLPKeyboardDetectionControl.getInstance().checkSystemKeyboard();
        assertTrue(CoreUI.is3rdPartyKeyboardBlockShown());

        useKeyboard("com.android.inputmethod.latin", ApplicationInfo.FLAG_SYSTEM);
        GDDLPKeyboardDetectionControl.getInstance().checkSystemKeyboard();
        assertFalse(CoreUI.is3rdPartyKeyboardBlockShown());
    }
}
