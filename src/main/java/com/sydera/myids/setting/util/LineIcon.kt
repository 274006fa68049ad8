package com.sydera.myids.setting.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.sydera.myids.model.Identity
import com.sydera.myids.util.ThemeUtil

import logging2.Logger2

import kotlin.math.cos
import kotlin.math.sin

/**
 * Line icon. This icon is created for a given identity.
 * The icon consists of a frame circle (dark gray in light theme, white otherwise), an optional
 * sip status dot and the avatar/photo.
 */
class LineIcon(
    private val context: Context,
    private val iconSize: Int,
) {
    private var drawable: Drawable? = null

    private var currentSipStatus = -1

    /**
     * Create the icon in the given theme and for the given identity.
     */
    private fun createIcon(theme: Resources.Theme, identity: Identity?, sipStatus: Int): Drawable {
        val position = Math.toRadians(315.0)
        val padding = 5
        val borderSize = 2
        val avatarMaxSize = iconSize / 2 - borderSize
        // The frame radius is a quarter of the padded size. For example, iconSize 48 gives (48 -
        // 10) / 4 = 9.5.
        val radius = (iconSize - padding * 2f) / 4.toFloat()
        val centerX = iconSize / 2
        val centerY = iconSize / 2
        // The status dot sits on the frame circle at 315 degrees. Canvas y grows downward, so a
        // negative sine puts it up and to the right. For iconSize 48: 6.7 truncates to 6 and -6.7
        // to -6, giving (30, 18).
        val statusX = (cos(position) * radius).toInt() + centerX
        val statusY = (sin(position) * radius).toInt() + centerY

        // get avatar image
        var image: Bitmap? = null
        val avatar: Drawable? =
            if (identity == null) {
                ThemeUtil.getIdentityIcon2(context, theme, 1)
            } else {
                ThemeUtil.getIdentityDrawable(context, theme, identity)
            }
        if (avatar is BitmapDrawable) {
            image = avatar.bitmap
            // A bitmap at least as large as avatarMaxSize in either dimension is scaled to
            // avatarMaxSize square, which does not keep its aspect ratio. Smaller bitmaps keep their
            // own size.
            if (image != null && (image.width >= avatarMaxSize || image.height >= avatarMaxSize)) {
                image = Bitmap.createScaledBitmap(image, avatarMaxSize, avatarMaxSize, false)
            }
        }

        // create bitmap for line icon
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // draw the frame circle
        val framePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        framePaint.style = Paint.Style.STROKE
        framePaint.strokeWidth = borderSize.toFloat()
        framePaint.color = iconCircleColor()
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, framePaint)


        // -1 means no sip status
        if (currentSipStatus != -1) {
            // draw sip status GREEN RED AND YELLOW
            val sipStatusPainter = Paint(Paint.ANTI_ALIAS_FLAG)
            sipStatusPainter.style = Paint.Style.FILL
            sipStatusPainter.color = sipStatusColor(sipStatus)

            // The dot radius is 0.28 of the frame radius, e.g. 9.5 * 0.28 = 2.66.
            canvas.drawCircle(statusX.toFloat(), statusY.toFloat(), radius * 0.28f, sipStatusPainter)
        }
        // draw the avatar (image)
        if (image != null) {
            val avatarPainter = Paint(Paint.ANTI_ALIAS_FLAG)
            // The top-left corner is at (center + border) / 2, e.g. (24 + 2) / 2 = 13 for iconSize
            // 48.
            val left = (centerX + borderSize) / 2f
            val top = (centerY + borderSize) / 2f

            canvas.drawBitmap(image, left, top, avatarPainter)
        }


        return BitmapDrawable(context.resources, bitmap)
    }

    private fun iconCircleColor(): Int {
        return if (ThemeUtil.isLightTheme) {
            Color.DKGRAY
        } else {
            Color.WHITE
        }
    }

    // sip status codes: 1, 2 registering, 3 registered, 0, 4 unregistered or destroyed
    private fun sipStatusColor(status: Int): Int {
        // Any unlisted status code falls through to gray.
        return when (status) {
            1, 2 -> {
                Logger2.verbose(TAG, "SIP_RE_REGISTERING or  SIP_REGISTERING - Yellow ")
                Color.YELLOW
            }
            0, 4 -> {
                Logger2.verbose(TAG, "SIP_UNREGISTERED or  SIP_DESTROYED - RED ")
                Color.RED
            }
            3 -> {
                Logger2.verbose(TAG, "SIP_REGISTERED- GREEN ")
                Color.rgb(0, 192, 0)
            }
            else -> {
                Color.GRAY
            }
        }
    }

    /**
     * Get the icon for a identity and the given theme.
     *
     * @return icon as drawable
     */
    fun getIcon(theme: Resources.Theme?, identity: Identity?): Drawable? {
        return getIconWithStatus(theme, identity, -1)
    }

    /**
     * Get the icon for a identity and the given theme and the sip status color.
     *
     * @return icon as drawable
     */
    fun getIconWithStatus(theme: Resources.Theme?, identity: Identity?, sipStatus: Int): Drawable? {
        // This must be set before createIcon runs, because drawing reads the field.
        currentSipStatus = sipStatus
        var drawable: Drawable? = null
        if (theme != null) {
            drawable = createIcon(theme, identity, sipStatus)
        }
        this.drawable = drawable
        // When there is no theme, no icon is built. The status is then cleared and null is
        // returned.
        if (drawable == null) {
            currentSipStatus = -1
        }
        return drawable
    }

    companion object {
        private val TAG = "LineIcon"
    }
}
