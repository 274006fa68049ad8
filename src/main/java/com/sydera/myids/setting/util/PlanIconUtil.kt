/*
 * Turns drawables into bitmaps and supplies the icon lists for plan customisation, notifications
 * and the home screen. The members share no state. Each list is built anew on every call, and the
 * home icons follow ThemeUtil.isLightTheme at the moment of the call.
 */
package com.sydera.myids.setting.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import app.plan.icon.PlanIconType
import com.sydera.moviusgood.R
import com.sydera.myids.model.PlanState
import com.sydera.myids.util.ThemeUtil

import logging2.Logger2

object PlanIconUtil {
    const val TAG = "PlanIconUtil"

    fun drawableToBitmap(drawable: Drawable?, width: Int, height: Int): Bitmap? {
        var responseBitmap: Bitmap? = null
        try {
            var defaultWidth = width
            var defaultHeight = height
            if (drawable == null) return null
            // A BitmapDrawable that holds a bitmap gives back its own bitmap, so the width and
            // height arguments are ignored and the caller shares that bitmap with the drawable.
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap != null) return (drawable).bitmap
            }

            // The given size is used only when the drawable reports no intrinsic size. A drawable
            // reporting -1 gets width x height, while one reporting 48x48 gets a 48x48 bitmap
            // whatever size was asked for.
            val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888) // no intrinsic size, use the given size
            } else {
                defaultWidth = drawable.intrinsicWidth
                defaultHeight = drawable.intrinsicHeight
                Bitmap.createBitmap(
                    defaultWidth,
                    defaultHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            responseBitmap = bitmap
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } catch (e: Exception) {
            Logger2.error(TAG, "drawableToBitmap exception : " + e.message)
        }
        return responseBitmap
    }

    fun getAllCustomizeIcons(context: Context?): List<PlanIconItem?>? {
        var icons: MutableList<PlanIconItem?>? = null
        try {
            // A null context gives null, but a failure after the list exists returns the partly
            // filled list.
            if (context == null) return null
            //get all icon list and parameter
            icons = ArrayList()
            val planIconArray = arrayOf(
                PlanIconType.FREE
            )
            for (planIconType in planIconArray) {
                icons.add(PlanIconItem(context, planIconType, PlanState.UNSELECTED))
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getAllCustomizeIcons exception : " + e.message)
        }
        return icons
    }

    val allNotificationIcons: IntArray
        get() {
            return intArrayOf(
                R.drawable.ic_ids_notification
            )
        }

    val allHomeIcons: IntArray
        get() {
            Logger2.info(TAG, "According to theme the plan icons are changing")
            return if (ThemeUtil.isLightTheme) {
                intArrayOf(R.drawable.ic_application_settings_light)
            } else {
                intArrayOf(R.drawable.ic_ids_notification)
            }
        }
}
