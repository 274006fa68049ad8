/*
 * Implements every GDServiceClientListener callback by writing one debug line under the
 * LAUNCHER_LIB tag. Each line names the application and, depending on the callback, the request
 * id, the attachment count or the file path. Nothing is stored or passed on.
 */
package com.solmetro.launcher.util;

import com.solmetro.gd.icc.GDServiceClientListener;

/**
 * Used for the launcher's own service requests while the host app has registered no client
 * listener: replies are only logged.
 */
public class DefaultServiceClientListener implements GDServiceClientListener {

    @Override
    public void onReceiveMessage(String application, Object params, String[] attachments, String requestID) {
        // String concatenation turns params into text, so a null prints as "null" and other
        // objects use their toString.
        Logger.debug(DefaultServiceClientListener.class, "LAUNCHER_LIB", "Reply " + requestID + " from " + application + ": " + params);
    }

    @Override
    public void onMessageSent(String application, String requestID, String[] attachments) {
        Logger.debug(DefaultServiceClientListener.class, "LAUNCHER_LIB", "Request " + requestID + " sent to " + application);
    }

    @Override
    public void onReceivingAttachments(String application, int numberOfAttachments, String requestID) {
        Logger.debug(DefaultServiceClientListener.class, "LAUNCHER_LIB", numberOfAttachments + " attachments from " + application);
    }

    @Override
    public void onReceivingAttachmentFile(String application, String path, long size, String requestID) {
        Logger.debug(DefaultServiceClientListener.class, "LAUNCHER_LIB", "Attachment " + path + " from " + application);
    }
}
