/*
 * Gathers the generated R ids of the branding drawables, colors and strings in nested objects, so
 * callers name a branding asset by a readable property instead of the R field. Each property is a
 * plain Int id; turning it into a drawable, color or string still needs a Context.
 */
package com.sydera.branding

import com.sydera.moviusgood.R

/**
 * The resources behind the branding keys and theme names (res/values/branding.xml).
 */
object ResourceIds {
    /**
     * The seven theme drawables run parallel to the seven theme colors in ColorIds, one per theme
     * name.
     */
    object ImageIds {
        val logo = R.drawable.branding_logo
        val logoTitle = R.drawable.branding_logo_title
        val imageFree = R.drawable.branding_image_free
        val walkthroughTitle = R.drawable.branding_walkthrough_title
        val planIcon = R.drawable.ic_profile_plan_icon
        val themeDefault = R.drawable.branding_theme_default
        val themeBlue = R.drawable.branding_theme_blue
        val themeBrown = R.drawable.branding_theme_brown
        val themeCyan = R.drawable.branding_theme_cyan
        val themeOrange = R.drawable.branding_theme_orange
        val themePurple = R.drawable.branding_theme_purple
        val themeYellow = R.drawable.branding_theme_yellow
    }

    object ColorIds {
        val tabIndicator = R.color.branding_tab_indicator
        val actionBarDefault = R.color.branding_action_bar_default
        val dialerDefault = R.color.branding_dialer_default
        val themeDefault = R.color.branding_theme_default
        val themeBlue = R.color.branding_theme_blue
        val themeBrown = R.color.branding_theme_brown
        val themeCyan = R.color.branding_theme_cyan
        val themeOrange = R.color.branding_theme_orange
        val themePurple = R.color.branding_theme_purple
        val themeYellow = R.color.branding_theme_yellow
    }

    /**
     * Resource ids of two identity names; which one applies is not decided here.
     */
    object StringIds {
        val defaultIdentityName = R.string.branding_default_identity_name
        val orbicIdentityName = R.string.branding_orbic_identity_name
    }
}
