package com.sydera.myids.messaging.model.absmodel;

import android.net.Uri;

import com.sydera.myids.localdb.LocalDatabase;

/**
 * Base of the messaging row models: a row of one of the messaging tables, with the row id, the
 * thread it belongs to and its creation time.
 */
public abstract class BaseModel extends LocalDatabase {

    private long id;

    private long threadId;

    private long createdOn;

    private String tableName;

    public BaseModel(Uri uri) {
        super(uri);
        createdOn = getCurrentTime();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
