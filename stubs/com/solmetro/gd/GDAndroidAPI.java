// Stand-in for the secure container runtime's API interface (what GDAndroid offers the SDK's own
// code: config, service providers, entitlements, notices).
package com.solmetro.gd;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.Map;
import java.util.Vector;

public interface GDAndroidAPI {
    Map<String, Object> getApplicationConfig();

    Vector<GDServiceProvider> getServiceProvidersFor(String serviceId, String version, GDServiceType type);

    int getEntitlementVersions(String entitlementId, GDEntitlementVersionsRequestCallback callback);

    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiver(BroadcastReceiver receiver);

    String getClientVersion();
}
