/*
 * Shows a settings row holding a RangeSeekBar whose bounds come from the constructor. One
 * constructor uses the stock range layout with increments of 0. The other takes a caller's layout
 * and an increments value that is kept for subclasses. Both assign the fields before bindViews,
 * which reads the bounds when it sets the bar's range.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.home.main.view.RangeSeekBar
import com.sydera.myids.setting.SettingItem

open class RangeSeekBarSetting : SettingControl {
    protected var mRangeSeekBar: RangeSeekBar<Int?>? = null

    private val minValue: Int
    private val maxValue: Int
    protected val mIncrements: Int

    constructor(
        context: Context,
        id: SettingItem?,
        minVal: Int,
        maxVal: Int
    ) : super(context, id!!, R.layout.setting_range_seekbar) {
        minValue = minVal
        maxValue = maxVal
        mIncrements = 0
        bindViews(context)
    }

    constructor(
        context: Context, id: SettingItem?, rsrcId: Int, minVal: Int, maxVal: Int, increments: Int
    ) : super(context, id!!, rsrcId) {
        minValue = minVal
        maxValue = maxVal
        mIncrements = increments
        bindViews(context)
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)

        // The layout in use must contain setting_item_seekbar as a RangeSeekBar, or this cast
        // throws.
        mRangeSeekBar = findViewById<View>(R.id.setting_item_seekbar) as RangeSeekBar<Int?>
        mRangeSeekBar!!.setRange(minValue, maxValue)
        mRangeSeekBar?.setOnRangeSeekBarChangeListener(object :
            RangeSeekBar.OnRangeSeekBarChangeListener<Int?> {
            override fun onRangeChanged(bar: RangeSeekBar<*>?, minValue: Int?, maxValue: Int?) {
            }
        })
    }
}
