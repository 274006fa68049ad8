/*
 * Checks that DeviceIDControlImpl_Android_BBDDeviceID produces a 64-character identifier. A
 * second, newly built instance must then return the same value. The helper obtain waits for the
 * asynchronous callback by alternately idling the main looper and sleeping.
 */
package com.solmetro.gt.deviceid.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.solmetro.gd.GDAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DeviceIdTest {

    /**
     * Polls up to 100 times, idling the main looper and sleeping 10 ms each round. It therefore
     * returns null after at least about one second if no identifier arrives.
     */
    private static String obtain(DeviceIDControlInterface control) throws InterruptedException {
        final AtomicReference<String> id = new AtomicReference<>();
        // id::set stores the delivered identifier, and the AtomicReference makes it visible to
        // this thread even if the callback runs on another.
        control.triggerObtainDeviceID(id::set);
        for (int i = 0; i < 100 && id.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return id.get();
    }

    @Test
    public void generatesAnIdentifierOnceAndThenReadsItBack() throws InterruptedException {
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
        DeviceIDControlImpl_Android_BBDDeviceID control = new DeviceIDControlImpl_Android_BBDDeviceID();

        String generated = obtain(control);
        assertNotNull(generated);
        assertEquals(64, generated.length());

        // A fresh instance must read back the stored identifier instead of generating a new one.
        assertEquals(generated, obtain(new DeviceIDControlImpl_Android_BBDDeviceID()));
    }
}
