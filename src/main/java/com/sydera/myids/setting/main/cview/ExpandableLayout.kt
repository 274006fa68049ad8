package com.sydera.myids.setting.main.cview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A row part that opens and closes: collapsed it takes no space.
 */
class ExpandableLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Told each time the layout is opened or closed. */
    fun interface OnExpandListener {
        fun onExpand(layout: ExpandableLayout, expanded: Boolean)
    }

    private var onExpandListener: OnExpandListener? = null

    fun setOnExpandListener(listener: OnExpandListener?) {
        onExpandListener = listener
    }

    val isExpanded: Boolean
        get() = visibility == VISIBLE

    /**
     * With animate, the change fades in or out; without it, it is at once. The listener is told of
     * each open at once, and of the close of an open layout once it is closed: a close that a
     * later call cancels, or of a layout already closed, is not told.
     */
    @JvmOverloads
    fun setExpanded(expanded: Boolean, animate: Boolean = true) {
        val open = isExpanded
        animate().cancel()
        if (!animate) {
            alpha = 1f
            visibility = if (expanded) VISIBLE else GONE
        } else if (expanded) {
            alpha = 0f
            visibility = VISIBLE
            animate().alpha(1f)
        } else {
            animate().alpha(0f).withEndAction {
                visibility = GONE; alpha = 1f
                if (open) onExpandListener?.onExpand(this, false)
            }
            return
        }
        if (expanded || open) onExpandListener?.onExpand(this, expanded)
    }
}
