// Stand-in for the secure container runtime's service listener interface: receives the service
// requests other container apps send to this app.
package com.solmetro.gd.icc;

public interface GDServiceListener {
    void onReceiveMessage(String application, String service, String version, String method, Object params, String[] attachments, String requestID);

    void onReceivingAttachments(String application, int numberOfAttachments, String requestID);

    void onReceivingAttachmentFile(String application, String path, long size, String requestID);

    void onMessageSent(String application, String requestID, String[] attachments);
}
