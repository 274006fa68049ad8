/*
 * Mutable bean of six text fields, each with a getter and setter; nothing is checked or converted,
 * so every value stays in whatever text form it was set.
 */
package model;

/**
 * One message of a thread as the server stores it.
 */
public class MessageData {
    private String id;
    private String threadId;
    private String sender;
    private String recipient;
    private String body;
    /**
     * Kept as a string, not parsed, so ordering or comparing messages by time is left to the code
     * that reads it.
     */
    private String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
