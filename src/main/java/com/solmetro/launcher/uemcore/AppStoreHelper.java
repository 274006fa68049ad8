/*
 * Exposes two static app store queries: an entitlement check and an asynchronous lookup of the app
 * store type. The type lookup builds a listener that ignores version and app list events and
 * forwards only the state change, as the enum's ordinal, to the caller's callback, then starts the
 * web apps load with that listener.
 */
package com.solmetro.launcher.uemcore;

import com.solmetro.launcher.entitlement.EntitlementManager;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.appstore.WebAppsListener;
import com.solmetro.launcher.appstore.WebAppsLoader;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.webapps.WebAppsResponse;

import java.util.List;

public class AppStoreHelper {

    public interface AppStoreTypeCallback {
        void onAppStoreType(int typeOrdinal);
    }

    /**
     * Returns whether the current entitlements include the app store feature key given as the
     * string below.
     */
    public static boolean isEntitled() {
        return EntitlementManager.getInstance().isEntitledFor("com.garrobex.feature.appstore");
    }

    public static void requestAppStoreType(final AppStoreTypeCallback callback) {
        final WebAppsListener webAppsListener = new WebAppsListener() {
            @Override
            public void onVersionChanged(int appVersion) {
            }

            @Override
            public void onAppsLoaded(List<LauncherItem> appsEvents) {
            }

            @Override
            public void onStateChanged(WebAppsResponse.AppStoreType appStoreType) {
                Logger.logDebug(AppStoreHelper.class, "LAUNCHER_LIB", "onAppStoreTypeReceived");
                // Passes the ordinal rather than the enum, so callers depend on the constant order
                // of WebAppsResponse.AppStoreType.
                callback.onAppStoreType(appStoreType.ordinal());
            }
        };
        // Trigger requesting web apps
        WebAppsLoader.getInstance().loadWebApps(webAppsListener, false);
        Logger.logDebug(AppStoreHelper.class, "LAUNCHER_LIB", "Request AppStore type");
    }

}
