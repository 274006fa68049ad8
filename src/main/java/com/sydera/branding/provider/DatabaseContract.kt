/*
 * Holds the table names, column list and CREATE statements that VVMContentProvider's OpenHelper
 * runs and that its UriMatcher uses as URI paths.
 */
package com.sydera.branding.provider

/**
 * Tables of the voicemail database: the inbox (voicemail messages; type = the mail folder as
 * ConnectivityHelper.MessageFolder ordinal, 2 = trash) and the greetings.
 */
object DatabaseContract {
    object InboxTable {
        const val TABLE_NAME = "inbox"

        /**
         * The same twenty columns, in the same order, as CREATE below; keep the two in step when a
         * column changes.
         */
        private val COLUMNS = arrayOf(
            "_id", "uid", "message_id", "deleted", "sender", "recipient", "subject", "read",
            "locally_deleted", "sensitive", "attachment", "duration", "callback_number",
            "create_time", "modified_time", "identity", "replied", "type", "vm_to_text", "active"
        )

        /**
         * Returns a fresh copy, so a caller changing the array cannot alter COLUMNS.
         */
        @JvmStatic
        fun getProjection(): Array<String> = COLUMNS.copyOf()

        /**
         * IF NOT EXISTS makes a rerun harmless, as the provider's onUpgrade does; deleted, read,
         * sensitive and replied are TEXT and receive "true"/"false" from GreetingRecord.
         */
        const val CREATE = "CREATE TABLE IF NOT EXISTS inbox (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uid TEXT, message_id TEXT, deleted TEXT, sender TEXT, recipient TEXT, subject TEXT, " +
                "read TEXT, locally_deleted INTEGER DEFAULT 0, sensitive TEXT, attachment TEXT, " +
                "duration INTEGER DEFAULT 0, callback_number TEXT, create_time INTEGER DEFAULT 0, " +
                "modified_time INTEGER DEFAULT 0, identity INTEGER DEFAULT 0, replied TEXT, " +
                "type INTEGER DEFAULT 0, vm_to_text TEXT, active INTEGER DEFAULT 0)"
    }

    object GreetingsTable {
        const val TABLE_NAME = "greetings"

        /**
         * Here deleted and active are INTEGER flags, which Greeting reads as nonzero = true.
         */
        const val CREATE = "CREATE TABLE IF NOT EXISTS greetings (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uid TEXT, identity INTEGER DEFAULT 0, greeting_name TEXT, attachment TEXT, " +
                "create_time INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, " +
                "active INTEGER DEFAULT 0, type INTEGER DEFAULT 0)"
    }
}
