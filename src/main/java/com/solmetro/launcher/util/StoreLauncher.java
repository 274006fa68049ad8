package com.solmetro.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solmetro.launcher.items.LauncherItem;

/**
 * Opens the app store the launcher offers: the UEM client's store section, Google Play, or the
 * store web page in the Access browser.
 */
public abstract class StoreLauncher {

    /**
     * Only installed packages are shown on the launch pad.
     */
    public static boolean isPackageAllowed(Context context, String packageName) {
        return packageName != null && AppLauncherUtils.isAppInstalled(context, packageName);
    }

    /**
     * Asks the UEM client to open its store section (the item's action).
     */
    public static void launchUem(Activity activity, String uemPackage, LauncherItem item) {
        GDServiceUtils.launchSection(activity, uemPackage, item);
    }

    public static void launchGooglePlay(Activity activity, LauncherItem item) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
        if (intent == null) {
            Logger.error(StoreLauncher.class, "LAUNCHER_LIB", "Google Play is not installed");
            return;
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public static void launchAccess(String storeUrl, Activity activity, LauncherItem item) {
        GDServiceUtils.openUrl(storeUrl, activity, item);
    }
}
