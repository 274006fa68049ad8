/*
 * Runs the app's start from an unauthorized container through to the home screen. A line is
 * stored, the startup permissions are granted, and the authorized flag is cleared by reflection,
 * so StartActivity itself has to sign in. The test expects the start screen to finish and start
 * HomeActivity. It builds that home screen from the same intent and checks that it shows one tab
 * labelled with the stored line's name.
 */
package com.sydera.myids.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.localdb.helper.DatabaseHelper;
import com.sydera.myids.localdb.provider.IdentitiesContentProvider;
import com.sydera.myids.network.BackendTest;

import java.lang.reflect.Field;

import app.permissions.StartupPermissions;
import com.solmetro.gd.GDAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class StartActivityTest {

    @Test
    public void startAuthorizesAndShowsTheLinesOnTheHomeScreen() throws Exception {
        // The helper keeps one instance per process; each test has a new app and data dir.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target.
        instance.set(null, null);
        ContentValues line = new ContentValues();
        line.put("name", "Work");
        line.put("number", "+15550100");
        line.put("active", 1);
        // Stored before the start runs, so the home screen has a line to show as its only tab.
        MyIDsApplication.context.getContentResolver()
                .insert(IdentitiesContentProvider.IdentityUris.INSTANCE.getContentUri(), line);

        // Granting the startup permissions first keeps the start from stopping at the permission
        // dialog that StartJobsTest checks.
        shadowOf(MyIDsApplication.instance).grantPermissions(StartupPermissions.getPERMISSIONS());
        // The container's authorized result has the organisation evaluated through WorkManager.
        BackendTest.workManager();
        Field authorized = GDAndroid.class.getDeclaredField("authorized");
        authorized.setAccessible(true);
        // Cleared on the shared instance, so the later isAuthorized check can only pass if the
        // start signs in.
        authorized.set(GDAndroid.getInstance(), false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The config the app ships has the container sign in at start.
        assertTrue(GDAndroid.getInstance().isAuthorized());

        assertTrue(start.isFinishing());
        // The intent the start launched is reused to build the home screen.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        TextView label = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_label);
        assertEquals("Work", label.getText().toString());
    }
}
