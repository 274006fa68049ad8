/*
 * Loads a contact list and puts one fixed row ahead of it that prompts the user to pick a
 * favorite. loadInBackground runs the base query and builds a one-row MatrixCursor whose name
 * column follows the current identity's sort method. It then stacks that row ahead of the query
 * result in a MergeCursor, so the prompt always comes first.
 */
package app.cursors

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.loader.content.CursorLoader
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2
import sorting.SortMethod

class MessagesCursorLoader(
    context: Context?,
    uri: Uri?,
    projection: Array<String?>?,
    selection: String?,
    selectionArgs: Array<String?>?,
    sortOrder: String?
) :
    CursorLoader(context!!, uri!!, projection, selection, selectionArgs, sortOrder) {

    override fun loadInBackground(): Cursor {
        var matrixCursor: MatrixCursor? = null
        var mergedCursor: Cursor? = null
        try {

            val cursor = super.loadInBackground()
            val currentIdentity = MyIDsApplication.currentIdentity
            // With no current identity the name column falls back to display_name.
            val nameField = if (currentIdentity != null
                && currentIdentity.contactsSortMethod == SortMethod.SORT_BY_LAST_NAME.value
            ) "display_name_alt" else "display_name"

            //ADD THE FAVORITES ENTRY TO THE CURSOR
            matrixCursor = MatrixCursor(
                arrayOf<String?>(
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                    nameField,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER
                )
            )
            // The prompt row holds _id -1, the literal "#" as thumbnail and "false" for
            // has-phone-number, all stored as strings.
            matrixCursor.addRow(
                arrayOf<String>(
                    "-1",
                    "#",
                    getContext().getString(R.string.select_a_favorite),
                    "false"
                )
            )

            // A null query result throws here and is handled like any other error.
            mergedCursor = MergeCursor(arrayOf(matrixCursor, cursor!!))
        } catch (e: Exception) {
            // After a failure an empty cursor is returned.
            Logger2.warning(TAG, "LoadInBackground Exceptions : " + e.message)
        } finally {
            // The prompt cursor is closed only when merging failed; once merged, the MergeCursor
            // owns it and it stays open.
            if (matrixCursor != null && mergedCursor == null) matrixCursor.close()
        }
        // The fallback cursor has no columns, so callers get neither the prompt row nor any query
        // rows.
        return mergedCursor ?: MatrixCursor(arrayOf<String?>())
    }

    companion object {
        private const val TAG = "MessagesCursorLoader"
    }
}
