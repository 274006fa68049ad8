package com.sydera.myids.util

import androidx.core.graphics.ColorUtils

/**
 * Color helpers for choosing light or dark decorations over a color.
 */
object ColorUtil {
    /** True when color is light enough that dark text and icons read best on it. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
}
