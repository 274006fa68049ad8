package ui.stickyindex

import androidx.recyclerview.widget.RecyclerView

/**
 * Told of each scroll of the reference list (the index list), so a list that follows it can keep
 * its sticky index in step.
 */
interface StickyScrollListener {
    fun onScrolled(referenceList: RecyclerView?, dx: Float, dy: Float)
}
