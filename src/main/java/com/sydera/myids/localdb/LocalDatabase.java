package com.sydera.myids.localdb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sydera.myids.coreapplication.MyIDsApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the row models. An instance is bound to the content URI of one provider table; a query
 * keeps the cursor open and readFromCursor() copies the current row into the subclass's fields,
 * while fillContentValues() (insert) and fillUpdateValues() (update) build the values to write.
 * Setters of the subclasses record the columns they change in getChangedFields().
 */
public abstract class LocalDatabase {

    private Uri uri;

    private Cursor cursor;

    private ContentValues contentValues;

    private final Set<String> changedFields = new HashSet<>();

    private long lastInsertedRowId = -1;

    /** When on, a change to the queried rows runs the open query again. */
    private boolean autoRequery;
    private boolean notifyOnChange = true;

    public LocalDatabase(Uri uri) {
        this.uri = uri;
    }

    /** Copies the cursor's current row into the fields. */
    protected abstract boolean readFromCursor();

    /** Builds the content values of an insert. */
    protected abstract boolean fillContentValues();

    /** Builds the content values of an update; false when there is nothing to write. */
    protected boolean fillUpdateValues() {
        return fillContentValues();
    }

    /** The columns a query asks for; null asks for all of them. */
    public String[] getProjection() {
        return null;
    }

    public void setAutoRequery(boolean autoRequery) {
        this.autoRequery = autoRequery;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public ContentResolver getContentResolver() {
        Context context = MyIDsApplication.getContext();
        return context == null ? null : context.getContentResolver();
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public void setContentValues(ContentValues contentValues) {
        this.contentValues = contentValues;
    }

    public Set<String> getChangedFields() {
        return changedFields;
    }

    public void putString(String key, String value) {
        contentValues.put(key, value);
    }

    public void putInt(String key, int value) {
        contentValues.put(key, value);
    }

    public void putLong(String key, long value) {
        contentValues.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        contentValues.put(key, value);
    }

    /**
     * Queries the rows matching the selection and reads the first one. The cursor stays open for
     * next() until close().
     */
    public boolean query(String selection, String[] selectionArgs, String sortOrder) {
        close();
        ContentResolver resolver = getContentResolver();
        if (resolver == null || uri == null) {
            return false;
        }
        cursor = resolver.query(uri, getProjection(), selection, selectionArgs, sortOrder);
        if (autoRequery && cursor != null) {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            cursor.registerContentObserver(new ContentObserver(new Handler(looper)) {
                @Override
                public void onChange(boolean selfChange) {
                    query(selection, selectionArgs, sortOrder);
                }
            });
        }
        if (cursor != null && notifyOnChange) {
            cursor.setNotificationUri(resolver, uri);
        }
        return cursor != null && cursor.moveToFirst() && readFromCursor();
    }

    /** Queries all rows and reads the first one; next() reads the others. */
    public boolean get() {
        return query(null, null, null);
    }

    /** Reads the row with the given id. */
    public boolean load(long id) {
        return query("_id=?", new String[]{String.valueOf(id)}, null);
    }

    /** Moves to the next row of the open query and reads it. */
    public boolean next() {
        return cursor != null && cursor.moveToNext() && readFromCursor();
    }

    public boolean moveToPosition(int position) {
        return cursor != null && cursor.moveToPosition(position) && readFromCursor();
    }

    /** The number of rows of the open query. */
    public int count() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /** The number of rows matching the selection; the open query is left as it is. */
    public int count(String selection, String[] selectionArgs) {
        ContentResolver resolver = getContentResolver();
        if (resolver == null || uri == null) {
            return 0;
        }
        Cursor c = resolver.query(uri, getProjection(), selection, selectionArgs, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Inserts this row and returns its new row id, which the provider's answer ends with; -1 when
     * nothing was inserted.
     */
    public long insert() {
        lastInsertedRowId = -1;
        ContentResolver resolver = getContentResolver();
        if (resolver == null || uri == null || !fillContentValues()) {
            return -1;
        }
        Uri result = resolver.insert(uri, contentValues);
        if (result != null && result.getLastPathSegment() != null) {
            try {
                lastInsertedRowId = Long.parseLong(result.getLastPathSegment());
            } catch (NumberFormatException e) {
                lastInsertedRowId = -1;
            }
        }
        return lastInsertedRowId;
    }

    /** Inserts this row; true when a row was added. */
    public boolean save() {
        return insert() > 0;
    }

    public long lastInsertedRowId() {
        return lastInsertedRowId;
    }

    /** Writes the update values to the row with the given id and returns the rows changed. */
    public int save(long id) {
        ContentResolver resolver = getContentResolver();
        if (resolver == null || uri == null || !fillUpdateValues()) {
            return 0;
        }
        int rows = resolver.update(uri, contentValues, "_id=?", new String[]{String.valueOf(id)});
        if (rows > 0) {
            changedFields.clear();
        }
        return rows;
    }

    /** Same as save(id): writes the update values to the row with the given id. */
    public int update(long id) {
        return save(id);
    }

    /** Whether the fields make a row that may be inserted; subclasses check their own. */
    public boolean isValidForInsert() {
        return true;
    }

    /** Inserts this row when its fields are valid. */
    public boolean saveIfValid() {
        return isValidForInsert() && save();
    }

    public int deleteWhere(String selection, String[] selectionArgs) {
        ContentResolver resolver = getContentResolver();
        if (resolver == null || uri == null) {
            return 0;
        }
        return resolver.delete(uri, selection, selectionArgs);
    }

    public int deleteById(long id) {
        return deleteWhere("_id=?", new String[]{String.valueOf(id)});
    }

    /** Deletes every row of the table. */
    public int clearRows() {
        return deleteWhere(null, null);
    }

    protected long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Whether the cursor of a query is told of changes to the table (by default it is). */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void registerObserver(ContentObserver observer) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.registerContentObserver(observer);
        }
    }

    public void close() {
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
    }
}
