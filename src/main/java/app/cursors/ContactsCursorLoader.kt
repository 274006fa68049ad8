/*
 * Builds and runs contact-list queries for the loader framework, against either the platform
 * contacts provider or the app's ContactsContentProvider. The companion's createLoader works out
 * the query from the current identity's contact source and the sort method of the identity named
 * by the companion identityId. It chooses a list or filter URI, a projection and a selection, and
 * returns a configured loader, or null if setup throws. loadInBackground then loads the instance's
 * identity, runs the base CursorLoader query on the worker thread and wraps the result in a
 * MergeCursor. The companion identityId must be set before createLoader is called, since it feeds
 * both the selection arguments and the sort lookup.
 */
package app.cursors

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.os.OperationCanceledException
import androidx.loader.content.CursorLoader
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhoneNumberFormatter
import logging2.Logger2
import enums.ContactSource
import sorting.SortMethod

class ContactsCursorLoader : CursorLoader {
    /**
     * Holds the last cursor returned by loadInBackground.
     */
    private var mergedCursor: MergeCursor? = null
    private var matrixCursor: MatrixCursor? = null
    private var extraCursor: MatrixCursor? = null
    private var search = false
    private var useNative = false
    var isblocklist = false
    private var isAddToExisting = false
    /**
     * Loaded at the start of each background load; a null value makes loadInBackground fall back
     * to an empty cursor.
     */
    var identityId: Long? = 0

    /**
     * Every constructor asserts context with !!, and the query constructors also assert uri, so a
     * null argument throws NullPointerException at construction.
     */
    constructor(context: Context?) : super(context!!) {}

    constructor(
        context: Context?,
        uri: Uri?,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        bUseNative: Boolean,
        sortOrder: String?,
        bSearch: Boolean,
        identityId: Long,
        isblocklist: Boolean
    ) : super(context!!, uri!!, projection, selection, selectionArgs, sortOrder) {
        this.search = bSearch
        this.useNative = bUseNative
        this.identityId = identityId
        this.isblocklist = isblocklist
    }

    constructor(
        context: Context?,
        uri: Uri?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        bUseNative: Boolean,
        sortOrder: String?,
        bSearch: Boolean,
        isAddToExisting: Boolean
    ) : super(context!!, uri!!, projection, selection, selectionArgs, sortOrder) {
        this.search = bSearch
        this.useNative = bUseNative
        this.isAddToExisting = isAddToExisting
    }

    /**
     * Runs on the loader's worker thread. The Identity is closed in finally on every path. A null
     * identityId throws here and is logged like any other error; after an error, an empty cursor
     * with the loader's projection is returned. A cancelled load is passed on to the loader.
     */
    override fun loadInBackground(): Cursor {
        val identity = Identity()
        try {
            identity.load(identityId!!)
            // A single-element array, so the MergeCursor holds only the base query result. It is
            // kept in mergedCursor.
            val cursors = arrayOfNulls<Cursor>(1)
            cursors[0] = super.loadInBackground()
            return MergeCursor(cursors).also { mergedCursor = it }
        } catch (e: Exception) {
            if (e is OperationCanceledException) throw e
            Logger2.error(TAG, "exception : " + e.message)
        } finally {
            identity.close()
        }
        // Reached only after a logged error; with a null projection the empty cursor has no
        // columns at all.
        return MatrixCursor(projection ?: arrayOf())
    }

    companion object {
        const val TAG = "ContactsCursorLoader"

        private fun isPhoneNumber(search: String): Boolean {
            var search = search
            // Only parentheses and hyphens are stripped before matching, so "(555) 123-4567" is
            // checked as "555 1234567"; spaces and any other characters are left for the pattern
            // check.
            search = search.replace("(", "").replace(")", "").replace("-", "")
            return PhoneNumberFormatter.isPhoneNumberPattern(search)
        }

        /**
         * Identity id shared by the loaders that [createLoader] builds
         */
        var identityId: Long = 0

        /**
         * Creates a ContactsCursorLoader that reads either the native contacts provider
         * or the app's ContactsContentProvider, depending on the current contact source.
         */
        fun createLoader(context: Context?, mSearchFilter: String?, isAddExistingContact: Boolean): ContactsCursorLoader? {
            val app = MyIDsApplication
            // The provider choice here comes from the application's current identity, while the
            // sort method and the loader's bUseNative flag below come from the identity loaded by
            // the companion identityId.
            val useNative = app.currentIdentity?.contactsUse == ContactSource.Native.value
            val oneIdentity = Identity()
            return try {
                var selectionClause: String?
                var selectionArgs: Array<String>?
                if (!useNative) {
                    // For the app's provider, rows are limited to the companion identity and to
                    // contacts in visible groups; the native provider gets no selection unless a
                    // branch below sets one.
                    selectionClause = "identity=? AND (in_visible_group= ?)"
                    selectionArgs = arrayOf(identityId.toString(), "1")
                } else {
                    selectionClause = null
                    selectionArgs = null
                }

                oneIdentity.load(identityId)
                var nameField = "display_name"
                // Sorting by last name switches the name column to display_name_alt, which then
                // feeds both the projection and the sort order.
                if (oneIdentity.contactsSortMethod == SortMethod.SORT_BY_LAST_NAME.value) {
                    nameField = "display_name_alt"
                }
                var searchResultsProjection = arrayOf(
                    "_id",
                    "photo_thumb_uri",
                    nameField,
                    "has_phone_number",
                    "icon_color",
                    "starred"
                )
                if (useNative) {
                    // The native projection adds the matching sort key column and lookup, and
                    // drops icon_color.
                    val order =
                        if (oneIdentity.contactsSortMethod == SortMethod.SORT_BY_LAST_NAME.value) "sort_key_alt" else "sort_key"
                    searchResultsProjection = arrayOf(
                        "_id",
                        "photo_thumb_uri",
                        nameField,
                        "has_phone_number",
                        order,
                        "lookup",
                        "starred"
                    )
                }
                val call_uri: Uri?
                var SHOW_MODE = false
                val input = mSearchFilter ?: ""
                // A null filter is treated as empty; a non-empty one switches to a filter URI and
                // sets SHOW_MODE, which reaches the loader as bSearch.
                if (input.isNotEmpty()) {
                    if (useNative) {
                        call_uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_FILTER_URI,
                            Uri.encode(input)
                        )
                        // The filter URI carries the search text, so no selection is sent to the
                        // native provider.
                        selectionClause = null
                        selectionArgs = null
                        SHOW_MODE = true
                    } else {
                        // Input matching the phone pattern is appended after
                        // PhoneNumberFormatter.removeNonDigits, unencoded; any other text is
                        // URI-encoded as typed.
                        if (isPhoneNumber(input)) {
                            call_uri = Uri.withAppendedPath(
                                ContactsContentProvider.ContactsUris.filterUri(),
                                PhoneNumberFormatter.removeNonDigits(input)
                            )

                        } else {
                            call_uri = Uri.withAppendedPath(
                                ContactsContentProvider.ContactsUris.filterUri(),
                                Uri.encode(input)
                            )
                        }
                        selectionClause = "identity=? AND (in_visible_group=?)"
                        selectionArgs = arrayOf(identityId.toString(), "1")
                        SHOW_MODE = true
                    }
                } else {
                    if (useNative) {
                        call_uri = ContactsContract.Contacts.CONTENT_URI

                        // The unfiltered native list keeps only contacts in visible groups; the
                        // unfiltered app list keeps the identity selection set above.
                        selectionClause = "in_visible_group=?"
                        selectionArgs = arrayOf("1")
                    } else {
                        call_uri = ContactsContentProvider.ContactsUris.contactsUri()
                    }
                }
                // Rows are ordered by the starred column, then by the chosen name column without
                // regard to case, e.g. "starred,display_name_alt COLLATE NOCASE" when sorting by
                // last name.
                val cursorLoader = ContactsCursorLoader(
                    context, call_uri, searchResultsProjection, selectionClause,
                    selectionArgs, oneIdentity.contactsUse == ContactSource.Native.value,
                    "starred," + nameField + " COLLATE NOCASE", SHOW_MODE, isAddExistingContact
                )
                cursorLoader
            } catch (e: Exception) {
                // Any exception during setup, such as a failed identity load, yields null instead
                // of a loader; the identity is closed either way.
                null
            } finally {
                oneIdentity.close()
            }
        }
    }
}
