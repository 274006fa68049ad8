/*
 * One Robolectric test resets the ICC singletons, registers a peer's ICC service, and asks the
 * remote password-change handler to request the change UI from that peer. It then polls the
 * services this app started until a FRONT command appears and checks that it is addressed to the
 * peer. Finally it checks the migration auth-key validation with the native key and with another
 * array.
 */
package com.solmetro.gd.ndkproxy.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.utils.migration.GDMigrationUtils;
import com.solmetro.gd.utils.migration.MigrationNative;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.icc.IccManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The runtime's native password-change request and key check, as their callers call them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NativeStandInsTest {
    private static final String PEER = "com.example.mail";

    /** Right after start no request has built the ICC manager: the test forgets the one earlier tests built. */
    @Test
    public void aRefusedPasswordChangeRightAfterStartReturnsToTheAskingAppAndOnlyTheContainersKeyIsValid() throws Exception {
        // Both the controller's cached manager and the static IccManager instance are cleared, so
        // the request has to build the manager from scratch.
        Field built = ICCControllerImpl.class.getDeclaredField("iccManager");
        built.setAccessible(true);
        built.set(ICCControllerImpl.getInstance(), null);
        Field instance = IccManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).setup().get());
        ServiceInfo info = new ServiceInfo();
        info.packageName = PEER;
        info.name = "com.solmetro.gd.service.GDIccService";
        info.exported = true;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PEER;
        info.metaData = new Bundle();
        // The version metadata and the ACTION filter let the package manager resolve ICC commands
        // for PEER to this service.
        info.metaData.putFloat("GD_ICC_VERSION", 2.2f);
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        shadowOf(app.getPackageManager()).addIntentFilterForService(new ComponentName(PEER, info.name),
                new IntentFilter("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND"));

        GDERemotePasswordChangeHandler.getInstance().requestChangePasswordUIfromDelegate(PEER);

        Intent front = null;
        // Polls every 20 ms for up to 5 s, idling the main looper and dropping started services of
        // other command types; if no FRONT arrives, front stays null and the next line throws a
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 5000; front == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && IccProtocol.getIntentICCCommandType(next.getData()) == IccCommand.FRONT) {
                front = next;
            }
        }
        assertEquals(PEER, front.getComponent().getPackageName());

        // The key from MigrationNative.authKey() passes the check, while a newly created 32-byte
        // array does not.
        assertTrue(GDMigrationUtils.isAuthKeyValid(MigrationNative.authKey()));
        assertFalse(GDMigrationUtils.isAuthKeyValid(new byte[32]));
    }
}
