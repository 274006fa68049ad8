package com.sydera.branding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils

/**
 * Access point for branding drawables and strings.
 */
object BrandingAssets {

    enum class DrawableKey {
        IMAGE_LOGO,
        IMAGE_LOGO_TITLE,
        IMAGE_FREE,
        IMAGE_WALKTHROUGH_TITLE,
        TAB_INDICATOR_COLOR,
        // Built from the configured color, see getDrawable().
        ACTION_BAR,
        DIALER_COLOR,
    }

    enum class StringKey2 {
        DEFAULT_IDENTITY_NAME,
        ORBIC_IDENTITY_NAME,
        CUSTOMER_CARE_EMAIL,
    }

    /**
     * Only the four image keys and TAB_INDICATOR_COLOR have a resource here; every other key maps
     * to NO_DEFAULT.
     */
    private fun resourceIdFor(key: DrawableKey): Int = when (key) {
        DrawableKey.IMAGE_LOGO -> ResourceIds.ImageIds.logo
        DrawableKey.IMAGE_LOGO_TITLE -> ResourceIds.ImageIds.logoTitle
        DrawableKey.IMAGE_FREE -> ResourceIds.ImageIds.imageFree
        DrawableKey.IMAGE_WALKTHROUGH_TITLE -> ResourceIds.ImageIds.walkthroughTitle
        DrawableKey.TAB_INDICATOR_COLOR -> ResourceIds.ColorIds.tabIndicator
        else -> NO_DEFAULT
    }

    /** No string is resolved for these keys; always returns null. */
    private fun resolveText(key: StringKey2): String? = null

    /**
     * Resolves an asset by DrawableKey. For image keys the key maps onto a drawable resource that is
     * loaded on demand; for TAB_INDICATOR_COLOR the color resource is loaded as a drawable; ACTION_BAR
     * and DIALER_COLOR are built from the configured color.
     */
    fun getDrawable(key: DrawableKey?): Drawable? {
        return when (key) {
            null -> null

            DrawableKey.IMAGE_LOGO,
            DrawableKey.IMAGE_LOGO_TITLE,
            DrawableKey.IMAGE_FREE,
            DrawableKey.IMAGE_WALKTHROUGH_TITLE -> {
                val resId = resourceIdFor(key)
                // This guard only matters if a key reaching this branch is missing from
                // resourceIdFor.
                if (resId != NO_DEFAULT) {
                    BrandingApp.holder.context?.resources?.getDrawable(resId)
                } else {
                    null
                }
            }
            // A color resource is loaded through getDrawable rather than wrapped in a
            // ColorDrawable.
            DrawableKey.TAB_INDICATOR_COLOR ->
                BrandingApp.holder.context?.resources?.getDrawable(ResourceIds.ColorIds.tabIndicator)

            // A configured theme name selects the current theme color; any other value is parsed as a
            // hex color, falling back to the default color resource.
            DrawableKey.ACTION_BAR -> {
                val actionBarColor = BrandingApp.holder.config?.actionBarColor
                // TextUtils.isEmpty is true for both null and "", so a missing or blank setting
                // uses the default color.
                if (!TextUtils.isEmpty(actionBarColor)) {
                    // Any known theme name yields the currently selected theme's color, not the
                    // color of the named theme.
                    if (actionBarColor != null && ThemeManager.hasTheme(actionBarColor)) {
                        val resId = ThemeManager.selectedColor
                        // Unlike the other branches, a missing context throws here instead of
                        // returning null.
                        ColorDrawable(BrandingApp.holder.context!!.resources.getColor(resId))
                    } else {
                        // Adds '#' so "FF0000" parses as "#FF0000"; values that still don't parse
                        // throw and are caught below.
                        val color = if (!actionBarColor!!.startsWith("#")) "#$actionBarColor" else actionBarColor
                        try {
                            ColorDrawable(Color.parseColor(color))
                        } catch (e: Exception) {
                            // With no context the whole call returns null rather than a drawable.
                            ColorDrawable(BrandingApp.holder.context?.resources?.getColor(ResourceIds.ColorIds.actionBarDefault) ?: return null)
                        }
                    }
                } else {
                    ColorDrawable(BrandingApp.holder.context?.resources?.getColor(ResourceIds.ColorIds.actionBarDefault) ?: return null)
                }
            }
            DrawableKey.DIALER_COLOR -> {
                val dialerColor = BrandingApp.holder.config?.dialerColor
                if (!TextUtils.isEmpty(dialerColor)) {
                    if (dialerColor != null && ThemeManager.hasTheme(dialerColor)) {
                        val resId = ThemeManager.selectedColor
                        // With no context this branch yields null; it does not throw.
                        BrandingApp.holder.context?.resources?.getColor(resId)?.let { ColorDrawable(it) }
                    } else {
                        val color = if (!dialerColor!!.startsWith("#")) "#$dialerColor" else dialerColor
                        try {
                            ColorDrawable(Color.parseColor(color))
                        } catch (e: Exception) {
                            ColorDrawable(BrandingApp.holder.context?.resources?.getColor(ResourceIds.ColorIds.dialerDefault) ?: return null)
                        }
                    }
                } else {
                    ColorDrawable(BrandingApp.holder.context?.resources?.getColor(ResourceIds.ColorIds.dialerDefault) ?: return null)
                }
            }
        }
    }

    /** Resolves a branding string by [StringKey2]. */
    fun getText(key: StringKey2?): String? {
        return when (key) {
            null -> null
            // Throws when no context is set; the caller gets no null fallback.
            StringKey2.DEFAULT_IDENTITY_NAME -> BrandingApp.holder.context!!.getString(ResourceIds.StringIds.defaultIdentityName)
            StringKey2.ORBIC_IDENTITY_NAME -> BrandingApp.holder.context!!.getString(ResourceIds.StringIds.orbicIdentityName)
            // resolveText always returns null, so this key never resolves to text.
            StringKey2.CUSTOMER_CARE_EMAIL -> resolveText(key)
        }
    }

    /** Sentinel meaning "no drawable resource for this key". */
    private const val NO_DEFAULT = -1
}
