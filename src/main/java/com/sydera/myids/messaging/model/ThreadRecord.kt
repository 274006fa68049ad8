package com.sydera.myids.messaging.model

import android.database.Cursor

/**
 * Snapshot of one thread row. Every field is filled only by readFromCursor and is read-only
 * outside this class.
 */
class ThreadRecord {



    var threadId: Long = 0
        private set

    /**
     * returns the thread's timestamp
     *
     * @return returns the thread's date
     */
    var date: Long = 0
        private set

    /**
     * returns the thread's identity
     *
     * @return returns the thread's identity
     */
    var identity: Long = 0
        private set

    /**
     * returns the thread's person
     *
     * @return returns the thread's person
     */
    var person: Long = 0
        private set

    /**
     * returns the thread's associated snippet
     *
     * @return returns the thread's associated snippet
     */
    var snippet: String? = null
        private set

    /**
     * returns the thread's snippet character set
     *
     * @return returns the thread's snippet character set
     */
    var snippetCharset: Int = 0
        private set

    /**
     * returns the thread's status
     *
     * @return returns the thread's status
     */
    var status: Int = 0
        private set

    /**
     * returns the thread's archive
     *
     * @return returns the thread's archive
     */
    var archived: Int = 0
        private set

    /**
     * returns if the thread has any attachments
     *
     * @return returns if the thread has any attachments
     */
    var hasAttachment: Int = 0
        private set

    /**
     * returns the thread's associated error
     *
     * @return returns the thread's associated error
     */
    var error: Int = 0
        private set

    /**
     * returns if the thread has been read
     *
     * @return returns if the thread has been read
     */
    var read: Int = 0
        private set

    var photoUri: String? = null
        private set
    var display: String? = null
        private set
    var mainUri: String? = null
        private set
    var type: Int = 0
        private set


    /**
     * Columns are read by position, not by name, so the query projection must list exactly these
     * 15 columns in this order: id, date, identity, person, snippet, charset, read, archived,
     * type, error, attachment, display, main URI, photo URI, status.
     */
    fun readFromCursor(mCursor: Cursor): Boolean {
        threadId = mCursor.getLong(0)
        date = mCursor.getLong(1)
        identity = mCursor.getLong(2)
        person = mCursor.getLong(3)
        snippet = mCursor.getString(4)
        snippetCharset = mCursor.getInt(5)
        read = mCursor.getInt(6)
        archived = mCursor.getInt(7)
        type = mCursor.getInt(8)
        error = mCursor.getInt(9)
        hasAttachment = mCursor.getInt(10)
        display = mCursor.getString(11)
        mainUri = mCursor.getString(12)
        photoUri = mCursor.getString(13)
        status = mCursor.getInt(14)
        // Always returns true. A cursor with fewer columns throws from the getters rather than
        // returning false.
        return true
    }



    companion object {

        private const val TAG = "Threads"
    }
}
