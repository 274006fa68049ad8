/*
 * Hands requests to GDServiceImpl as though another app had sent them, then checks three things:
 * which activity this app starts in answer, what error replies for a peer do to a kept call
 * request, and where the launch pad's settings button leads. Before each test the listener
 * singleton is cleared by reflection and rebuilt around the application's own service callback.
 * The receive helper puts a number into the request payload, delivers it, runs the main looper and
 * returns the next activity start, which is how the request tests read their outcome.
 */
package com.sydera.emmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.solmetro.gd.icc.impl.GDServiceImpl;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.datacalls.ui.DialerActivity;
import com.sydera.myids.messaging.ui.main.ThreadDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/** Requests other container apps send to this one (as the runtime's service side hands them in) and the launch pad's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class AppGDServiceListenerTest {

    /** The listener is one per process and keeps the first callback: hand it this test's application's. */
    @Before
    public void listenForThisApplication() throws Exception {
        // Nulling the static field makes the next getInstance call build a new listener; the null
        // target given to set is ignored for a static field.
        java.lang.reflect.Field instance = AppGDServiceListener.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field callback = MyIDsApplication.class.getDeclaredField("serviceCallback");
        callback.setAccessible(true);
        android.os.Handler.Callback serviceCallback = (android.os.Handler.Callback) callback.get(RuntimeEnvironment.getApplication());
        AppGDServiceListener.Companion.getInstance(serviceCallback).init(serviceCallback);
        // the container's context, which its lifecycle listener needs, set here and not by an earlier test
        com.solmetro.gt.context.GTBaseContext.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    private static Intent receive(String method, String number) {
        HashMap<String, Object> value = new HashMap<>();
        // Payload shape: GDBundlePayLoad maps addresses to a map whose value entry is the number,
        // e.g. {addresses={value=5550100}}.
        value.put("value", number);
        HashMap<String, Object> params = new HashMap<>();
        params.put("addresses", value);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GDBundlePayLoad", params);
        // The last argument differs by method ("r-placeCall", "r-sendTextMessage"), so a call
        // request and a text request in one test do not share it.
        GDServiceImpl.getInstance().onReceiveMessage("com.example.peer", "com.example.phone", "1.0.0.0", method, bundle, null, "r-" + method);
        ShadowLooper.idleMainLooper();
        // Takes the next recorded activity start off the application's list, or null when there is
        // none.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aCallRequestOpensTheDialerAndATextRequestTheThreadWithTheNumber() {
        Intent dialer = receive("placeCall", "5550100");
        assertEquals(DialerActivity.class.getName(), dialer.getComponent().getClassName());
        assertEquals("5550100", dialer.getStringExtra(DialerActivity.EXTRA_CALLBACK_NUMBER));

        Intent thread = receive("sendTextMessage", "5550111");
        assertEquals(ThreadDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // -1 is the fallback when the extra is missing, so the check below also fails when no
        // thread id was passed.
        long threadId = thread.getLongExtra("keyintentthreadid", -1);
        assertTrue(threadId > 0);
        // The thread the intent names has the requested number as its first recipient.
        assertEquals("5550111", com.sydera.myids.messaging.helper.MessageHelper2.getInstance().getRecipientsForThread(threadId).get(0).getPhoneNumber());
    }

    /** The runtime's error replies for a peer whose connection is gone carry no request id, service or method. */
    @Test
    public void anErrorReplyForAGoneConnectionEndsTheKeptRequest() {
        receive("placeCall", "5550100");
        IccManager manager = ICCControllerImpl.getInstance().getIccManager();
        // Both flag values are sent for the same peer before the check, one with a response error
        // text and one with a request error text.
        manager.sendLocalIccErrorMessage(false, "com.example.peer", "error sending response");
        manager.sendLocalIccErrorMessage(true, "com.example.peer", "error sending request");
        ShadowLooper.idleMainLooper();

        // No number left for a call means the errors ended the kept request.
        assertNull(AppGDServiceListener.Companion.getInstance(null).getPhoneNumberForCall());
    }

    @Test
    public void aCallRequestAfterAFailedRequestStillOpensTheDialer() {
        // A request error from a different peer, while this app has no request pending, must not
        // stop the next call request from opening the dialer.
        ICCControllerImpl.getInstance().getIccManager().sendLocalIccErrorMessage(true, "com.example.mail", "error sending request");
        ShadowLooper.idleMainLooper();

        Intent dialer = receive("placeCall", "5550100");
        assertEquals("5550100", dialer.getStringExtra(DialerActivity.EXTRA_CALLBACK_NUMBER));
    }

    @Test
    public void theLaunchPadsSettingsButtonOpensTheAppsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        com.solmetro.gd.GDAndroid.getInstance().activityInit(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get());
        com.solmetro.launcher.LauncherManager.getInstance().setAuthorized(true);
        org.robolectric.android.controller.ActivityController<com.solmetro.launcher.LaunchPadActivity> controller = org.robolectric.Robolectric.buildActivity(com.solmetro.launcher.LaunchPadActivity.class);
        // The theme is set on the built but not yet set-up activity, so it is in place before
        // onCreate inflates the pad's views.
        controller.get().setTheme(com.solmetro.launcher.R.style.LauncherLaunchPadTheme);
        com.solmetro.launcher.LaunchPadActivity pad = controller.setup().get();

        pad.findViewById(com.solmetro.launcher.R.id.settings_button).performClick();
        ShadowLooper.idleMainLooper();

        Intent next;
        // Other activities the pad started are skipped until the settings screen's start is
        // reached; the loop ends with null if none is found.
        while ((next = shadowOf(app).getNextStartedActivity()) != null
                && !com.sydera.myids.setting.main.SettingsMainActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertEquals(com.sydera.myids.setting.SettingTemplate.MainSettings, next.getSerializableExtra("TemplateId"));
    }
}
