package com.sydera.myids.localdb.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import logging2.Logger2

/**
 * Base of the app's content providers. Each subclass matches its own URIs and calls these first;
 * they log the request and answer as for a URI this provider does not serve.
 */
abstract class CustomContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        Logger2.debug(TAG, "query() - $uri")
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        Logger2.debug(TAG, "insert() - $uri")
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        Logger2.debug(TAG, "update() - $uri")
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        Logger2.debug(TAG, "delete() - $uri")
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    companion object {
        private const val TAG = "CustomContentProvider"
    }
}
