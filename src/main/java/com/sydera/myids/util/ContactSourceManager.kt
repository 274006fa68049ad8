package com.sydera.myids.util

import android.app.Activity

/**
 * Manages the contacts of the current line's contact source (local, native or Exchange). Each
 * source's manager extends this; AppSettings hands out the one in use.
 */
abstract class ContactSourceManager {
    /** Applies the changes made to the line's source settings (e.g. cleared Exchange details). */
    abstract fun commitChanges()

    /** Filters the contact list shown in activity by filterText (null or empty shows all). */
    abstract fun filter(activity: Activity, filterText: String?)
}
