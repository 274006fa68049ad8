package com.sydera.myids.messaging.model;

import com.sydera.myids.model.Identity;

import java.util.ArrayList;

/**
 * One picture transfer of the upload and download queues: the stored message it belongs to (row
 * id), its thread, the picture's file name on the server (the mms id) and its local file.
 */
public class MmsData {

    private MessageStore message;
    private long messageId;
    private long rowId;
    private long threadId;
    private int threadType;
    private String serverThreadId;
    private String serverExtras;
    private String fileName;
    private String filePath;
    private String mmsId;
    private String sentByPhoneNumber;
    private String remoteUrl;
    private String payloadId;
    private String messageTag;
    private Identity identity;
    private ArrayList<RecipientContact> recipients;

    public MessageStore getMessage() {
        return message;
    }

    public void setMessage(MessageStore message) {
        this.message = message;
    }

    public MessageStore getMessageItem() {
        return message;
    }

    /** The row id of the stored message. */
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setInsertedId(long insertedId) {
        this.messageId = insertedId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public int getType() {
        return threadType;
    }

    public int getMessageType() {
        return threadType;
    }

    public void setThreadType(int threadType) {
        this.threadType = threadType;
    }

    public String getServerThreadId() {
        return serverThreadId;
    }

    public void setServerThreadId(String serverThreadId) {
        this.serverThreadId = serverThreadId;
    }

    /** A WhatsApp picture is fetched by the server thread id. */
    public String getRemoteId() {
        return serverThreadId;
    }

    /** The mms id of a received picture names its file on the server. */
    public void setServerExtras(String serverExtras) {
        this.serverExtras = serverExtras;
        this.fileName = serverExtras;
    }

    public String getServerExtras() {
        return serverExtras;
    }

    /** The server file name of a received picture; the local file of a picture to send. */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        if (message != null) {
            this.filePath = fileName;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalPath() {
        return filePath;
    }

    public String getMmsId() {
        return mmsId;
    }

    public void setMmsId(String mmsId) {
        this.mmsId = mmsId;
    }

    public void setSentByPhoneNumber(String sentByPhoneNumber) {
        this.sentByPhoneNumber = sentByPhoneNumber;
    }

    /** The number the picture was exchanged with. */
    public String getAddress() {
        return sentByPhoneNumber;
    }

    public String getPhoneNumber() {
        if (sentByPhoneNumber == null && recipients != null && !recipients.isEmpty()) {
            return recipients.get(0).getPhoneNumber();
        }
        return sentByPhoneNumber;
    }

    /** A picture the user sent (its message is in the sent box). */
    public boolean isOutgoing() {
        return message != null && message.getAction() == 2;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public String getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public ArrayList<RecipientContact> getRecipients() {
        return recipients;
    }

    public void setRecipientList(ArrayList<RecipientContact> recipients) {
        this.recipients = recipients;
    }

    /** Two transfers are the same when they are for the same stored message. */
    @Override
    public boolean equals(Object other) {
        return other instanceof MmsData && ((MmsData) other).messageId == messageId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(messageId);
    }
}
