/*
 * Snaps the carousel after a user scroll: a drag or fling arms the listener, and the next idle
 * state records the settled center position in a value shared by all instances, then scrolls by
 * whatever offset is left.
 */
package com.sydera.myids.setting.util

import logging2.Logger2

class CenterScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    /**
     * Starts true, so an idle state that no drag or fling came before does nothing.
     */
    private var autoSetPending = true
    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        val layoutManager =
            recyclerView.layoutManager ?: run {
                autoSetPending = true
                return
            }

        if (layoutManager is CarouselLayoutManager) {

            val newCenterPos: Int = layoutManager.getCurrentCenterPosition()
            Logger2.log("CenterScrollListener","centerPos " + " "+newCenterPos)

            if (!autoSetPending && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                centerPos = layoutManager.getSettledCenterPosition()

                val scrollNeeded: Int = layoutManager.getScrollNeeded()

                if (scrollNeeded != 0) {
                    Logger2.log("CenterScrollListener","scrollNeeded " + centerPos)
                    // smoothScrollBy puts the list into the settling state, which re-arms the
                    // listener, so the idle state after this correction runs the check again; the
                    // offset is applied on the x axis only.
                    recyclerView.smoothScrollBy(scrollNeeded, 0)
                } else {
                    Logger2.log("CenterScrollListener","scrollNeeded else " + centerPos)
                }


                autoSetPending = true
            }

            if ( androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING == newState ||  androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING == newState) {
                autoSetPending = false
            }


        } else {
            autoSetPending = true
        }
    }

    companion object{

        private var centerPos:Int = 0

        var centerData:Int
            get() = this.centerPos
            set(value) {
                this.centerPos = value
            }
    }

}
