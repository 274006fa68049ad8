/*
 * Base for launcher-internal sections: the package is fixed to the launcher's internal name,
 * subclasses supply the action, and the type is 6.
 */
package com.solmetro.launcher.items;

import android.graphics.drawable.Drawable;

public abstract class InternalItem extends LauncherItem {

    public InternalItem(Drawable icon, String title, String action) {
        super(icon, title, "com.solmetro.launcher.internal", action);
    }

    @Override
    public int getType() {
        return 6;
    }
}
