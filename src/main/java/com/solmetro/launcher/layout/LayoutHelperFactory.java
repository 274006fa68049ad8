/*
 * Returns a new LayoutHelper on each call, whatever the activity.
 */
package com.solmetro.launcher.layout;

import android.app.Activity;

public abstract class LayoutHelperFactory {

    public static LayoutHelper create(Activity activity) {
        return new LayoutHelper();
    }
}
