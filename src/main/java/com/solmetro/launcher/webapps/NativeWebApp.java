/*
 * A web-app launcher item of type 5. With a URL, it builds a VIEW intent and starts the activity
 * Android resolves as the default handler. If there is none, or the result is the system resolver
 * activity, it shows a chooser that hides two specific launch components. With no URL, it starts
 * the app named by its launch package, or shows an error toast when that is empty too.
 */
package com.solmetro.launcher.webapps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.solmetro.launcher.R;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.ToastUtils;

public class NativeWebApp extends WebAppBase {
    /**
     * Started only when the URL is empty; may be null or empty.
     */
    private String launchPackage;

    public NativeWebApp(Drawable icon, String title, String url, String id, String launchPackage) {
        super(icon, title, url, id);
        this.launchPackage = launchPackage;
    }

    private boolean launchDefaultBrowser(Activity sourceActivity, Intent intent) {
        PackageManager pm = sourceActivity.getPackageManager();
        // When several browsers match and none is set as default, the system returns its resolver
        // activity instead of a browser, which is why that name is checked below.
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        String resolverActivityName = "com.android.internal.app.ResolverActivity";
        if ((info != null) && !info.activityInfo.name.equals(resolverActivityName)) {
            String defaultPackageName = info.activityInfo.packageName;
            Logger.info(NativeWebApp.class, "[WebApps] default browser package:" + defaultPackageName);
            // Setting the component sends the intent straight to the default browser, so no picker
            // appears.
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            sourceActivity.startActivity(intent);
            return true;
        }
        // False tells the caller to fall back to the chooser.
        return false;
    }

    private void launchPackageActivity(Activity sourceActivity) {
        // Returns null when the package is not installed or has no launcher entry, which leads to
        // the toast.
        Intent intent = sourceActivity.getPackageManager().getLaunchIntentForPackage(launchPackage);
        if (intent != null) {
            sourceActivity.startActivity(intent);
        } else {
            ToastUtils.showErrorToast(sourceActivity, R.string.launcher_app_not_installed);
        }
    }

    private void startBrowserChooser(Activity sourceActivity, Intent intent) {
        Logger.info(NativeWebApp.class, "[WebApps] Start Browser Chooser");
        String title = "Choose Your Browser";
        // exclude these launch activities from the chooser dialog
        String gdgmaPackageName = "com.solmetro.gdgma";
        String gdgmarsPackageName = "com.solmetro.goodaccess.enterprise";
        String gdgmaActivity = "com.solmetro.chrome.gdgma.gd.LaunchActivity";
        ComponentName excludeComponentName = new ComponentName(gdgmaPackageName, gdgmaActivity);
        // Both packages use the same activity class name, so one name builds both excluded
        // components.
        ComponentName excludeForGMARS = new ComponentName(gdgmarsPackageName, gdgmaActivity);
        // The exclusion extra has to go on the chooser intent that wraps the VIEW intent, not on
        // the VIEW intent itself.
        intent = Intent.createChooser(intent, title);
        intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[]{excludeComponentName, excludeForGMARS});
        sourceActivity.startActivity(intent);
    }

    private void openInBrowser(Activity sourceActivity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // check if there is a default browser on device
        boolean isDefaultBrowserLaunched = launchDefaultBrowser(sourceActivity, intent);
        if (isDefaultBrowserLaunched) {
            Logger.info(NativeWebApp.class, "[WebApps] Started with default browser");
        } else {
            // launch chooser dialog
            startBrowserChooser(sourceActivity, intent);
        }
    }

    @Override
    public void launch(Activity sourceActivity) {
        Logger.info(NativeWebApp.class, "[WebApps] Opening in native browser, url:" + url);
        if (TextUtils.isEmpty(url)) {
            // The launch package is used only when there is no URL; when both are set, the URL
            // wins.
            if (TextUtils.isEmpty(launchPackage)) {
                ToastUtils.showErrorToast(sourceActivity, R.string.launcher_web_app_url_empty);
            } else {
                launchPackageActivity(sourceActivity);
            }
        } else {
            openInBrowser(sourceActivity);
        }
    }

    @Override
    public int getType() {
        return 5;
    }
}
