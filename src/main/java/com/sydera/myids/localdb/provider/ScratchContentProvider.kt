package com.sydera.myids.localdb.provider

import android.net.Uri
import com.sydera.myids.localdb.helper.ColumnDefinitions

/**
 * Content provider for the identity data (scratch) rows: typed values kept per identity. The URI
 * forms below the authority are `identity_data` (all rows) and `identity_data/#` (one row).
 */
class ScratchContentProvider : SingleTableContentProvider(AUTHORITY, ColumnDefinitions.IDENTITY_DATA) {

    object ScratchUris {
        fun contentUri(): Uri = Uri.parse("content://$AUTHORITY/${ColumnDefinitions.IDENTITY_DATA}")
    }

    companion object {
        /**
         * The string identifying this content provider.
         */
        const val AUTHORITY = "com.sydera.moviusgood.scratch.providers"
    }
}
