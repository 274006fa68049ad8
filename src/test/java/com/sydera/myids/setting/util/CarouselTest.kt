/*
 * Robolectric test that builds a RecyclerView by hand with CarouselLayoutManager and
 * CarouselZoomPostLayout and feeds it five fixed 100 by 100 px items. It measures and lays the
 * list out itself at 300 by 100 px, so it needs no activity. It then checks the zoom applied to
 * each item, the centre position and the scroll needed to centre it, before and after a 40 px
 * scroll. Finally it replays a drag's state changes into CenterScrollListener and reads the
 * position it keeps in its static centerData.
 */
package com.sydera.myids.setting.util

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A row of 100px items in a 300px carousel: the item in the middle is shown near full size, its
 * neighbours smaller, and once a drag ends the listener keeps the item the row settles on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CarouselTest {

    @Test
    fun middleItemIsLargestAndTheDragSettlesOnIt() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        // The post-layout object passed here is the one that sets each child's scale, which the
        // assertions below read.
        val layoutManager = CarouselLayoutManager(context, RecyclerView.HORIZONTAL, CarouselZoomPostLayout())
        list.layoutManager = layoutManager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 5
        }
        // Without an explicit measure and layout nothing is laid out, and findViewByPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 100)

        val middle = layoutManager.findViewByPosition(1)!!
        val first = layoutManager.findViewByPosition(0)!!
        // Position 1 is the item in the middle of the 300 px row, and it is expected at scale 0.99
        // within 0.01.
        assertEquals(0.99f, middle.scaleX, 0.01f)
        assertTrue(first.scaleX < middle.scaleX)
        assertEquals(1, layoutManager.getCurrentCenterPosition())
        // Zero because the centre item is already centred.
        assertEquals(0, layoutManager.getScrollNeeded())

        // After 40 px the settled centre is still position 1, and the scroll needed is -40, the
        // same distance back.
        list.scrollBy(40, 0)
        assertEquals(1, layoutManager.getSettledCenterPosition())
        assertEquals(-40, layoutManager.getScrollNeeded())

        val listener = CenterScrollListener()
        // Only the state changes are fed in, dragging then idle, with no fling; the listener works
        // out the settled item from the list itself.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING)
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        // centerData is read from the class, not the listener instance, so its value is shared by
        // every CenterScrollListener.
        assertEquals(1, CenterScrollListener.centerData)
    }
}
