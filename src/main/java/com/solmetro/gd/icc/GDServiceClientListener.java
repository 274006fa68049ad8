package com.solmetro.gd.icc;

/**
 * Receives the replies to the service requests this app sent.
 */
public interface GDServiceClientListener {
    void onReceiveMessage(String application, Object params, String[] attachments, String requestID);

    void onReceivingAttachments(String application, int numberOfAttachments, String requestID);

    void onReceivingAttachmentFile(String application, String path, long size, String requestID);

    void onMessageSent(String application, String requestID, String[] attachments);
}
