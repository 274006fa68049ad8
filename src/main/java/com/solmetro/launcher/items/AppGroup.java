/*
 * Collects the launchable entries of one package into three lists: secondary entries (type 2),
 * primary entries, and the rest. The enabled flag is computed once, at construction, from
 * GDServiceUtils.isLaunchAvailable and is never refreshed. Two groups are equal when their package
 * names match, so a set holds at most one group per package.
 */
package com.solmetro.launcher.items;

import android.graphics.drawable.Drawable;

import com.solmetro.launcher.util.GDServiceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppGroup {

    protected Drawable icon;
    private String title;
    private String packageName;
    private boolean enabled;
    private ArrayList items = new ArrayList();
    private ArrayList primaryItems = new ArrayList();
    private ArrayList secondaryItems = new ArrayList();

    public AppGroup(Drawable icon, String title, String packageName) {
        this.icon = icon;
        this.title = title;
        this.packageName = packageName;
        this.enabled = GDServiceUtils.isLaunchAvailable(packageName);
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Returns false without adding when an equal item is already in any of the three lists, using
     * AppInfo's equals. Type 2 is checked first, so a primary item of type 2 still goes to the
     * secondary list.
     */
    public boolean addItem(AppInfo item) {

        // All three lists are searched for duplicates.
        if (items.contains(item) || primaryItems.contains(item) || secondaryItems.contains(item)) {
            return false;
        }

        if (item.getType() == 2) {
            secondaryItems.add(item);
        } else if (item.isPrimary()) {
            primaryItems.add(item);
        } else {
            items.add(item);
        }

        return true;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns a read-only view rather than a copy, so items added later by addItem show through
     * it, while callers cannot add or remove.
     */
    public List getPrimaryItems() {
        return Collections.unmodifiableList(primaryItems);
    }

    public List getSecondaryItems() {
        return Collections.unmodifiableList(secondaryItems);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppGroup)) return false;
        AppGroup other = (AppGroup) o;
        return packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    public List getItems() {
        return Collections.unmodifiableList(items);
    }

    public String getTitle() {
        return title;
    }

    public boolean hasSecondaryItems() {
        return secondaryItems != null && secondaryItems.size() > 0;
    }

    /**
     * Counts regular and primary items only, so a group that holds just secondary items reports
     * false here.
     */
    public boolean hasItems() {
        return (items != null && items.size() > 0) || (primaryItems != null && primaryItems.size() > 0);
    }

    public boolean isEnabled() {
        return enabled;
    }

}
