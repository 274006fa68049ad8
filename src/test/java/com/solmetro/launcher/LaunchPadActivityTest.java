/*
 * Robolectric tests for the launch pad activity. Before each test, `setUp` clears the launcher
 * controller singleton and the stored personalization. It then registers two fake provider apps
 * with both the shadow package manager and the container, initializes and authorizes the launcher,
 * and initializes the container with a plain host activity. Each test opens a `LaunchPadActivity`
 * and reads its app grid and favorites lists through the content descriptions of the laid-out item
 * views. A drag is simulated by long-clicking an item and handing a drop event straight to the
 * target view's drag listener. Some tests finish the pad and open a new one to prove that the
 * change was stored.
 */
package com.solmetro.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.launcher.LauncherCallbacks;
import com.garrobex.launcher.LauncherSetup;
import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDServiceDetail;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Vector;

/**
 * The plain `Application` keeps Robolectric from creating the app's own application class, so all
 * launcher setup happens in `setUp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LaunchPadActivityTest {

    /**
     * Assigned again in each `setUp`, so no test keeps another test's instance.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the launcher keeps process-wide state; each test starts from a fresh launch pad
        java.lang.reflect.Field instance = com.solmetro.launcher.controller.LauncherController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field means no controller built by an earlier test is reused.
        instance.set(null, null);
        // Favorites and ordering start empty; the first assertion of the favorites test depends on
        // this.
        com.solmetro.launcher.prefs.LauncherConfig.clearPersonalization();
        // Together with the host app, these two providers give the grid exactly three items, which
        // the count and reorder tests assume.
        installProvider("com.example.mail", "Mail");
        installProvider("com.example.notes", "Notes");
        LauncherSetup.initialize(app, new LauncherCallbacks() {});
        LauncherManager.getInstance().setAuthorized(true);
        // A plain activity serves only to initialize the container; the launch pad is opened later
        // as a separate activity.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        GDAndroid.getInstance().activityInit(host.get());
        idle();
    }

    /**
     * Registers the app in two places: with the package manager, with a launcher activity that can
     * be started, and with the container, as a provider of the launch service whose address is the
     * package name. The label is a `CharSequence`, so a styled label can be passed.
     */
    private void installProvider(String packageName, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        android.content.ComponentName main = new android.content.ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        // `addIntentFilterForActivity` declares a checked exception; wrapping it lets callers skip
        // a `throws` clause.
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Vector<GDServiceDetail> services = new Vector<>();
        services.add(new GDServiceDetail("com.solmetro.gdservice.launch", "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_APPLICATION));
        // The last argument is null, so the provider has no server cluster.
        GDAndroid.getInstance().addServiceProvider(new GDServiceProvider(packageName, "1.0", packageName, services, null));
    }

    /**
     * Advances the main looper's clock by one second, running every task that falls due, so posted
     * UI updates land before an assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private LaunchPadActivity openLaunchPad() {
        ActivityController<LaunchPadActivity> controller = Robolectric.buildActivity(LaunchPadActivity.class);
        // The theme has to be set before `setup` runs `onCreate` and inflates the layout.
        controller.get().setTheme(R.style.LauncherLaunchPadTheme);
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * Measuring and laying out with fixed 1000 by 2000 bounds makes the `RecyclerView` bind child
     * views. The value returned is the adapter's count, which also includes items not laid out.
     */
    private static int count(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getAdapter().getItemCount();
    }

    /**
     * Only children that are laid out are read, in screen order; `String.valueOf` turns a missing
     * description into "null".
     */
    private static java.util.List<String> titles(RecyclerView list) {
        count(list);
        java.util.List<String> result = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            result.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        }
        return result;
    }

    /**
     * An unknown title gives index -1, and `getChildAt(-1)` returns null, so the caller then fails
     * with a `NullPointerException`.
     */
    private static View item(RecyclerView list, String title) {
        int index = titles(list).indexOf(title);
        return list.getChildAt(index);
    }

    /** Delivers a drop of the dragged item view onto the target view's drag listener. */
    private static void drop(View target, View dragged) throws Exception {
        // `mListenerInfo` is a hidden `View` field created when the first listener is set; it is
        // null if the target never got one.
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listenerInfo = info.get(target);
        java.lang.reflect.Field field = listenerInfo.getClass().getDeclaredField("mOnDragListener");
        field.setAccessible(true);
        // The dragged view travels as the event's local state, with no clip data, so the listener
        // runs without a framework drag session.
        DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, dragged, null, null, null, null, true);
        ((View.OnDragListener) field.get(listenerInfo)).onDrag(target, event);
        // Idling after the drop lets the list updates posted by the listener run.
        idle();
    }

    @Test
    public void dragToFavoritesMovesTheAppAndIsKept() throws Exception {
        LaunchPadActivity pad = openLaunchPad();
        RecyclerView apps = pad.findViewById(R.id.apps_list);
        RecyclerView favorites = pad.findViewById(R.id.favorites_list);
        // Favorites are empty here because `setUp` cleared the personalization.
        assertEquals(0, count(favorites));

        View mail = item(apps, "Mail");
        // The long click comes first, as it would in a real drag.
        mail.performLongClick();
        drop(favorites, mail);

        assertEquals(java.util.Arrays.asList("Mail"), titles(favorites));
        // Mail left the grid: three items before, two after.
        assertEquals(2, count(apps));

        pad.finish();
        // The new pad can only show Mail among the favorites if the drop was persisted.
        LaunchPadActivity reopened = openLaunchPad();
        assertEquals(java.util.Arrays.asList("Mail"), titles((RecyclerView) reopened.findViewById(R.id.favorites_list)));
    }

    @Test
    public void dropOnAnotherAppReordersTheGridAndIsKept() throws Exception {
        LaunchPadActivity pad = openLaunchPad();
        RecyclerView apps = pad.findViewById(R.id.apps_list);
        java.util.List<String> before = titles(apps);
        // With three apps, index 2 is the last title.
        String last = before.get(2);

        View dragged = item(apps, last);
        dragged.performLongClick();
        drop(apps.getChildAt(0), dragged);

        // For example, [A, B, C] with C dropped on A gives [C, A, B].
        java.util.List<String> expected = new java.util.ArrayList<>(before);
        expected.remove(last);
        expected.add(0, last);
        assertEquals(expected, titles(apps));
        // the ordering stored (and sent to the server) lists each app once
        assertEquals(expected.size(), com.solmetro.launcher.prefs.LauncherConfig.getPersonalizationData().ordering.size());

        pad.finish();
        LaunchPadActivity reopened = openLaunchPad();
        assertEquals(expected, titles((RecyclerView) reopened.findViewById(R.id.apps_list)));
    }

    @Test
    public void favoritesStopAtTheirCap() throws Exception {
        // The cap comes from a resource, so the test follows whatever value is configured.
        int max = app.getResources().getInteger(R.integer.max_favorites);
        // Installs max + 1 apps, `App0` to `App`+max, one more than the cap allows.
        for (int i = 0; i <= max; i++) {
            installProvider("com.example.app" + i, "App" + i);
        }
        LaunchPadActivity pad = openLaunchPad();
        RecyclerView apps = pad.findViewById(R.id.apps_list);
        RecyclerView favorites = pad.findViewById(R.id.favorites_list);

        for (int i = 0; i <= max; i++) {
            View dragged = item(apps, "App" + i);
            dragged.performLongClick();
            drop(favorites, dragged);
        }

        // The final drop is refused, so the favorites hold exactly max items.
        assertEquals(max, count(favorites));
        assertEquals(true, titles(apps).contains("App" + max));
    }

    @Test
    public void protectShowsOnlyWhileTheUserIsEntitledToIt() {
        try {
            // The `finally` clears the entitlement even if the assertion fails, so the opening
            // below and later tests see no entitlement.
            GDAndroid.getInstance().setEntitlementVersions("com.garrobex.protect", java.util.Collections.singletonList("1.0.0.0"));
            LaunchPadActivity pad = openLaunchPad();
            assertEquals(true, titles((RecyclerView) pad.findViewById(R.id.apps_list)).contains("Protect"));
        } finally {
            GDAndroid.getInstance().setEntitlementVersions("com.garrobex.protect", java.util.Collections.<String>emptyList());
        }
        // The same lookup, made after the entitlement was cleared, must no longer show Protect.
        LaunchPadActivity pad = openLaunchPad();
        assertEquals(false, titles((RecyclerView) pad.findViewById(R.id.apps_list)).contains("Protect"));
    }

    @Test
    public void appWithAStyledLabelIsListed() {
        android.text.SpannableString label = new android.text.SpannableString("Styled");
        // The bold span covers all six characters of "Styled"; the grid must still list it under
        // its plain text.
        label.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 6, 0);
        installProvider("com.example.styled", label);
        LaunchPadActivity pad = openLaunchPad();
        assertEquals(true, titles((RecyclerView) pad.findViewById(R.id.apps_list)).contains("Styled"));
    }

    @Test
    public void tappingAnAppLaunchesItAndClosesTheLaunchPad() {
        LaunchPadActivity pad = openLaunchPad();
        item((RecyclerView) pad.findViewById(R.id.apps_list), "Notes").performClick();

        // The started intent must target the Notes package registered in `setUp`.
        android.content.Intent started = shadowOf(pad).getNextStartedActivity();
        assertEquals("com.example.notes", started.getComponent().getPackageName());
        assertEquals(true, pad.isFinishing());
    }

    @Test
    public void gridShowsProviderAppsAndSearchFiltersIt() {
        LaunchPadActivity pad = openLaunchPad();
        RecyclerView apps = pad.findViewById(R.id.apps_list);
        // the host app and the two provider apps
        assertEquals(3, count(apps));

        ((EditText) pad.findViewById(R.id.search_input)).setText("MAI");
        idle();
        assertEquals(1, count(apps));

        ((EditText) pad.findViewById(R.id.search_input)).setText("");
        idle();
        assertEquals(3, count(apps));
    }
}
