/*
 * Reads rows of the greetings table through the content resolver: query() opens a cursor on
 * VVMContentProvider's greetings URI with every column, and each successful moveToNext() copies
 * the current row into the public fields. The cursor is the only state kept between calls, so
 * query, repeated moveToNext and close must run on the same instance in that order.
 */
package com.sydera.branding.provider;

import android.database.Cursor;

import com.sydera.myids_vvm.app.AppContextHolder;

/**
 * One row of the voicemail greetings table (type 1 = voice signature, 2 = normal greeting). A
 * Greeting can also walk the rows of a query: query() positions it on the first matching row,
 * moveToNext() on the next one, close() ends the walk.
 */
public class Greeting {
    public int id;
    public String uid;
    public long identity;
    public String greetingName;
    public String attachment;
    public long createTime;
    public long duration;
    public boolean deleted;
    public boolean active;
    public int type;
    /**
     * checked, amrPath and greetingType are never read from a row; moveToNext leaves them as they
     * were, so they carry over from row to row.
     */
    public boolean checked;
    public String amrPath;
    public int greetingType;

    private Cursor cursor;

    public Greeting() {
    }

    /**
     * Copies every field but the cursor, so the copy is a detached snapshot that the original's
     * close() or moveToNext() cannot change.
     */
    public Greeting(Greeting other) {
        id = other.id;
        uid = other.uid;
        identity = other.identity;
        greetingName = other.greetingName;
        attachment = other.attachment;
        createTime = other.createTime;
        duration = other.duration;
        deleted = other.deleted;
        active = other.active;
        type = other.type;
        checked = other.checked;
        amrPath = other.amrPath;
        greetingType = other.greetingType;
    }

    public String uid() {
        return uid;
    }

    public int type() {
        return type;
    }

    public boolean query(String selection, String[] selectionArgs, String sortOrder) {
        // Closing first releases any cursor left from an earlier query on this instance.
        close();
        cursor = AppContextHolder.getContext().getContentResolver().query(
                VVMContentProvider.GreetingUri.getGreetingUri(), null, selection, selectionArgs, sortOrder);
        // False when the provider returns no cursor or no row matches; an empty cursor stays open
        // until close().
        return moveToNext();
    }

    public boolean moveToNext() {
        if (cursor == null || !cursor.moveToNext()) {
            return false;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // cursor.
        id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        identity = cursor.getLong(cursor.getColumnIndexOrThrow("identity"));
        greetingName = cursor.getString(cursor.getColumnIndexOrThrow("greeting_name"));
        attachment = cursor.getString(cursor.getColumnIndexOrThrow("attachment"));
        createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) != 0;
        active = cursor.getInt(cursor.getColumnIndexOrThrow("active")) != 0;
        type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        return true;
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public String toString() {
        return "Greeting[id=" + id + ", uid=" + uid + ", type=" + type + ", active=" + active + "]";
    }
}
