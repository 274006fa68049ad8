package com.solmetro.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Form factor, orientation and screen density of the device.
 */
public abstract class DeviceUtils {

    /**
     * Screen density buckets, in increasing order: callers compare ordinals. UNKNOWN stands for
     * no usable density.
     */
    public enum Resolution {
        UNKNOWN,
        LDPI,
        MDPI,
        HDPI,
        XHDPI,
        XXHDPI,
        XXXHDPI;

        /**
         * The constant of that name in any case, or UNKNOWN.
         */
        public static Resolution fromName(String name) {
            try {
                return valueOf(name.toUpperCase(Locale.US));
            } catch (RuntimeException e) {
                return UNKNOWN;
            }
        }
    }

    /**
     * Phones are devices whose smallest screen width is under 600 dp.
     */
    public static boolean isPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isTablet(Context context) {
        return !isPhone(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isChromeOs(Context context) {
        return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The density bucket of the screen, e.g. 420 dpi gives XXHDPI.
     */
    public static Resolution getDeviceType(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= 0) {
            return Resolution.UNKNOWN;
        } else if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return Resolution.LDPI;
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return Resolution.MDPI;
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return Resolution.HDPI;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return Resolution.XHDPI;
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return Resolution.XXHDPI;
        }
        return Resolution.XXXHDPI;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
