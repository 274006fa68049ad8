/*
 * Internal entry with action "bbappStore" that opens an app store through StoreLauncher. Which
 * store it opens depends on the AppStoreType given at construction.
 */
package com.solmetro.launcher.items;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.StoreLauncher;
import com.solmetro.launcher.webapps.WebAppsResponse;

public class AppStoreItem extends InternalItem {

    private WebAppsResponse.AppStoreType store;
    private String storeUrl;
    private String uemPackage;

    public AppStoreItem(WebAppsResponse.AppStoreType store, String packageName, Drawable icon, String title) {
        super(icon, title, "bbappStore");
        this.store = store;
        // The package is used only in the UEM case, and the fixed URL only in the ACCESS case.
        this.uemPackage = packageName;
        storeUrl = "bbappstore://";
    }

    @Override
    public void launch(Activity context) {
        if (context == null || context.isFinishing()) {
            Logger.info(AppLaunchItem.class,
                    "Failed to launch Internal section. Launching context is not valid or other section is already initiated");
            return;
        }

        // Each case passes this item to StoreLauncher along with whatever data that store needs;
        // GPLAY needs neither the package nor the URL.
        switch (store) {
            case UEM :
                StoreLauncher.launchUem(context, uemPackage, this);
                break;
            case GPLAY :
                StoreLauncher.launchGooglePlay(context, this);
                break;
            case ACCESS :
                StoreLauncher.launchAccess(storeUrl, context, this);
                break;
        }
    }
}
