/*
 * Static lookups by resource id: color state lists come from ContextCompat, and drawables come
 * from the shared ResourceManagerInternal instance and may be null. The private constructor
 * prevents instances.
 */
package appcompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorRes;

/**
 * Silences lint's restricted-API warning raised by the ResourceManagerInternal call.
 */
@SuppressLint("RestrictedAPI")
public final class AppCompatResources {

    private AppCompatResources() {
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
