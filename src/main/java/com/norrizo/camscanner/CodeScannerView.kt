package com.norrizo.camscanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The QR scanner's frame: the camera preview goes inside it.
 */
class CodeScannerView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
