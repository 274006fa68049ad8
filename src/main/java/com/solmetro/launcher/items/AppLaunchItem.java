/*
 * Launcher entry that opens a whole application. It takes icon, title and package from an
 * AppGroup, with an empty action, and launches through the package's launch intent before closing
 * the calling activity.
 */
package com.solmetro.launcher.items;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solmetro.launcher.util.Logger;

public class AppLaunchItem extends LauncherItem {

    public AppLaunchItem(AppGroup group) {
        super(group.getIcon(), group.getTitle(), group.getPackageName(), "");
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getId() {
        // Unlike the base id, which appends the action, this id is the package name alone.
        return getPackageName();
    }

    @Override
    public void launch(Activity context) {
        if (context == null || context.isFinishing()) {
            Logger.info(AppLaunchItem.class,
                    "Failed to launch application. Launching context is not valid or other action is already initiated");
            return;
        }

        PackageManager manager = context.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Logger.info(AppLaunchItem.class,
                    "Failed to launch application. Couldn't get launch intent for package: " + packageName);
            return;
        }

        Logger.info(AppLaunchItem.class, "Launching application " + packageName);

        // The fade is set right after startActivity, which is where Android applies it, and finish
        // then removes the launcher activity. The isFinishing guard above stops a second launch
        // from the same activity.
        context.startActivity(launchIntent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        context.finish();
    }

}
