// Stand-in for the secure container runtime (GDAndroid) and its management server.
// It authorizes at once: activityInit hands the activity to the UI controller (on which the
// runtime shows its own screens), calls the state listener's onAuthorized and sends the
// AUTHORIZED notice to the receivers registered here. It keeps the app config and policy maps
// that callers read (the app config's appConfig, the administrator's per-app settings, and userId
// come from the management server's settings, appconfig.properties beside this file), the service
// providers and entitlements the management server would list (none until something adds them),
// and delivers the runtime's notices to registered receivers.
// Once authorized it registers the SDK's components, starts the analytics manager (its receivers,
// entitlement look-up and request schedule) and hands the threat-defence policy to the
// threat-scan bridge. It hands the risk service's responses to the SDK's SRA handler.
package com.solmetro.gd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.error.GDNotAuthorizedError;
import com.solmetro.gd.utils.GDSDKState;
import com.solmetro.gt.context.GTBaseContext;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class GDAndroid implements GDAndroidAPI {
    public static final String GDAppConfigKeyServers = "appServers";

    private static final GDAndroid INSTANCE = new GDAndroid();

    private final Map<String, Object> applicationConfig = new HashMap<>();
    private final Map<String, Object> applicationPolicy = new HashMap<>();
    private final Vector<GDServiceProvider> serviceProviders = new Vector<>();
    private final Map<String, List<String>> entitlements = new HashMap<>();
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final AtomicInteger requestIds = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GDStateListener listener;
    private Context context;
    private boolean authorized;

    private GDAndroid() {
        applicationConfig.put("enterpriseId", "");
        applicationConfig.put("containerId", "");
        applicationConfig.put("bbd.device.id", "");
        applicationConfig.put("enterpriseIdActivated", false);
        applicationConfig.put("extraInfo", "{}");
        applicationConfig.put("appConfig", "{}");
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/com/solmetro/gd/appconfig.properties"))) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        settings.forEach((key, value) -> applicationConfig.put((String) key, value));
    }

    public static GDAndroid getInstance() {
        return INSTANCE;
    }

    public void setGDStateListener(GDStateListener listener) {
        this.listener = listener;
    }

    public void activityInit(Activity activity) {
        context = activity.getApplicationContext();
        setSdkContext(context);
        com.solmetro.gd.ui_control.UniversalActivityController.getInstance().activityInit(activity);
        authorized = true;
        GDSDKState.getInstance().setWiped(false);
        if (listener != null) {
            listener.onAuthorized();
        }
        startAnalytics();
        sendNotice(new Intent("com.solmetro.gd.AUTHORIZED"));
        applyThreatPolicy(context);
    }

    /**
     * As the runtime does when the container opens: registers the SDK's components (once per
     * process), lets the analytics manager hear the container's notices and asks for its
     * entitlements, which in turn fetch the analytics server details and schedule its requests.
     */
    private static boolean componentsRegistered;

    private static void startAnalytics() {
        if (!componentsRegistered) {
            componentsRegistered = true;
            com.solmetro.gd.bootstrap.SdkComponents.registerComponents();
        }
        com.solmetro.gd.analytics.AnalyticsManager analytics = com.solmetro.gd.analytics.AnalyticsManager.getInstance();
        analytics.setListener(com.solmetro.gd.analytics.AnalyticsRequests.INSTANCE);
        analytics.registerEntitlementCallbacks();
        analytics.fetchGeoLocationEntitlement();
    }

    /**
     * As the runtime does once the container opens: hands the threat-defence policy to the SDK's
     * threat-scan bridge (called by name, as native code calls it), which starts or stops the
     * collectors.
     */
    private static void applyThreatPolicy(Context context) {
        try {
            Class<?> bridge = Class.forName("com.solmetro.gd.threatscan.ThreatScanner");
            Object scanner = bridge.getMethod("getInstance").invoke(null);
            bridge.getMethod("stopScan", Context.class).invoke(scanner, context);
        } catch (ReflectiveOperationException e) {
            android.util.Log.e("GDAndroid", "threat policy not applied", e);
        }
    }

    /**
     * Hands the SDK's context holder this process's application. A holder keeps its first
     * context, so a new application (a new test's) replaces the old one first.
     */
    private static void setSdkContext(Context context) {
        GTBaseContext holder = GTBaseContext.getInstance();
        if (holder.getApplicationContext() != null && holder.getApplicationContext() != context) {
            try {
                java.lang.reflect.Field field = GTBaseContext.class.getDeclaredField("mApplicationContext");
                field.setAccessible(true);
                field.set(holder, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        holder.setContext(context);
    }

    /**
     * As the runtime does when the risk service answers for this container: hands the response
     * to the SDK's registered SRA handler, which applies its actions.
     */
    public void receiveRiskResponse(String response, com.solmetro.gd.network.ResultListener listener) {
        com.solmetro.gd.config.SraResponseHandler sra = com.solmetro.gd.services.ServiceRegistry.getSraHandler();
        sra.handleResponse(false, sra.parseResponse(response), listener);
    }

    public boolean isAuthorized() {
        return authorized;
    }

    @Override
    public Map<String, Object> getApplicationConfig() {
        return applicationConfig;
    }

    public Map<String, Object> getApplicationPolicy() {
        return applicationPolicy;
    }

    public Vector<GDServiceProvider> getServiceProviders() {
        return new Vector<>(serviceProviders);
    }

    /** The management server's listing: adds a provider that later look-ups return. */
    public void addServiceProvider(GDServiceProvider provider) {
        serviceProviders.add(provider);
        sendNotice(new Intent("com.solmetro.gd.UPDATE_SERVICES"));
        if (listener != null) {
            listener.onUpdateServices();
        }
    }

    @Override
    public Vector<GDServiceProvider> getServiceProvidersFor(String serviceId, String version, GDServiceType type) {
        if (!authorized) {
            throw new GDNotAuthorizedError("not authorized");
        }
        Vector<GDServiceProvider> result = new Vector<>();
        for (GDServiceProvider provider : serviceProviders) {
            if (provider.getServices() == null) {
                continue;
            }
            for (GDServiceDetail detail : provider.getServices()) {
                if (detail.getIdentifier().equals(serviceId) && detail.getServiceType() == type
                        && (version == null || version.equals(detail.getVersion()))) {
                    result.add(provider);
                    break;
                }
            }
        }
        return result;
    }

    /** The management server's grants: the versions of an entitlement the user holds. */
    public void setEntitlementVersions(String entitlementId, List<String> versions) {
        entitlements.put(entitlementId, new ArrayList<>(versions));
        sendNotice(new Intent("com.solmetro.gd.UPDATE_ENTITLEMENTS"));
        if (listener != null) {
            listener.onUpdateEntitlements();
        }
    }

    @Override
    public int getEntitlementVersions(final String entitlementId, final GDEntitlementVersionsRequestCallback callback) {
        final int requestId = requestIds.incrementAndGet();
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<String> versions = entitlements.get(entitlementId);
                callback.onReceivedEntitlementVersions(requestId, 0, versions == null ? new ArrayList<String>() : new ArrayList<>(versions));
            }
        });
        return requestId;
    }

    @Override
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    @Override
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    @Override
    public String getClientVersion() {
        return "1.0.0.0";
    }

    /** Delivers a runtime notice to every registered receiver whose filter matches its action. */
    public void sendNotice(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                if (entry.getValue().hasAction(intent.getAction())) {
                    targets.add(entry.getKey());
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(context, intent);
                }
            }
        });
    }
}
