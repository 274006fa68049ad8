/*
 * Checks through the package manager whether an app is installed, and opens store pages for a
 * package in Google Play or through the enterprise store's URI scheme. Both openers go through
 * startOrLog. On a device with no handler for the intent, that produces an error log instead of an
 * uncaught exception.
 */
package com.solmetro.launcher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solmetro.launcher.items.LauncherItem;

/**
 * Installed-app checks and store pages for launcher items.
 */
public abstract class AppLauncherUtils {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPlayStoreInstalled(Context context) {
        return isAppInstalled(context, PLAY_STORE_PACKAGE);
    }

    /**
     * Opens the item's package page in Google Play.
     */
    public static void launchInPlayStore(Activity activity, LauncherItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getPackageName()));
        intent.setPackage(PLAY_STORE_PACKAGE);
        startOrLog(activity, intent);
    }

    /**
     * Opens the package's page in the enterprise app store through its bbappstore:// scheme.
     */
    public static void openInBbAppStore(Activity activity, String packageName) {
        startOrLog(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("bbappstore://" + packageName)));
    }

    private static void startOrLog(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(AppLauncherUtils.class, "LAUNCHER_LIB", "No activity for " + intent.getData());
        }
    }
}
