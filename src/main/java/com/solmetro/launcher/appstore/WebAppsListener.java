/*
 * Receives web app store updates: the store type, the unseen apps count, and the built launcher
 * items.
 */
package com.solmetro.launcher.appstore;

import java.util.List;

import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.webapps.WebAppsResponse;

public interface WebAppsListener {

    void onStateChanged(WebAppsResponse.AppStoreType appStoreType);

    void onVersionChanged(int unseenAppsCount);

    void onAppsLoaded(List<LauncherItem> webApps);
}
