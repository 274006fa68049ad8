package com.sydera.myids_vvm.imap

import android.content.Intent
import com.sydera.myids_vvm.app.AppContextHolder

/**
 * The IMAP service for work the server announced (a mailbox-update SYNC SMS); the selection comes
 * in "com.sydera.BACKGROUND_SERVICE_SELECTION".
 */
class ImapInterfaceServiceForBackground : ImapInterfaceService() {
    companion object {
        @JvmStatic
        fun start(intent: Intent) {
            val context = AppContextHolder.getContext()!!
            intent.setClass(context, ImapInterfaceServiceForBackground::class.java)
            intent.putExtra(SELECTION, intent.getIntExtra("com.sydera.BACKGROUND_SERVICE_SELECTION", -1))
            context.startService(intent)
        }
    }
}
