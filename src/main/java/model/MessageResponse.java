/*
 * One page of messages, a cursor and an error as plain fields; none is checked, so any of them may
 * be null.
 */
package model;

/**
 * One page of messages.
 */
public class MessageResponse {
    private java.util.List<MessageData> messages;
    /**
     * Only stored and returned; nothing in this class uses it to fetch another page.
     */
    private String cursor;
    private response.ApiError error;

    public java.util.List<MessageData> getMessages() {
        return messages;
    }

    public void setMessages(java.util.List<MessageData> messages) {
        this.messages = messages;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public response.ApiError getError() {
        return error;
    }

    public void setError(response.ApiError error) {
        this.error = error;
    }

}
