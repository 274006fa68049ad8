package com.sydera.myids

import android.graphics.Rect
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A common phone's screen: tests that open a screen with `@Config(qualifiers = PhoneScreen.SIZE)`
 * check here what a user sees of a control once the window has laid it out, and wait for what the
 * screen started on the app's threads.
 */
object PhoneScreen {
    const val SIZE = "w411dp-h891dp"

    /** The control has a size and shows a word, an image or a background (in itself or a child). */
    @JvmStatic
    fun assertShown(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
        assertTrue("$name is ${view.width}x${view.height}", view.isShown && view.width > 0 && view.height > 0)
        assertTrue("$name shows nothing", showsSomething(view))
    }

    /** A finger held on the middle of [view]'s part on the screen for [millis] ms, then lifted: the window hands the touch to the view that takes it there. */
    @JvmStatic
    fun press(view: View, millis: Long) {
        val seen = Rect()
        assertTrue(view.getGlobalVisibleRect(seen))
        val x = seen.exactCenterX()
        val y = seen.exactCenterY()
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits (10 s at most) until no other thread runs the app's code and the main looper has nothing
     * left to run, so that what a test started on the app's threads (a directory lookup, an upload)
     * ends in that test and does not write into the next test's database.
     */
    @JvmStatic
    fun awaitAppThreads() {
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (quiet < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val busy = Thread.getAllStackTraces().any { (thread, stack) ->
                thread != Thread.currentThread() && stack.any { it.className.startsWith("com.sydera.") }
            }
            quiet = if (busy || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
        }
    }

    private fun showsSomething(v: View): Boolean = v.visibility == View.VISIBLE && v.width > 0 && v.height > 0 &&
        (v.background != null && v.background !is RippleDrawable ||
            v is TextView && (v.text.isNotEmpty() || v.compoundDrawables.any { it != null }) ||
            v is ImageView && v.drawable != null ||
            v is ViewGroup && (0 until v.childCount).any { showsSomething(v.getChildAt(it)) })
}
