/*
 * Maps one thread row between its fields and the MMLThreads table through BaseModel and the
 * inherited row machinery. It tracks edits: each setter records its column in getChangedFields,
 * and fillUpdateValues keeps only those columns, so the update values hold just what was set.
 * readFromCursor assigns fields directly and so marks nothing as changed.
 */
package com.sydera.myids.messaging.model;

import android.content.ContentValues;

import com.sydera.myids.messaging.model.absmodel.BaseModel;
import com.sydera.myids.messaging.provider.MessagesContentProvider;

/**
 * One MMLThreads row: a message thread of an identity, with its server id, type, read status
 * (1: read on the device, not yet on the server) and sync status.
 */
public class ThreadDataStore extends BaseModel {

    private String serverThreadId;
    private int threadType;
    private long identityId;
    private int isActive;
    private long updatedOn;
    /**
     * A long column; the class comment gives 1 as read on the device but not yet on the server.
     */
    private long status;
    private int syncStatus;
    private String recipientList;

    public ThreadDataStore() {
        super(MessagesContentProvider.Uris.INSTANCE.getThreadsUri());
        setTableName("MMLThreads");
    }

    /** Reads the thread with this id. */
    public boolean hasThread(long threadId) {
        // Loads by row id through the inherited load; true means the thread row was found and
        // read.
        return load(threadId);
    }

    @Override
    protected boolean readFromCursor() {
        if (getCursor() == null || getCursor().isClosed()) {
            return false;
        }
        setId(getCursor().getLong(getCursor().getColumnIndexOrThrow("_id")));
        // A thread row's own _id serves as its thread id, so getThreadId and getId agree after a
        // read.
        setThreadId(getId());
        setCreatedOn(getCursor().getLong(getCursor().getColumnIndexOrThrow("created_on")));
        serverThreadId = getCursor().getString(getCursor().getColumnIndexOrThrow("server_thread_id"));
        threadType = getCursor().getInt(getCursor().getColumnIndexOrThrow("thread_type"));
        identityId = getCursor().getLong(getCursor().getColumnIndexOrThrow("identity_id"));
        isActive = getCursor().getInt(getCursor().getColumnIndexOrThrow("is_active"));
        updatedOn = getCursor().getLong(getCursor().getColumnIndexOrThrow("updated_on"));
        status = getCursor().getLong(getCursor().getColumnIndexOrThrow("status"));
        syncStatus = getCursor().getInt(getCursor().getColumnIndexOrThrow("sync_status"));
        recipientList = getCursor().getString(getCursor().getColumnIndexOrThrow("recipient_list"));
        return true;
    }

    @Override
    protected boolean fillContentValues() {
        // The full row without _id, also the source that fillUpdateValues filters.
        ContentValues values = new ContentValues();
        values.put("server_thread_id", serverThreadId);
        values.put("thread_type", threadType);
        values.put("identity_id", identityId);
        values.put("is_active", isActive);
        values.put("created_on", getCreatedOn());
        values.put("updated_on", updatedOn);
        values.put("status", status);
        values.put("sync_status", syncStatus);
        values.put("recipient_list", recipientList);
        setContentValues(values);
        return true;
    }

    /** Writes only the columns a setter changed. */
    @Override
    protected boolean fillUpdateValues() {
        // Builds the full set first so every changed column has a value to copy.
        fillContentValues();
        ContentValues changed = new ContentValues();
        for (String column : getChangedFields()) {
            if (getContentValues().containsKey(column)) {
                // getAsString turns each value into text, e.g. status 1 is copied as "1". After
                // only setStatus(1) and setSyncStatus(0) the result holds just status and
                // sync_status.
                changed.put(column, getContentValues().getAsString(column));
            }
        }
        setContentValues(changed);
        // False when no tracked setter has run, so there is no column to write.
        return changed.size() > 0;
    }

    public String getServerThreadId() {
        return serverThreadId;
    }

    public void setServerThreadId(String serverThreadId) {
        // Each setter marks its column before assigning. setCreatedOn and setId come from
        // BaseModel and mark nothing, so created_on and _id never enter the changed set through
        // this class.
        getChangedFields().add("server_thread_id");
        this.serverThreadId = serverThreadId;
    }

    public int getThreadType() {
        return threadType;
    }

    public void setThreadType(int threadType) {
        getChangedFields().add("thread_type");
        this.threadType = threadType;
    }

    public long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(long identityId) {
        getChangedFields().add("identity_id");
        this.identityId = identityId;
    }

    public void setIsActive(int isActive) {
        getChangedFields().add("is_active");
        this.isActive = isActive;
    }

    public long getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(long updatedOn) {
        getChangedFields().add("updated_on");
        this.updatedOn = updatedOn;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        getChangedFields().add("status");
        this.status = status;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        getChangedFields().add("sync_status");
        this.syncStatus = syncStatus;
    }

    public void setRecipientList(String recipientList) {
        getChangedFields().add("recipient_list");
        this.recipientList = recipientList;
    }
}
