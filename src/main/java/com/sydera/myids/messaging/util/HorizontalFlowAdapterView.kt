/*
 * Places visible children left to right and starts a new row when the next child would overflow
 * the content width. onMeasure and onLayout apply the same walk and wrap rule, so the space
 * measured matches where children are placed. GONE children take no space in either pass. The
 * height is the sum of the tallest child in each row.
 */
package com.sydera.myids.messaging.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children (recipient chips) out left to right, wrapping to a new line when a row is full.
 */
class HorizontalFlowAdapterView : ViewGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The content width, meaning the spec size minus the horizontal padding.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // With an UNSPECIFIED width there is no limit, so onMeasure never wraps and puts
        // everything on one row.
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test puts a child wider than the row alone on its own row instead of
            // wrapping forever. With maxWidth 100 and widths 60, 50 and 30: 60 goes in row one,
            // 60+50 > 100 wraps, and 50+30 = 80 fits in row two.
            if (!unbounded && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += child.measuredWidth
            // The widest row end seen becomes the wanted width.
            widest = maxOf(widest, x)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = widest + paddingLeft + paddingRight
        // y is the top of the last row, so that row's height is added.
        val height = y + rowHeight + paddingTop + paddingBottom
        // resolveSize clamps the wanted size to an AT_MOST limit or takes an EXACTLY size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wraps against the width actually assigned rather than the measure spec.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            // Each child is placed at its measured size, offset by the padding.
            child.layout(paddingLeft + x, paddingTop + y,
                paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
