/*
 * Turns theme attributes into resource ids, colors and drawables, and picks the identity icon from
 * the user's plan. Each lookup reads one attribute through a TypedArray, which is recycled once
 * its resource id is read. getIdentityDrawable turns the identity's icon setting into a number and
 * passes it through getIdentityIcon2 to resolvePlanIconAttr. resolvePlanIconAttr chooses the Plus1
 * or free themed icon from the session's build flavour. isLightTheme, which activityTheme also
 * uses, judges lightness from the profile tint color in the application's user session.
 */
package com.sydera.myids.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.setting.IconType
import com.sydera.myids.setting.IconUpdater
import logging2.Logger2
import app.plan.icon.PlanIconType

object ThemeUtil {

    /**
     * The attribute must resolve to a color resource, because the loaded drawable is cast to
     * ColorDrawable and any other kind of drawable makes the cast throw.
     */
    fun getTextColor(context: Context, theme: Resources.Theme): Int {
        val attrs = intArrayOf(R.attr.textColor)
        val ta = theme.obtainStyledAttributes(attrs)
        val rsrcId = ta.getResourceId(0, 0)
        val drawable = context.resources.getDrawable(rsrcId, theme) as ColorDrawable

        ta.recycle()

        return drawable.color
    }

    fun getThemeDrawable(context: Context, theme: Resources.Theme, attrId: Int): Drawable? {
        val attrs = intArrayOf(attrId)
        val ta = theme.obtainStyledAttributes(attrs)
        val rsrcId = ta.getResourceId(0, 0)
        val drawable = context.resources.getDrawable(rsrcId, theme)

        ta.recycle()

        return drawable
    }

    /**
     * Returns 0 when the theme leaves the attribute unset, since 0 is the default passed to
     * getResourceId.
     */
    fun getThemeAttrResourceId(context: Context?, theme: Resources.Theme, attrId: Int): Int {
        val attrs = intArrayOf(attrId)
        val ta = theme.obtainStyledAttributes(attrs)
        val resId = ta.getResourceId(0, 0)

        ta.recycle()

        return resId
    }

    val activityTheme: Int
        get() {
            return if (isLightTheme) R.style.Theme_NoActionBarTheme_Light else R.style.Theme_NoActionBarTheme
        }

    // The icon id is not used; the icon is chosen from the current plan.
    private fun resolvePlanIconAttr(context: Context, theme: Resources.Theme, iconAttrId: Int): Int {
        // The work icon stays the result only if PlanIconType.fromValue returns null for the
        // target's value.
        var resId = getThemeAttrResourceId(context, theme, R.attr.themedIconWork)
        // No session or no build flavour counts as not Plus1, so the free icon is used.
        val usePlus1 = MyIDsApplication.userSession?.buildFlavor?.isPlus1 ?: false
        val target = if (usePlus1) PlanIconType.PLUS1 else PlanIconType.FREE
        val planIcon = PlanIconType.fromValue(target.value)

        planIcon?.let {
            resId = when (it) {
                PlanIconType.PLUS1 -> getThemeAttrResourceId(
                    context,
                    theme,
                    R.attr.themedIconPlus1
                )
                else -> getThemeAttrResourceId(context, theme, R.attr.themedIconFree)
            }
        }
        return resId
    }

    fun getIdentityIcon2(context: Context, theme: Resources.Theme, iconAttrId: Int): Drawable? {
        val resId = resolvePlanIconAttr(context, theme, iconAttrId)

        Logger2.debug(TAG, "getIdentityIcon() - rsrcId: $resId")
        Logger2.debug(TAG, "getIdentityIcon() - lite: ${if (resId == R.drawable.travel_light) "true" else "false"}")

        return context.resources.getDrawable(resId, theme)
    }

    fun getIdentityDrawable(context: Context?, currentTheme: Resources.Theme, mIdentity: Identity?): Drawable? {
        // context must be non-null or this throws, and the default drawable is loaded whether or
        // not an identity is given.
        val defaultDrawable = context!!.getDrawable(R.drawable.ic_add_icon_dark)
        return if (mIdentity != null) {
            val iconId = IconUpdater.getSetting(IconType.IdentityIcon, mIdentity)
            // A missing or zero icon setting falls back to icon 1
            var iconNumber = 1
            if (!TextUtils.isEmpty(iconId)) {
                // A non-numeric setting throws NumberFormatException here, and this method does
                // not catch it; for example "" and "0" both give 1, and "3" gives 3.
                val parsed = Integer.parseInt(iconId)
                if (parsed != 0) {
                    iconNumber = parsed
                }
            }
            getIdentityIcon2(context, currentTheme, iconNumber)
        } else {
            defaultDrawable
        }
    }

    val isLightTheme: Boolean
        get() {
            // A missing session, profile or tint, or a string that Color.parseColor rejects such
            // as "blue-ish", leaves tintColorInt at 0; "#FFFFFF" gives 0xFFFFFFFF, which is -1 as
            // an Int.
            val tintColor = MyIDsApplication.userSession?.profile?.tintColor ?: ""
            var tintColorInt = 0
            if (!TextUtils.isEmpty(tintColor)) {
                try {
                    tintColorInt = Color.parseColor(tintColor)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            return ColorUtil.isLightColor(tintColorInt)
        }

    private const val TAG = "ThemeUtil"
}
