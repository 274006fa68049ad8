/*
 * A two-thumb slider view. It keeps each thumb as a fraction from 0 to 1 of the bar, and it turns
 * a fraction into a value of the generic range only when asked, by linear interpolation. Until
 * setRange runs, the getters return null and the setters put thumbs at 0. On a touch, a press
 * picks a thumb, a move drags it while keeping the low thumb at or below the high one, and lifting
 * or cancelling reports the final values once.
 */
package com.sydera.myids.home.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A bar with two thumbs that pick a lower and an upper value between the range's ends.
 */
open class RangeSeekBar<T : Number?> : View {

    /**
     * Called only when a gesture that began with a press ends, not during moves; the values come
     * from valueAt and are null while no range is set.
     */
    interface OnRangeSeekBarChangeListener<T> {
        fun onRangeChanged(bar: RangeSeekBar<*>?, minValue: T?, maxValue: T?)
    }

    /**
     * Null until setRange; while either end is null, positionOf gives 0 and valueAt gives null.
     */
    private var absoluteMin: T? = null
    private var absoluteMax: T? = null
    // thumb positions as fractions of the bar, 0..1
    private var lowPos = 0.0
    /**
     * Invariant: lowPos <= highPos, kept by both setters and by the touch handling.
     */
    private var highPos = 1.0
    private var dragging: Int = 0  // 0 none, 1 low thumb, 2 high thumb
    private var listener: OnRangeSeekBarChangeListener<T>? = null
    private val density = resources.displayMetrics.density
    /**
     * Ten density-independent pixels in pixels, e.g. 20 px at density 2.
     */
    private val thumbRadius = 10 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFBDBDBD.toInt(); strokeWidth = 4 * density }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E88E5.toInt(); strokeWidth = 4 * density }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E88E5.toInt() }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The thumbs keep their fractions, so the selected values scale with the new range: thumbs at
     * 0.25 and 0.5 over 0..1440 give 360 and 720.
     */
    fun setRange(min: T, max: T) {
        absoluteMin = min
        absoluteMax = max
        invalidate()
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener<T>?) {
        this.listener = listener
    }

    val selectedMinValue: T? get() = valueAt(lowPos)
    val selectedMaxValue: T? get() = valueAt(highPos)

    /**
     * Clamped to [0, highPos], so a value above the current upper one puts the low thumb on the
     * high one. Neither setter calls the listener.
     */
    fun setSelectedMinValue(value: T) { lowPos = positionOf(value).coerceIn(0.0, highPos); invalidate() }
    fun setSelectedMaxValue(value: T) { highPos = positionOf(value).coerceIn(lowPos, 1.0); invalidate() }

    /**
     * The result is not clamped here; the callers clamp it. Example: range 0..1440 and value 360
     * give 0.25. A zero-width range gives 0 rather than dividing by zero.
     */
    private fun positionOf(value: T): Double {
        val min = absoluteMin?.toDouble() ?: return 0.0
        val max = absoluteMax?.toDouble() ?: return 0.0
        val v = value?.toDouble() ?: return 0.0
        return if (max == min) 0.0 else (v - min) / (max - min)
    }

    @Suppress("UNCHECKED_CAST")
    private fun valueAt(pos: Double): T? {
        val min = absoluteMin ?: return null
        val max = absoluteMax ?: return null
        val v = min.toDouble() + pos * (max.toDouble() - min.toDouble())
        return when (min) {
            is Int -> Math.round(v).toInt()
            is Long -> Math.round(v)
            is Short -> Math.round(v).toInt().toShort()
            is Byte -> Math.round(v).toInt().toByte()
            is Float -> v.toFloat()
            else -> v
        } as T
    }

    /**
     * The height fits the thumb's diameter plus the vertical padding; the width follows the
     * parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = (thumbRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    /**
     * The bar is inset by the thumb radius so that end circles aren't clipped. With width 200, no
     * padding and radius 20, the bar runs from 20 to 180, and xOf(0.5) is 100.
     */
    private val barStart get() = paddingLeft + thumbRadius
    private val barEnd get() = width - paddingRight - thumbRadius
    private fun xOf(pos: Double) = (barStart + pos * (barEnd - barStart)).toFloat()

    /**
     * Drawn in order: track, then selected segment, then thumbs, so the thumbs lie on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        canvas.drawLine(barStart, cy, barEnd, cy, linePaint)
        canvas.drawLine(xOf(lowPos), cy, xOf(highPos), cy, rangePaint)
        canvas.drawCircle(xOf(lowPos), cy, thumbRadius, thumbPaint)
        canvas.drawCircle(xOf(highPos), cy, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed; it also keeps the next line from dividing
        // by a zero or negative width.
        if (!isEnabled || barEnd <= barStart) return false
        // Clamping pins a thumb to an end when the finger goes past the bar.
        val pos = ((event.x - barStart) / (barEnd - barStart)).toDouble().coerceIn(0.0, 1.0)
        when (event.action) {
            // On equal distance, which includes both thumbs at one spot, the low thumb is picked;
            // the move branch may then switch it.
            MotionEvent.ACTION_DOWN -> {
                // the nearer thumb follows the finger
                dragging = if (Math.abs(pos - lowPos) <= Math.abs(pos - highPos)) 1 else 2
                // Stops a parent, such as a scrolling container, from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // thumbs that sit together part in the direction of the drag
                if (dragging != 0 && lowPos == highPos) dragging = if (pos > highPos) 2 else if (pos < lowPos) 1 else dragging
                // minOf and maxOf stop a dragged thumb at the other one instead of letting them
                // cross.
                if (dragging == 1) lowPos = minOf(pos, highPos) else if (dragging == 2) highPos = maxOf(pos, lowPos)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging != 0) listener?.onRangeChanged(this, selectedMinValue, selectedMaxValue)
                dragging = 0
            }
        }
        // Returning true after the press keeps the move and up events coming to this view.
        return true
    }
}
