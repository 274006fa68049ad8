/*
 * Zooms a picture with a two-finger pinch: the scale detector multiplies the zoom by each gesture
 * step, and applyZoom rebuilds the image matrix from scratch each time.
 */
package com.sydera.myids.messaging.picturemessage.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture that two fingers zoom in and out, between its fitted size and four times that.
 */
class PinchImageView : AppCompatImageView {
    private var zoom = 1f
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            // Clamped so 1 is the fitted size and 4 the limit; e.g. zoom 3.5 times a step of 1.5
            // stops at 4.
            zoom = (zoom * d.scaleFactor).coerceIn(1f, 4f)
            applyZoom(d.focusX, d.focusY)
            return true
        }
    })

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun applyZoom(focusX: Float, focusY: Float) {
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || width == 0 || height == 0) return
        // Fit and center: a 500x500 picture in a 1000x800 view gets fit 1.6, becomes 800x800 and
        // is shifted 100 right.
        val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        val m = Matrix()
        m.setScale(fit, fit)
        m.postTranslate((width - d.intrinsicWidth * fit) / 2f, (height - d.intrinsicHeight * fit) / 2f)
        m.postScale(zoom, zoom, focusX, focusY)
        scaleType = ScaleType.MATRIX
        imageMatrix = m
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Always true so the view keeps receiving the later events of a gesture.
        return true
    }
}
