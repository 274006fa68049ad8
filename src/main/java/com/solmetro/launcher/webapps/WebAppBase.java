/*
 * Base launcher item for web apps that holds the URL and the id. The superclass gets the icon, the
 * title, "webapp:" followed by the id, and an empty string. Locale.US keeps that formatting
 * independent of the device locale.
 */
package com.solmetro.launcher.webapps;

import android.graphics.drawable.Drawable;

import com.solmetro.launcher.items.LauncherItem;

import java.util.Locale;

public abstract class WebAppBase extends LauncherItem {

    /**
     * Package-private so subclasses in this package can read it directly when launching.
     */
    String url;
    private String id;

    WebAppBase(Drawable icon, String title, String url, String id) {
        super(icon, title, String.format(Locale.US, "%s:%s", "webapp", id), "");
        this.url = url;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The superclass comparison comes first and the id is checked after it; hashCode mirrors
        // this by starting from super.hashCode().
        if (!super.equals(o)) {
            return false;
        }
        WebAppBase that = (WebAppBase) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
