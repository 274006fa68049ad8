package com.sydera.myids.contacts.provider.blocklist

import android.net.Uri
import com.sydera.myids.localdb.provider.SingleTableContentProvider

/**
 * Content provider for the blocked callers of the identities. The URI forms below the authority
 * are `blocked_callers` (all rows) and `blocked_callers/#` (one row).
 */
class BlockCallersContentProvider : SingleTableContentProvider(AUTHORITY, BlocklistDatabaseHelper.BLOCKED_CALLERS) {

    object BlockedCallers {
        val contentUri: Uri = Uri.parse("content://$AUTHORITY/${BlocklistDatabaseHelper.BLOCKED_CALLERS}")
    }

    companion object {
        /**
         * The string identifying this content provider.
         */
        const val AUTHORITY = "com.sydera.moviusgood.blockcallers.providers"
    }
}
