/*
 * Carries one inbox message in private fields with plain getters and setters, maps them onto the
 * inbox columns in toContentValues(), and hands them to the content resolver in save().
 * GreetingUri.getContentUri() resolves to the inbox table, not the greetings table, so these rows
 * never appear in Greeting queries. The id field links the two paths: zero selects an insert, any
 * other value an update of that row.
 */
package com.sydera.branding.provider;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.sydera.myids_vvm.app.AppContextHolder;

/**
 * One row of the voicemail inbox table (a voicemail message of an identity). save() writes it
 * through VVMContentProvider: a new row when it has no id yet, else an update of its row.
 */
public class GreetingRecord {
    private int id;
    /**
     * Held as an int although the uid column is TEXT; toContentValues writes its decimal form, so
     * uid 42 is stored as "42".
     */
    private int uid;
    private String messageId;
    private boolean deleted;
    private String sender;
    private String recipient;
    private String subject;
    private boolean read;
    private boolean locallyDeleted;
    private boolean sensitive;
    private String attachment;
    private long duration;
    private String callbackNumber;
    private long createTime;
    private long modifiedTime;
    private long identity;
    private boolean replied;
    private int type;
    private String vmToText;
    private boolean active;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public boolean isDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getRecipient() { return recipient; }
    public void setRecipient(String recipient) { this.recipient = recipient; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public boolean isLocallyDeleted() { return locallyDeleted; }
    public void setLocallyDeleted(boolean locallyDeleted) { this.locallyDeleted = locallyDeleted; }
    public boolean isSensitive() { return sensitive; }
    public void setSensitive(boolean sensitive) { this.sensitive = sensitive; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getCallbackNumber() { return callbackNumber; }
    public void setCallbackNumber(String callbackNumber) { this.callbackNumber = callbackNumber; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }
    public long getIdentity() { return identity; }
    public void setIdentity(long identity) { this.identity = identity; }
    public boolean isReplied() { return replied; }
    public void setReplied(boolean replied) { this.replied = replied; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean getActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public String getVmToText() { return vmToText; }
    public void setVmToText(String vmToText) { this.vmToText = vmToText; }

    /**
     * _id is left out, so an insert lets SQLite assign it and an update never changes the key.
     * Flags follow the column types: deleted, read, sensitive and replied go into TEXT columns as
     * "true"/"false" from String.valueOf, while locally_deleted and active go into INTEGER columns
     * as 1/0; a reader must match the form of each column.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("uid", String.valueOf(uid));
        values.put("message_id", messageId);
        values.put("deleted", String.valueOf(deleted));
        values.put("sender", sender);
        values.put("recipient", recipient);
        values.put("subject", subject);
        values.put("read", String.valueOf(read));
        values.put("locally_deleted", locallyDeleted ? 1 : 0);
        values.put("sensitive", String.valueOf(sensitive));
        values.put("attachment", attachment);
        // duration, create_time, modified_time, identity and type are stored as numbers, matching
        // their INTEGER columns.
        values.put("duration", duration);
        values.put("callback_number", callbackNumber);
        values.put("create_time", createTime);
        values.put("modified_time", modifiedTime);
        values.put("identity", identity);
        values.put("replied", String.valueOf(replied));
        values.put("type", type);
        values.put("vm_to_text", vmToText);
        values.put("active", active ? 1 : 0);
        return values;
    }

    public void save() {
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        // An id of 0 is the only case that inserts; any other id is treated as an existing row.
        if (id == 0) {
            android.net.Uri row = resolver.insert(VVMContentProvider.GreetingUri.getContentUri(), toContentValues());
            // The provider returns null when SQLite reports an insert failure; id then stays 0, so
            // a later save() tries the insert again.
            if (row != null) {
                id = Integer.parseInt(row.getLastPathSegment());
            }
        } else {
            // Matches by _id only; if that row no longer exists, nothing is updated, no row is
            // inserted and the provider sends no change notification.
            resolver.update(VVMContentProvider.GreetingUri.getContentUri(), toContentValues(),
                    "_id=?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    public String toString() {
        return "GreetingRecord[id=" + id + ", uid=" + uid + ", messageId=" + messageId + ", type=" + type + "]";
    }
}
