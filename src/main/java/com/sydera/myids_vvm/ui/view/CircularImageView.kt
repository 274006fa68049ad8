/*
 * Clips the normal image drawing to the largest circle centred in the view.
 */
package com.sydera.myids_vvm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A contact picture drawn inside a circle.
 */
class CircularImageView : AppCompatImageView {
    private val clip = Path()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        // The path is rebuilt on each draw, so size changes are followed; a 120x80 view, for
        // example, gets radius 40 centred at (60, 40), clipping the wide sides.
        clip.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        // Restoring the saved count removes the clip, so later drawing on this canvas is
        // unaffected.
        canvas.restoreToCount(save)
    }
}
