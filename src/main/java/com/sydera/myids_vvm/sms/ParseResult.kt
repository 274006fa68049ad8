package com.sydera.myids_vvm.sms

/** A parsed OMTP message; accept() hands it to the listener method of its kind. */
interface ParseResult {
    interface Listener {
        fun onStatusMessage(statusMessage: StatusMessage?)

        fun onSyncMessage(syncMessage: SyncMessage?)
    }

    fun accept(listener: Listener)
}
