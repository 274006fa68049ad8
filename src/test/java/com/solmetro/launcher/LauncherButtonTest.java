/*
 * Robolectric tests for the floating launcher button that the launcher places over a host
 * activity. Each test sets the coach marks seen, initializes and authorizes the launcher,
 * initializes the container with a plain host activity, and drives that activity to visible. It
 * then looks up the views the launcher inserted. The tests cover the first-run coach mark hiding
 * the button, the badge reacting to a credential-profile notice, and a dragged button keeping its
 * margins on the next activity. There is no `@Before`, so each test repeats the setup itself.
 */
package com.solmetro.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrobex.launcher.LauncherCallbacks;
import com.garrobex.launcher.LauncherSetup;
import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.pki.ui.CredentialType;
import com.solmetro.gd.pki.ui.ndkproxy.PKINative;
import com.solmetro.launcher.bis.view.BisSecurityBadgeView;

import status.BadgeStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The plain `Application` leaves all launcher setup to each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LauncherButtonTest {

    @Test
    public void buttonShowsOverActivityAfterCoachmarkAndOpensLaunchPad() {
        Application app = RuntimeEnvironment.getApplication();
        // first run: no coach mark seen yet
        com.solmetro.launcher.prefs.LauncherConfig.saveCoachMarksSeen(new java.util.HashSet());
        LauncherSetup.initialize(app, new LauncherCallbacks() {});
        LauncherManager.getInstance().setAuthorized(true);

        // the host app authorizes with the container as its first activity starts
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        GDAndroid.getInstance().activityInit(host.get());
        // Taking the activity through start, post-create, resume and visible lets the launcher
        // attach its views to a shown window.
        host.start().postCreate(null).resume().visible();
        // Lets the main-thread work posted during resume run before views are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Activity activity = host.get();
        View container = activity.findViewById(R.id.launcher_container);
        // The assert message expects the launcher to have wrapped the activity's content in its
        // own container.
        assertNotNull("activity wrapped", container);
        View button = activity.findViewById(R.id.launcher_button);
        assertNotNull("button added", button);

        // first run: the coach mark covers the button until it is tapped
        View coachmark = activity.findViewById(R.id.launcher_coachmark);
        assertNotNull("coach mark shown", coachmark);
        // Hidden with `INVISIBLE` rather than removed, so the button keeps its place while the
        // coach mark shows.
        assertEquals(View.INVISIBLE, button.getVisibility());
        ((android.view.ViewGroup) coachmark).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the tap the coach mark is removed from the view tree, not only hidden.
        assertNull(activity.findViewById(R.id.launcher_coachmark));
        assertEquals(View.VISIBLE, button.getVisibility());

        // Tapping the image inside the button, not the button view itself, starts the launch pad.
        activity.findViewById(R.id.launcher_button_image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchPadActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void certificateBadgeShowsOnButtonWhenProfilesNeedAttention() {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the empty first-run set, this records a coach mark as seen.
        com.solmetro.launcher.prefs.LauncherConfig.saveCoachMarksSeen(java.util.Collections.singleton(1));
        LauncherSetup.initialize(app, new LauncherCallbacks() {});
        LauncherManager.getInstance().setAuthorized(true);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        GDAndroid.getInstance().activityInit(host.get());
        host.start().postCreate(null).resume().visible();
        idle();

        Activity activity = host.get();
        BisSecurityBadgeView badge = activity.findViewById(R.id.bis_badge);
        // The badge reports `NONE` before any profile exists.
        assertEquals(BadgeStatus.NONE, badge.getModel().getStatus());

        // the management server assigns a profile that has no credential yet
        PKINative.assignProfile(new PKINative.Profile("vpn", "VPN", "", CredentialType.UserCertificate, false));
        // The container delivers this notice to the launcher, which recomputes the badge.
        GDAndroid.getInstance().sendNotice(new Intent("com.solmetro.gd.pki.CREDENTIAL_PROFILE_EVENT"));
        idle();

        // A profile with no credential raises the status to `MEDIUM` and shows the badge.
        assertEquals(BadgeStatus.MEDIUM, badge.getModel().getStatus());
        assertEquals(true, badge.isVisible());
        // The button's content description names the status through a string resource, here filled
        // with "Medium".
        assertEquals(app.getString(R.string.launcher_button_status_description, "Medium"),
                activity.findViewById(R.id.launcher_button_image).getContentDescription());

        // the container's credential store outlives the test: leave the profile served
        PKINative.addCredential("vpn", new PKINative.Credential("CN=Issuing CA", "03", "CN=user", "2030-01-01", true));
    }

    @Test
    public void draggedButtonKeepsItsPlaceOnTheNextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.solmetro.launcher.prefs.LauncherConfig.saveCoachMarksSeen(java.util.Collections.singleton(1));
        // the button has not been placed yet
        com.solmetro.launcher.prefs.LauncherConfig.saveLauncherPosition(PopupLayout.NO_SIZE);
        LauncherSetup.initialize(app, new LauncherCallbacks() {});
        LauncherManager.getInstance().setAuthorized(true);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        GDAndroid.getInstance().activityInit(first.get());
        first.start().postCreate(null).resume().visible();
        idle();

        Activity activity = first.get();
        View image = activity.findViewById(R.id.launcher_button_image);
        View button = activity.findViewById(R.id.launcher_button);
        // `before` holds the left and top margins.
        int[] before = margins(button);

        // a press and a move of more than 25 dp start the drag; the button follows the finger
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 200, 200, 0));
        View container = activity.findViewById(R.id.launcher_container);
        // The drag location reaches the container's drag listener, which moves the button toward
        // (40, 40).
        dragTo(container, 40, 40);
        idle();
        int[] dragged = margins(button);
        // Both the left and the top margin must change, so the move is on both axes.
        org.junit.Assert.assertNotEquals(before[0], dragged[0]);
        org.junit.Assert.assertNotEquals(before[1], dragged[1]);

        // Stopping the first activity before the next is built mirrors moving to another screen.
        first.pause().stop();
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        idle();
        // The new activity's button has the same margins, read back from the saved position.
        org.junit.Assert.assertArrayEquals(dragged, margins(next.get().findViewById(R.id.launcher_button)));
    }

    /**
     * The cast assumes the button's layout params are `MarginLayoutParams`; the helper returns the
     * left and top margins.
     */
    private static int[] margins(View view) {
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return new int[]{lp.leftMargin, lp.topMargin};
    }

    /**
     * Sends one `ACTION_DRAG_LOCATION` event straight to the target's drag listener, found by
     * reflection as in a drop. It carries no local state, and the caller idles afterwards.
     */
    private static void dragTo(View target, float x, float y) throws Exception {
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listenerInfo = info.get(target);
        java.lang.reflect.Field field = listenerInfo.getClass().getDeclaredField("mOnDragListener");
        field.setAccessible(true);
        android.view.DragEvent event = android.view.DragEvent.obtain(android.view.DragEvent.ACTION_DRAG_LOCATION, x, y, 0, 0, 0, null, null, null, null, null, true);
        ((View.OnDragListener) field.get(listenerInfo)).onDrag(target, event);
    }

    /**
     * Advances the main looper by five seconds, running every task that falls due in that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
