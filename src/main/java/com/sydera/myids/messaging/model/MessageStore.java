/*
 * Maps one message row between its Java fields and the MMLMessages table through the inherited
 * BaseModel row machinery: readFromCursor copies the current cursor row into the fields, and
 * fillContentValues turns them back into ContentValues. The row id, thread id and creation time
 * live in BaseModel, so getTimestamp, getRowId and getMessageStoreId read those shared fields.
 * Several accessors are aliases of one field (body, mms id and server extras, action and box type,
 * media status and status), so setting either name changes what both return.
 */
package com.sydera.myids.messaging.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.sydera.myids.messaging.model.absmodel.BaseModel;
import com.sydera.myids.messaging.provider.MessagesContentProvider;

/**
 * One MMLMessages row: a message of a thread with its sender, body, server id, picture extras,
 * category (1 text, 2/3 picture, 4 system), action (1 received, 2 sent, 3/4 system), read and
 * sync state.
 */
public class MessageStore extends BaseModel {

    /**
     * Server-side id kept as text in the msgId column; getSelectionForMessageId builds a lookup on
     * it.
     */
    private String messageId;
    private long identityId;
    private String messageBody;
    private long senderId;
    private String senderNumber;
    private String senderE164Number;
    private String senderDisplayName;
    private String serverExtras;
    /**
     * Starts at 1, so a message built without setCategory is stored as a text message.
     */
    private int category = 1;
    private int mediaStatus;
    private int syncStatus;
    /**
     * 1 received, 2 sent, 3 or 4 system; ChatMessage.from treats anything but 2 as incoming, so
     * system rows count as received there.
     */
    private int action;
    private int messageType;
    private int readStatus;
    private long readTimestamp;
    /**
     * media_path and local_path are separate columns; getFilePath and getLocalPath both read
     * local_path.
     */
    private String mediaPath;
    private String localPath;

    public MessageStore() {
        super(MessagesContentProvider.Uris.INSTANCE.getMessagesUri());
        setTableName("MMLMessages");
    }

    /**
     * Puts the id straight into the selection and doubles each single quote so the literal stays
     * closed: a'b becomes msgId = 'a''b'. A null msgId throws NullPointerException at replace.
     */
    public String getSelectionForMessageId(String msgId) {
        return "msgId = '" + msgId.replace("'", "''") + "'";
    }

    public boolean load(String selection, String[] selectionArgs, String sortOrder) {
        return query(selection, selectionArgs, sortOrder);
    }

    /** Reads the row with this id; false when there is none. */
    public boolean exists(long id) {
        return load(id);
    }

    /** Reads the newest message of the thread and returns the number it was exchanged with. */
    public String getAddressByThreadId(long threadId) {
        // Sorting created_on descending puts the latest message first; senderNumber is returned
        // only when the query reports success, and null otherwise.
        if (query("thread_id=?", new String[]{String.valueOf(threadId)}, "created_on DESC")) {
            return senderNumber;
        }
        return null;
    }

    /** Whether the message read last was exchanged with this number. */
    public boolean isNumberMatch(String number, String[] selectionArgs, String sortOrder) {
        // Compares against the sender fields left by the last read, so a row must be loaded first.
        // A null or empty number gives false; otherwise a match on either the raw or the E.164
        // column gives true.
        return !TextUtils.isEmpty(number) && (number.equals(senderNumber) || number.equals(senderE164Number));
    }

    /**
     * update and updateMessage both forward to the inherited save for this id and return its count
     * unchanged.
     */
    public int update(long id) {
        return save(id);
    }

    public int updateMessage(long id) {
        return save(id);
    }

    /**
     * getRowId and getMessageStoreId both return the BaseModel id that readFromCursor sets from
     * _id.
     */
    public long getRowId() {
        return getId();
    }

    /** The row id of the stored message. */
    public long getMessageStoreId() {
        return getId();
    }

    @Override
    protected boolean readFromCursor() {
        // A missing or closed cursor reads nothing and reports false instead of throwing.
        if (getCursor() == null || getCursor().isClosed()) {
            return false;
        }
        // Row id, thread id and creation time go to BaseModel fields; getColumnIndexOrThrow raises
        // IllegalArgumentException if a named column is absent from the cursor.
        setId(getCursor().getLong(getCursor().getColumnIndexOrThrow("_id")));
        setThreadId(getCursor().getLong(getCursor().getColumnIndexOrThrow("thread_id")));
        setCreatedOn(getCursor().getLong(getCursor().getColumnIndexOrThrow("created_on")));
        messageId = getCursor().getString(getCursor().getColumnIndexOrThrow("msgId"));
        identityId = getCursor().getLong(getCursor().getColumnIndexOrThrow("identity_id"));
        messageBody = getCursor().getString(getCursor().getColumnIndexOrThrow("msg_body"));
        senderId = getCursor().getLong(getCursor().getColumnIndexOrThrow("sender_id"));
        senderNumber = getCursor().getString(getCursor().getColumnIndexOrThrow("msg_sender_phone_number"));
        senderE164Number = getCursor().getString(getCursor().getColumnIndexOrThrow("msg_sender_e164_phone_number"));
        senderDisplayName = getCursor().getString(getCursor().getColumnIndexOrThrow("msg_sender_display_name"));
        serverExtras = getCursor().getString(getCursor().getColumnIndexOrThrow("server_extras"));
        // category, action and system_message_type are read as plain ints with no range check, so
        // any stored value passes through.
        category = getCursor().getInt(getCursor().getColumnIndexOrThrow("category"));
        mediaStatus = getCursor().getInt(getCursor().getColumnIndexOrThrow("media_status"));
        syncStatus = getCursor().getInt(getCursor().getColumnIndexOrThrow("sync_status"));
        action = getCursor().getInt(getCursor().getColumnIndexOrThrow("action"));
        messageType = getCursor().getInt(getCursor().getColumnIndexOrThrow("system_message_type"));
        readStatus = getCursor().getInt(getCursor().getColumnIndexOrThrow("is_read"));
        readTimestamp = getCursor().getLong(getCursor().getColumnIndexOrThrow("read_timestamp"));
        mediaPath = getCursor().getString(getCursor().getColumnIndexOrThrow("media_path"));
        localPath = getCursor().getString(getCursor().getColumnIndexOrThrow("local_path"));
        return true;
    }

    @Override
    protected boolean fillContentValues() {
        // Every column but _id is written, including BaseModel's thread id.
        ContentValues values = new ContentValues();
        values.put("msgId", messageId);
        values.put("thread_id", getThreadId());
        values.put("identity_id", identityId);
        values.put("msg_body", messageBody);
        values.put("sender_id", senderId);
        values.put("msg_sender_phone_number", senderNumber);
        values.put("msg_sender_e164_phone_number", senderE164Number);
        values.put("msg_sender_display_name", senderDisplayName);
        values.put("server_extras", serverExtras);
        values.put("category", category);
        values.put("media_status", mediaStatus);
        values.put("sync_status", syncStatus);
        values.put("action", action);
        values.put("system_message_type", messageType);
        values.put("is_read", readStatus);
        values.put("read_timestamp", readTimestamp);
        values.put("media_path", mediaPath);
        values.put("local_path", localPath);
        // created_on comes from BaseModel, which sets it from getCurrentTime() when the object is
        // built until setTimestamp or a read replaces it.
        values.put("created_on", getCreatedOn());
        // The values are handed to the base class rather than returned; the true result only
        // reports that they were built.
        setContentValues(values);
        return true;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public String getMessageBody() {
        return messageBody;
    }

    /**
     * getBody and getMessageBody return the same field; setBody is its only setter.
     */
    public String getBody() {
        return messageBody;
    }

    public void setBody(String body) {
        this.messageBody = body;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderNumber() {
        return senderNumber;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    /** The number the message was exchanged with, and its display name. */
    public void setSender(String number, String e164Number, String displayName) {
        // All three sender fields are replaced together, so a null argument becomes a null value
        // for that column in fillContentValues.
        this.senderNumber = number;
        this.senderE164Number = e164Number;
        this.senderDisplayName = displayName;
    }

    public String getServerExtras() {
        return serverExtras;
    }

    public void setServerExtras(String serverExtras) {
        this.serverExtras = serverExtras;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public int getMediaStatus() {
        return mediaStatus;
    }

    public void setStatus(int status) {
        this.mediaStatus = status;
    }

    /** The picture's id on the server, kept in the server extras. */
    public String getMmsId() {
        // Shares serverExtras with getServerExtras, so setMmsId and setServerExtras overwrite each
        // other.
        return serverExtras;
    }

    public void setMmsId(String mmsId) {
        this.serverExtras = mmsId;
    }

    /** The box of the message: its action, 1 received, 2 sent. */
    public void setBoxType(int boxType) {
        this.action = boxType;
    }

    /**
     * Returns the action field, the same value setBoxType and setAction write.
     */
    public int getMmsType() {
        return action;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /** The message time. */
    public long getTimestamp() {
        // The timestamp and created_on are one BaseModel field.
        return getCreatedOn();
    }

    public void setTimestamp(long timestamp) {
        setCreatedOn(timestamp);
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /** The system message type; 0 for a message a person wrote. */
    public int getMessageType() {
        return messageType;
    }

    public void setSystemMessageType(int systemMessageType) {
        this.messageType = systemMessageType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReadTimestamp(long readTimestamp) {
        this.readTimestamp = readTimestamp;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    /** The picture file of the message. */
    public String getFilePath() {
        // Reads local_path, the same field as getLocalPath, not media_path.
        return localPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
