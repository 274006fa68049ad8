/*
 * Abstract launcher entry holding icon, title, package and action. Subclasses supply a numeric
 * type and the launch behaviour, and an item's identity rests on package plus action.
 */
package com.solmetro.launcher.items;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public abstract class LauncherItem {

    /**
     * Package-private, so subclasses in this package, such as AppLaunchItem, read these fields
     * directly.
     */
    Drawable icon;
    String title;
    String packageName;
    String action;

    public LauncherItem(Drawable icon, String title, String packageName, String action) {
        this.icon = icon;
        this.title = title;
        this.packageName = packageName;
        this.action = action;
    }

    public abstract int getType();

    /**
     * Joins package and action with a dot under a fixed locale; for example, package "a.b" with
     * action "c" gives "a.b.c".
     */
    public String getId() {
        return String.format(Locale.US, "%s.%s", packageName, action);
    }

    public Drawable getIcon() {
        return icon;
    }
    public String getTitle() {
        return title;
    }
    public String getPackageName() {
        return packageName;
    }
    public String getAction() {
        return action;
    }

    public abstract void launch(Activity context);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LauncherItem)) return false;
        LauncherItem that = (LauncherItem) o;
        if (!action.equals(that.action)) return false;
        if (!packageName.equals(that.packageName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = packageName.hashCode();
        result = 31 * result + action.hashCode();
        return result;
    }

}
