/*
 * Builds the annotations of a re-authentication request and hands them to the manager's
 * sendRequestUsingV2 as a REAUTH_REQ; setIccManager must be called before process, since
 * iccManager is otherwise null.
 */
package com.solmetro.gt.ndkproxy.icc.reauth.client;

import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.ndkproxy.icc.IccManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A REAUTH_REQ to the auth delegate: asks it to have the user re-authenticate, with the message to
 * show and how long the user has (seconds).
 */
public class ReauthRequestToSend {
    private final String application;
    private final String requestId;
    private final String message;
    private final int timeoutSeconds;
    private IccManager iccManager;

    public ReauthRequestToSend(String application, String requestId, String message, int timeoutSeconds) {
        this.application = application;
        this.requestId = requestId;
        this.message = message;
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setIccManager(IccManager iccManager) {
        this.iccManager = iccManager;
    }

    public void process() throws GTServicesException {
        Map<String, Object> annotations = new HashMap<String, Object>(3);
        annotations.put("requestId", requestId);
        // A null message is sent as an empty string; timeout goes as the int number of seconds.
        annotations.put("message", message == null ? "" : message);
        annotations.put("timeout", timeoutSeconds);
        // requestId goes both in the annotations and as the last argument.
        iccManager.sendRequestUsingV2(application, null, false, true, true, annotations, IccCommand.REAUTH_REQ, requestId);
    }
}
