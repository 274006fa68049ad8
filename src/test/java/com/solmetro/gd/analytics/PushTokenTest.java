/*
 * Checks that, after the container is initialised, AnalyticsManager obtains a non-blank push token
 * and keeps it as its current push token.
 */
package com.solmetro.gd.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.services.ConfigHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PushTokenTest {

    @Test
    public void obtainsAPushTokenFromTheChannel() throws InterruptedException {
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
        final AtomicReference<String> token = new AtomicReference<>();
        // Both callbacks count down, so a failure ends the wait at once and shows up as a null
        // token rather than a five-second stall.
        final CountDownLatch done = new CountDownLatch(1);
        AnalyticsManager.getInstance().generatePushToken(0, new ConfigHandler.ValueSetter() {
            @Override
            public void onTokenReceived(String pushToken) {
                token.set(pushToken);
                done.countDown();
            }

            @Override
            public void onTokenFailed(int errorCode) {
                done.countDown();
            }
        });
        // Runs the work posted to the main looper before blocking; the await's result is ignored,
        // so a timeout surfaces as the null check below.
        ShadowLooper.idleMainLooper();
        done.await(5, TimeUnit.SECONDS);

        assertNotNull(token.get());
        assertFalse(token.get().trim().isEmpty());
        // The value handed to the callback must also be the one the manager returns afterwards.
        assertEquals(token.get(), AnalyticsManager.getInstance().getPushToken());
    }
}
