/*
 * Robolectric tests for the launcher's features that talk to servers, run against one
 * `LauncherServicesServer` shared by the whole class. The first `setUp` registers the app store,
 * customization and JSON store services with the container, each pointing at that server's host
 * and port. Each test then clears the controller singleton, the personalization and the stored
 * web-app values, registers one provider app, and initializes and authorizes the launcher.
 * `tearDown` resets the server and the web-app values, and `stopServer` stops the server after the
 * class. Replies arrive asynchronously, so `await` polls a condition while idling the main looper.
 */
package com.solmetro.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.launcher.LauncherCallbacks;
import com.garrobex.launcher.LauncherSetup;
import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDAppServer;
import com.solmetro.gd.GDServiceDetail;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;
import com.solmetro.launcher.entitlement.PolicyManager;
import com.solmetro.launcher.ordering.OrderingSettings;
import com.solmetro.launcher.prefs.LauncherConfig;

import app.launcher.customization.FeatureConfig;
import gdserver.LauncherServicesServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

/**
 * The launch pad's server side: ordering kept in the JSON store and web apps from the app store,
 * reached through the servers the container lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LauncherServicesTest {

    /**
     * Assigned again in each `setUp`.
     */
    private Application app;
    /** One server for the run: the container keeps listing it once it has been added. */
    private static LauncherServicesServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulling the static controller field means nothing built by an earlier test is reused.
        java.lang.reflect.Field instance = com.solmetro.launcher.controller.LauncherController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LauncherConfig.clearPersonalization();
        // A zero request time and an empty change key and JSON leave no cached web-app list, so
        // the launcher has nothing stored to reuse and the store must be asked again.
        LauncherConfig.saveWebAppsLastReqTime(0L);
        LauncherConfig.setWebAppsChangeKey("");
        LauncherConfig.setWebAppsJson("");

        // Only the first test of the class creates the server and registers the services; the
        // static field keeps it for the rest.
        if (server == null) {
            server = new LauncherServicesServer();
            // the container lists the servers of the three services
            Vector<GDAppServer> cluster = new Vector<>();
            // One cluster entry with the server's host and port is shared by all three services.
            cluster.add(new GDAppServer(server.getHost(), server.getPort(), 0));
            for (String service : new String[]{LauncherServicesServer.APP_STORE, LauncherServicesServer.CUSTOMIZATION, LauncherServicesServer.JSON_STORE}) {
                Vector<GDServiceDetail> details = new Vector<>();
                details.add(new GDServiceDetail(service, "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_SERVER));
                // The provider address is null and the cluster is given, which marks these as
                // server services rather than apps.
                GDAndroid.getInstance().addServiceProvider(new GDServiceProvider(service, "1.0.0.0", null, details, cluster));
            }
        }

        // Only Mail is installed, so the grid holds the host app and Mail.
        installProvider("com.example.mail", "Mail");
        LauncherSetup.initialize(app, new LauncherCallbacks() {});
        LauncherManager.getInstance().setAuthorized(true);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        GDAndroid.getInstance().activityInit(host.get());
        idle();
    }

    @After
    public void tearDown() {
        // Resets the shared server and clears the web-app values again, so nothing this test
        // stored reaches the next one.
        server.reset();
        LauncherConfig.saveWebAppsLastReqTime(0L);
        LauncherConfig.setWebAppsChangeKey("");
        LauncherConfig.setWebAppsJson("");
    }

    /** The servers go away with the test class, so that later tests run without them. */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Unlike the launch pad tests, no launcher activity or intent filter is added; only the
     * package and the container provider are registered.
     */
    private void installProvider(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        Vector<GDServiceDetail> services = new Vector<>();
        services.add(new GDServiceDetail("com.solmetro.gdservice.launch", "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_APPLICATION));
        GDAndroid.getInstance().addServiceProvider(new GDServiceProvider(packageName, "1.0", packageName, services, null));
    }

    /**
     * Runs main-looper tasks due within one second of simulated time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the main thread run while requests go over the network. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 25 ms apart, so about five seconds of real time. Each round
        // idles the main looper so callbacks posted from the network can run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // The final check fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The theme has to be set before `setup` runs `onCreate` and inflates the layout.
     */
    private LaunchPadActivity openLaunchPad() {
        ActivityController<LaunchPadActivity> controller = Robolectric.buildActivity(LaunchPadActivity.class);
        controller.get().setTheme(R.style.LauncherLaunchPadTheme);
        controller.setup();
        idle();
        return controller.get();
    }

    private static List<String> titles(RecyclerView list) {
        // Layout with fixed bounds binds the child views whose descriptions are read;
        // `String.valueOf` turns a missing description into "null".
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            result.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        }
        return result;
    }

    /**
     * Strips every non-letter, non-digit character from the manufacturer and model, upper-cases
     * them and joins them with an underscore. For example, "Acme Co." and "Phone-1" give
     * "ACMECO_PHONE1". `Locale.ENGLISH` keeps the upper-casing the same whatever the default
     * locale.
     */
    private static String deviceKey() {
        return String.format(Locale.ENGLISH, "%s_%s",
                Build.MANUFACTURER.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ENGLISH),
                Build.MODEL.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ENGLISH));
    }

    @Test
    public void favouritesAreKeptInTheJsonStore() throws Exception {
        LaunchPadActivity pad = openLaunchPad();
        RecyclerView apps = pad.findViewById(R.id.apps_list);
        // If Mail is not laid out, `indexOf` gives -1 and the view is null.
        View mail = apps.getChildAt(titles(apps).indexOf("Mail"));
        mail.performLongClick();

        RecyclerView favorites = pad.findViewById(R.id.favorites_list);
        // The drop is delivered straight to the favorites' drag listener, with Mail as local state
        // and no clip data.
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listenerInfo = info.get(favorites);
        java.lang.reflect.Field field = listenerInfo.getClass().getDeclaredField("mOnDragListener");
        field.setAccessible(true);
        ((View.OnDragListener) field.get(listenerInfo)).onDrag(favorites,
                DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, mail, null, null, null, null, true));

        // Each device writes the ordering to its own collection, named by the device key.
        String collection = "launchercustomizationinfo_" + deviceKey();
        // There is no idle after the drop; `await` idles while the upload completes.
        await(() -> server.getEntry(collection, "launchercustomizationinfo") != null);
        // Each element of `OrderedList` is itself a JSON string, parsed again below.
        JSONArray ordered = server.getEntry(collection, "launchercustomizationinfo").getJSONArray("OrderedList");
        boolean mailIsFavorite = false;
        for (int i = 0; i < ordered.length(); i++) {
            JSONObject entry = new JSONObject(ordered.getString(i));
            if (entry.getString("App ID").equals("com.example.mail")) {
                // If Mail appears more than once, its last entry decides.
                mailIsFavorite = entry.getInt("IS_FAVORITE") == 1;
            }
        }
        assertTrue(mailIsFavorite);

        // the ordering's marker goes to the launcher record, for the user's other devices to see
        await(() -> server.getEntry("launcher", "launchercustomizationsyncmarker_" + deviceKey()) != null);
        // and once the server has it, the local ordering counts as synced
        await(() -> LauncherConfig.getPersonalizationData().syncMarker != null);
    }

    @Test
    public void theFavouritesHintStaysDismissedAfterAPolicySync() {
        // `settings` reads and writes the stored dismiss status, which the policy sync must leave
        // alone.
        OrderingSettings settings = new OrderingSettings();
        settings.setDismissStatus(true);
        Map<String, Boolean> toggles = new HashMap<>();
        // Toggles Mail off; this map is the last `FeatureConfig` argument.
        toggles.put("com.example.mail", false);
        try {
            PolicyManager.getInstance().applyPolicies(new FeatureConfig(null, Collections.emptyMap(), Collections.emptyMap(), toggles));

            assertTrue(settings.getDismissStatus());
        } finally {
            // The `finally` restores the dismiss status and applies an empty policy, so later
            // tests see neither.
            settings.setDismissStatus(false);
            PolicyManager.getInstance().applyPolicies(new FeatureConfig(null, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap()));
        }
    }

    @Test
    public void customizedButtonIconIsFetchedAndApplied() throws Exception {
        // Holds the test PNG as Base64 text, the form the customization service serves images in.
        String image = android.util.Base64.encodeToString(png(), android.util.Base64.DEFAULT);
        JSONObject icon = new JSONObject().put("name", "launcher").put("uri", "/icons/launcher_mdpi")
                .put("resolution", "MDPI").put("timestamp", 1);
        server.publishCustomization(new JSONObject().put("IconCustomization", new JSONObject()
                .put("enable", true).put("serverVersion", "1").put("images", new JSONArray().put(icon))));
        // Copying through `toString` adds the image to a separate object, so `icon` itself stays
        // without it.
        server.publishCustomizationIcon(new JSONObject(icon.toString()).put("image", image));
        // the customization service is looked up when the launcher first needs it
        java.lang.reflect.Field instance = com.solmetro.launcher.customization.CustomizationManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        java.lang.reflect.Constructor<?> create = com.solmetro.launcher.customization.CustomizationManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        // A fresh manager, made through the private no-argument constructor, replaces the static
        // `INSTANCE`.
        instance.set(null, create.newInstance());
        try {
            // Records a coach mark as seen before the host activity is built.
            LauncherConfig.saveCoachMarksSeen(java.util.Collections.singleton(1));
            ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
            idle();
            com.solmetro.launcher.customization.CustomizationManager customization = com.solmetro.launcher.customization.CustomizationManager.getInstance();
            // Waits until the fetched icon is decoded for MDPI in the active state.
            await(() -> customization.getDrawable(com.solmetro.launcher.util.DeviceUtils.Resolution.MDPI,
                    com.solmetro.launcher.customization.IconStore.IconState.ACTIVE) != null);
            idle();
            android.widget.ImageButton button = host.get().findViewById(R.id.launcher_button_image);
            // A `StateListDrawable` on the button shows the customized icon was applied in place
            // of the default.
            assertTrue(button.getDrawable() instanceof android.graphics.drawable.StateListDrawable);
        } finally {
            // Turns customization off, empties the icon cache and installs another fresh manager,
            // so later tests get the default icon.
            LauncherConfig.setCustomizationEnabled(false);
            LauncherConfig.saveCustomizationCache(new com.solmetro.launcher.customization.IconTimestamps(null));
            instance.set(null, create.newInstance());
        }
    }

    @Test
    public void pushChannelTokenIsRegisteredWithTheAppStore() throws Exception {
        // the push channel is set up once per process, when the launcher first needs it
        java.lang.reflect.Field instance = com.solmetro.launcher.push.PushManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next launcher access set the push channel up again.
        instance.set(null, null);
        LauncherConfig.saveCoachMarksSeen(java.util.Collections.singleton(1));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        idle();

        // Tapping the button is the launcher's first need for the push channel here, which
        // triggers the registration.
        host.get().findViewById(R.id.launcher_button_image).performClick();
        await(() -> !server.getRegistrations().isEmpty());
        JSONObject registration = server.getRegistrations().get(0);
        // The first registration the server received must be a `registerForGNPNotifications`
        // request.
        assertEquals("registerForGNPNotifications", registration.getString("req"));
        // The token must be non-empty.
        assertTrue(registration.getJSONObject("reqBody").getString("token").length() > 0);
    }

    /**
     * Encodes a 4 by 4 ARGB bitmap as PNG; the quality value of 100 is ignored for lossless PNG.
     */
    private static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void webAppsOfTheStoreShowInTheGrid() throws Exception {
        // Publishes one web app, with id "portal" and name "Portal", together with its Base64
        // icon.
        server.publishWebApp(new JSONObject()
                .put("Id", "portal").put("name", "Portal").put("type", 0).put("iconChKey", "1")
                .put("extras", new JSONObject().put("url", "https://portal.example").put("openMode", 1)),
                android.util.Base64.encodeToString(png(), android.util.Base64.DEFAULT));

        LaunchPadActivity pad = openLaunchPad();
        RecyclerView apps = pad.findViewById(R.id.apps_list);
        // `titles` lays the grid out again on each poll, so the web app is seen once the list
        // arrives.
        await(() -> titles(apps).contains("Portal"));
        // The icon is expected in the "webAppsIcons" store under the web app's id.
        com.solmetro.launcher.storage.BitmapStore icons = new com.solmetro.launcher.storage.BitmapStore(app, "webAppsIcons");
        await(() -> icons.readBitmap("portal") != null);
        // The app store type is stored as an ordinal; converting it back must give UEM.
        assertEquals("UEM", com.solmetro.launcher.webapps.WebAppsResponse.AppStoreType.fromOrdinal(LauncherConfig.getAppStoreType()).name());
    }
}
