/*
 * Runs the analytics runtime against a local AnalyticsServer to check how the entitlement named by
 * GEO and the listed analytics server govern the settings fetch and its authorization. Each test
 * registers a service provider, sets entitlement versions and calls activityInit. It then waits,
 * idling the main looper, until the analytics manager reaches the expected state. Two tests then
 * send one settings request themselves through run, which wires a Connection to the manager's
 * token manager and executes the request task on its own thread. The other two watch the requests
 * the runtime sends to the server on its own.
 */
package com.solmetro.gd.http3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import analyticsserver.AnalyticsServer;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDAppServer;
import com.solmetro.gd.GDServiceDetail;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;
import com.solmetro.gd.analytics.AnalyticsManager;
import com.solmetro.gd.file2.RequestSource;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.lifecycle.LifecycleListener;
import com.solmetro.gd.network.AnalyticsRequest;
import com.solmetro.gd.network.ServerSettings;
import com.solmetro.gd.services.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AnalyticsTokenRequestTest {
    /**
     * The same identifier names the entitlement versions and the service provider, so both refer
     * to one entitlement.
     */
    private static final String GEO = "com.garrobex.entitlement.geoanalytics";

    /** The request source of one settings fetch; keeps each request's outcome. */
    private static class Source implements RequestSource {
        /**
         * Each entry joins identifier, outcome and error code with spaces, for example config-1
         * true 200; run executes the request task on another thread, and the test reads the list
         * after completion.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public List<AnalyticsRequest> getRequests() {
            // A single request to /settings under identifier config-1, so each run yields exactly
            // one result.
            return Collections.singletonList(new AnalyticsRequest("config-1", "/settings", null));
        }

        @Override
        public synchronized void onResult(AnalyticsRequest request, boolean result, int errorCode, String info) {
            results.add(request.getIdentifier() + " " + result + " " + errorCode);
        }
    }

    private static class Lifecycle implements LifecycleListener {
        /**
         * Volatile because the request thread that run starts sets it while waitFor reads it on
         * the test thread.
         */
        volatile boolean completed;

        @Override public void onComplete() { completed = true; }
        @Override public void onStarted() { }
        @Override public void reset() { }
        @Override public void setActive(boolean isActive) { }
    }

    @Test
    public void entitledContainerFindsItsServerAndSendsWithAPushToken() throws Exception {
        AnalyticsServer server = new AnalyticsServer().start();
        try {
            GDAndroid gd = GDAndroid.getInstance();
            gd.setEntitlementVersions(GEO, Collections.singletonList("1.0.0.0"));
            gd.addServiceProvider(analyticsProvider(server.host(), server.port()));
            gd.activityInit(Robolectric.buildActivity(Activity.class).create().get());
            final String listed = server.host() + ":" + server.port();
            // Both must hold before a request is built from the cache: the cached server details
            // equal exactly this server's host:port, and the token has not been disabled.
            waitFor(() -> listed.equals(ServerSettings.Cache.details) && !AnalyticsManager.getInstance().isTokenDisabled());
            assertTrue(ServiceRegistry.getPreUnlockStorage().getBoolean("AnalyticsEntitlementStatus"));

            Source source = new Source();
            Lifecycle lifecycle = run(source, "http://" + ServerSettings.Cache.details);

            assertEquals(Collections.singletonList("config-1 true 200"), source.results);
            // Takes the last request received, since the runtime may already have sent its own
            // requests to the same server.
            AnalyticsServer.Received request = server.received().get(server.received().size() - 1);
            assertEquals("GET /settings", request.method + " " + request.path);
            String authorization = request.headers.get("Authorization");
            // The token must follow the scheme name as 36 characters of lowercase hex digits and
            // dashes; the header value doubles as the failure message.
            assertTrue(authorization, authorization.matches("BBRY-GNP-Token [0-9a-f-]{36}"));
            assertEquals("application/vnd.bbry.analytics.settings.3", request.headers.get("Accept"));
            assertFalse(request.headers.get("X-bbry-correlation-id").isEmpty());
            // All requests done: the token is released and the push channel closed.
            assertTrue(lifecycle.completed);
            // Once onComplete has run, the token manager holds no token and the push token reads
            // as an empty string.
            assertNull(AnalyticsManager.getInstance().getTokenManager().getToken());
            assertEquals("", AnalyticsManager.getInstance().getPushToken());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverListedWithoutHostDisablesTheToken() throws Exception {
        AnalyticsServer server = new AnalyticsServer().start();
        try {
            GDAndroid gd = GDAndroid.getInstance();
            gd.setEntitlementVersions(GEO, Collections.singletonList("1.0.0.0"));
            gd.activityInit(Robolectric.buildActivity(Activity.class).create().get());
            // The provider with an empty host is added only after the default flag is set, and the
            // test then waits for that listing to disable the token.
            waitFor(() -> AnalyticsManager.getInstance().getDefaultFlag());
            gd.addServiceProvider(analyticsProvider("", 0));
            waitFor(() -> AnalyticsManager.getInstance().isTokenDisabled());

            Source source = new Source();
            // The request goes straight to the server's real address, since the listed server has
            // an empty host; it still succeeds but carries no Authorization header.
            run(source, "http://" + server.host() + ":" + server.port());

            assertEquals(Collections.singletonList("config-1 true 200"), source.results);
            AnalyticsServer.Received request = server.received().get(0);
            assertNull(request.headers.get("Authorization"));
            assertNull(AnalyticsManager.getInstance().getTokenManager().getToken());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theRuntimeSchedulesTheSettingsFetchOnceTheServerIsKnown() throws Exception {
        AnalyticsServer server = new AnalyticsServer().start();
        try {
            server.setSettings("{\"configuration_user_correlation\":true}");
            GDAndroid gd = GDAndroid.getInstance();
            gd.addServiceProvider(analyticsProvider(server.host(), server.port()));
            // An empty version list leaves the container unentitled, and the wait lasts until the
            // stored flag reads false.
            gd.setEntitlementVersions(GEO, Collections.<String>emptyList());
            gd.activityInit(Robolectric.buildActivity(Activity.class).create().get());
            waitFor(() -> !AnalyticsManager.getInstance().getStoredFlag());

            // Granting a version with the server already listed is expected to trigger a fetch;
            // the test waits for the first request and checks that it is the settings GET.
            gd.setEntitlementVersions(GEO, Collections.singletonList("1.0.0.0"));
            waitFor(() -> !server.received().isEmpty());
            AnalyticsServer.Received request = server.received().get(0);
            assertEquals("GET /settings", request.method + " " + request.path);
            assertEquals("application/vnd.bbry.analytics.settings.3", request.headers.get("Accept"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWithdrawnEntitlementStopsTheSettingsFetch() throws Exception {
        AnalyticsServer server = new AnalyticsServer().start();
        try {
            GDAndroid gd = GDAndroid.getInstance();
            gd.addServiceProvider(analyticsProvider(server.host(), server.port()));
            gd.setEntitlementVersions(GEO, Collections.singletonList("1.0.0.0"));
            gd.activityInit(Robolectric.buildActivity(Activity.class).create().get());
            waitFor(() -> !server.received().isEmpty());
            int fetched;
            // Counts requests until a full second of idling brings no new one, so fetched holds
            // the total the entitled container sent.
            do { // until the entitled container's fetches are over
                fetched = server.received().size();
                idle(1000);
            } while (fetched != server.received().size());

            // Withdrawing leaves the version list empty; after the stored flag drops, two seconds
            // of idling pass, and the request count must not have grown.
            gd.setEntitlementVersions(GEO, Collections.<String>emptyList());
            waitFor(() -> !AnalyticsManager.getInstance().getStoredFlag());
            idle(2000); // a fetch falls due 500 ms after a change
            assertEquals(fetched, server.received().size());
        } finally {
            server.stop();
        }
    }

    private static GDServiceProvider analyticsProvider(String host, int port) {
        Vector<GDServiceDetail> services = new Vector<>();
        services.add(new GDServiceDetail("com.garrobex.gdservice.analytics", "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_SERVER));
        Vector<GDAppServer> cluster = new Vector<>();
        cluster.add(new GDAppServer(host, port, 1));
        return new GDServiceProvider(GEO, "1.0.0.0", host, services, cluster);
    }

    /** Runs the app's request task (the GNP token request) on its own thread, as the scheduler does. */
    private static Lifecycle run(RequestSource source, String baseUrl) throws Exception {
        // Connection and both factories share the manager's token manager, so the request uses the
        // same token the runtime manages.
        GnpTokenManager tokens = AnalyticsManager.getInstance().getTokenManager();
        Connection connection = new Connection(baseUrl, new ConnectionTaskFactory(tokens), new ResponseRequestFactory(tokens));
        final Lifecycle lifecycle = new Lifecycle();
        // The task runs on a fresh thread, and run returns only after onComplete, or fails after
        // ten seconds through waitFor.
        new Thread(new RequestHandlerFactory().create(source, connection, lifecycle)).start();
        waitFor(() -> lifecycle.completed);
        return lifecycle;
    }

    private static void idle(long millis) throws InterruptedException {
        // Keeps running main-looper work every 20 ms for the given wall-clock time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Polls the condition every 20 ms with main-looper work run between checks, and throws
     * AssertionError after ten seconds. The final idle after success runs any work posted by then
     * before the test goes on.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
