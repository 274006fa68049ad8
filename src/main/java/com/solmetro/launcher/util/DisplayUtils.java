/*
 * Converts density-independent pixels to pixels by the display density: 10 dp at density 2.0 gives
 * 20 px.
 */
package com.solmetro.launcher.util;

import android.content.Context;

public abstract class DisplayUtils {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
