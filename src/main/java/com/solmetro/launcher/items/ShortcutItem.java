/*
 * Subclass of ServiceLauncherLog built from an AppInfo, reporting type 2.
 */
package com.solmetro.launcher.items;

public class ShortcutItem extends ServiceLauncherLog {

    public ShortcutItem(AppInfo intent) {
        super(intent);
    }

    @Override
    public int getType() {
        return 2;
    }
}
