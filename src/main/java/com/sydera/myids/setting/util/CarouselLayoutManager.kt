package com.sydera.myids.setting.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list in one row (or column) whose items the [ItemTransformer] scales and shifts, after each
 * layout and scroll, by their distance in items from the middle of the list.
 */
class CarouselLayoutManager(context: Context, orientation: Int, private val itemTransformer: ItemTransformer) :
    LinearLayoutManager(context, orientation, false) {

    interface ItemTransformer {
        fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int): CarouselItemTransform
    }

    private val horizontal: Boolean
        get() = orientation == HORIZONTAL

    private fun listCenter(): Float =
        if (horizontal) paddingLeft + (width - paddingLeft - paddingRight) / 2f
        else paddingTop + (height - paddingTop - paddingBottom) / 2f

    private fun childStart(child: View): Int = if (horizontal) getDecoratedLeft(child) else getDecoratedTop(child)

    private fun childEnd(child: View): Int = if (horizontal) getDecoratedRight(child) else getDecoratedBottom(child)

    private fun childCenter(child: View): Float = (childStart(child) + childEnd(child)) / 2f

    /** The laid-out child whose centre is nearest the middle of the list; null when none is. */
    private fun nearestChild(): View? {
        val center = listCenter()
        return (0 until childCount).mapNotNull { getChildAt(it) }.minByOrNull { Math.abs(childCenter(it) - center) }
    }

    /** The position of the item under the middle of the list; NO_POSITION when none is. */
    fun getCurrentCenterPosition(): Int {
        val center = listCenter()
        val child = (0 until childCount).mapNotNull { getChildAt(it) }
            .firstOrNull { childStart(it) <= center && center < childEnd(it) }
        return if (child == null) RecyclerView.NO_POSITION else getPosition(child)
    }

    /** The position of the item the list comes to rest on: the one whose centre is nearest the middle. */
    fun getSettledCenterPosition(): Int = nearestChild()?.let { getPosition(it) } ?: RecyclerView.NO_POSITION

    /** The pixels to scroll to bring the centre of the settled item to the middle of the list. */
    fun getScrollNeeded(): Int = nearestChild()?.let { Math.round(childCenter(it) - listCenter()) } ?: 0

    private fun transformChildren() {
        val center = listCenter()
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val size = (childEnd(child) - childStart(child)).coerceAtLeast(1)
            val transform = itemTransformer.transformChild(child, (childCenter(child) - center) / size, orientation)
            child.scaleX = transform.scaleX
            child.scaleY = transform.scaleY
            child.translationX = transform.translationX
            child.translationY = transform.translationY
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        transformChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        transformChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        transformChildren()
        return scrolled
    }
}

/** The scale and shift that an [CarouselLayoutManager.ItemTransformer] gives one item. */
class CarouselItemTransform(val scaleX: Float, val scaleY: Float, val translationX: Float, val translationY: Float)
