package com.solmetro.launcher.items;

import android.graphics.drawable.Drawable;

/**
 * One section an application offers in its launcher_sections resource: title, icon, the action
 * the application is asked to open, a numeric type and whether it is a primary entry. Sections are
 * policy controlled under the key "package.action".
 */
public class AppInfo {

    private final String title;
    private final Drawable icon;
    private final String packageName;
    private final String action;
    private final int type;
    private final boolean primary;

    public AppInfo(String title, Drawable icon, String packageName, String action, int type, boolean primary) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
        this.action = action;
        this.type = type;
        this.primary = primary;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getPolicyNamespace() {
        return packageName;
    }

    public String getPolicyName() {
        return action;
    }

    /**
     * A section with an action is shown only where a policy allows it.
     */
    public boolean isPolicyControlled() {
        return action != null && !action.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppInfo)) return false;
        AppInfo other = (AppInfo) o;
        return packageName.equals(other.packageName) && action.equals(other.action);
    }

    @Override
    public int hashCode() {
        return 31 * packageName.hashCode() + action.hashCode();
    }

    @Override
    public String toString() {
        return packageName + "." + action;
    }
}
