package com.sydera.myids_vvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.util.VvmUtil

/**
 * A row of the voicemail inbox (layout inbox_list_item). Only one voicemail of the inbox plays at a
 * time, so the playing state is shared by all rows.
 */
class InboxListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        var isPlaying: Boolean = false

        /** Fetches the audio of every inbox voicemail of the voicemail box not yet on the device. */
        @JvmStatic
        fun downloadAllAttachments() {
            val context = AppContextHolder.getContext() ?: return
            val slsNumber = AppContextHolder.getMessageRepository().getSubscriberId() ?: return
            VvmUtil(context).downloadAllAttachments(slsNumber)
        }
    }
}
