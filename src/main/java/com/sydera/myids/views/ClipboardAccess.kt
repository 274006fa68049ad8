package com.sydera.myids.views

import android.content.Context
import com.solmetro.gd.content.ClipboardManager

object ClipboardAccess {
    /**
     * Returns the com.solmetro.gd ClipboardManager, not the platform android ClipboardManager.
     */
    fun getClipboard(context: Context?): ClipboardManager {
        return ClipboardManager.getInstance(context)
    }
}
