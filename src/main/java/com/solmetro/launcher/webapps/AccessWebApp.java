/*
 * A web-app launcher item of type 4 that opens its URL through GDServiceUtils.openUrl and passes
 * itself along. An empty or null URL is logged and reported with an error toast, and nothing is
 * opened.
 */
package com.solmetro.launcher.webapps;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.solmetro.launcher.R;
import com.solmetro.launcher.util.GDServiceUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.ToastUtils;

public class AccessWebApp extends WebAppBase {

    public AccessWebApp(Drawable icon, String title, String url, String id) {
        super(icon, title, url, id);
    }

    @Override
    public void launch(Activity sourceActivity) {
        // The URL is logged before the emptiness check, so a null URL shows up as "null".
        Logger.info(AccessWebApp.class, "[WebApps] Opening in Access browser, url:" + url);
        if (TextUtils.isEmpty(url)) {
            Logger.error(AccessWebApp.class, "Failed to launch web app " + getTitle() + ": url is empty.");
            ToastUtils.showErrorToast(sourceActivity, R.string.launcher_web_app_url_empty);
            return;
        }
        GDServiceUtils.openUrl(url, sourceActivity, this);
    }

    @Override
    public int getType() {
        return 4;
    }
}
