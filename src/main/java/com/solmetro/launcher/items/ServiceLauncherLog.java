package com.solmetro.launcher.items;

import android.app.Activity;

import com.solmetro.launcher.util.GDServiceUtils;

/**
 * An item that opens one section of an application: the application is asked, in process or over
 * ICC, to open the section's action.
 */
public class ServiceLauncherLog extends LauncherItem {

    private final int type;

    public ServiceLauncherLog(AppInfo info) {
        super(info.getIcon(), info.getTitle(), info.getPackageName(), info.getAction());
        this.type = info.getType();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void launch(Activity context) {
        GDServiceUtils.launchFromRequest(context, this);
    }
}
