// Stand-in for the secure container runtime's part in the analytics schedule. As the analytics
// manager's listener it hears that the entitlements or the server details changed (onError in
// the manager's naming) and schedules the settings fetch through the SDK's scheduled request
// (ScheduledRequestFactory); when it falls due while the app is entitled (the manager's
// getDefaultFlag), the SDK's request task (RequestHandlerFactory) sends it to the analytics
// server the manager found. Each outcome is logged.
package com.solmetro.gd.analytics;

import android.util.Log;

import com.solmetro.gd.executor.TaskManager;
import com.solmetro.gd.file2.RequestSource;
import com.solmetro.gd.http3.ConnectionTaskFactory;
import com.solmetro.gd.http3.GnpTokenManager;
import com.solmetro.gd.http3.RequestHandlerFactory;
import com.solmetro.gd.http3.ResponseRequestFactory;
import com.solmetro.gd.http3.ScheduledRequestFactory;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.lifecycle.LifecycleListener;
import com.solmetro.gd.network.AnalyticsRequest;
import com.solmetro.gd.network.BaseScheduledRequest;
import com.solmetro.gd.network.ServerSettings;
import com.solmetro.gd.services.ConfigHandler;

import java.util.Collections;
import java.util.List;

public final class AnalyticsRequests implements ConfigHandler.Callback, BaseScheduledRequest.Callback,
        RequestSource, LifecycleListener {
    private static final String TAG = "AnalyticsRequests";
    /** When the settings fetch falls due after a change. */
    static final long SETTINGS_DELAY_MS = 500;
    public static final AnalyticsRequests INSTANCE = new AnalyticsRequests();

    private final BaseScheduledRequest settings = new ScheduledRequestFactory().create(
            TaskManager.getInstance().getScheduler(), new AnalyticsRequest("settings", "/settings", null), this);

    private AnalyticsRequests() {}

    @Override
    public void onError() {
        settings.schedule(SETTINGS_DELAY_MS);
    }

    @Override
    public void onRequestDue(AnalyticsRequest request) {
        String server = ServerSettings.Cache.details;
        if (server == null || !AnalyticsManager.getInstance().getDefaultFlag()) {
            return;
        }
        GnpTokenManager tokens = AnalyticsManager.getInstance().getTokenManager();
        Connection connection = new Connection("http://" + server, new ConnectionTaskFactory(tokens), new ResponseRequestFactory(tokens));
        new RequestHandlerFactory().create(this, connection, this).run();
    }

    @Override
    public List<AnalyticsRequest> getRequests() {
        return Collections.singletonList(new AnalyticsRequest("settings", "/settings", null));
    }

    @Override
    public void onResult(AnalyticsRequest request, boolean result, int errorCode, String resultInfo) {
        Log.i(TAG, request.getPath() + ": " + result + " " + errorCode + " " + resultInfo);
    }

    @Override public void onClose() {}
    @Override public void onReset() {}
    @Override public void onOpen() {}
    @Override public void onSuccess() {}
    @Override public void onGeoLocationUpdated() {}
    @Override public void onEnterpriseIdActivated() {}
    @Override public void onComplete() {}
    @Override public void onStarted() {}
    @Override public void reset() {}
    @Override public void setActive(boolean isActive) {}
}
