package com.sydera.myids_vvm.imap

import com.android.email.mail.Message
import com.sydera.myids_vvm.app.AppContextHolder

/**
 * Reads the messages of a mail folder. serverSearch() asks the IMAP server (envelope and flags of
 * every message of the folder, over a connection of its own).
 */
class MessageFetcher {
    fun serverSearch(): ServerSearch = ServerSearch()

    class ServerSearch {
        fun fetchMessages(folderName: String?, slsNumber: String?): Array<Message>? {
            val imap = ImapInterface(AppContextHolder.getContext()!!)
            try {
                return imap.fetchMessagesPeek(folderName, slsNumber)
            } finally {
                if (slsNumber != null) imap.disconnect(slsNumber)
            }
        }
    }
}
