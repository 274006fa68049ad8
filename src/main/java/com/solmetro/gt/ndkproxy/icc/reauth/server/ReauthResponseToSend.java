/*
 * Sends the auth delegate's reauth verdict back to the requesting application as a REAUTH_RESP.
 * The reply's annotations carry only the request id and the result.
 */
package com.solmetro.gt.ndkproxy.icc.reauth.server;

import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.ndkproxy.icc.IccManager;

import java.util.HashMap;
import java.util.Map;

/** The auth delegate's REAUTH_RESP: whether the user re-authenticated for the requesting app. */
public class ReauthResponseToSend {
    private final String application;
    private final String requestId;
    private final boolean result;
    private IccManager iccManager;

    public ReauthResponseToSend(String application, String requestId, boolean result) {
        this.application = application;
        this.requestId = requestId;
        this.result = result;
    }

    /**
     * The constructor leaves the manager unset, so this must be called before process. process
     * dereferences the manager and would otherwise throw.
     */
    public void setIccManager(IccManager iccManager) {
        this.iccManager = iccManager;
    }

    public void process() throws GTServicesException {
        // The initial capacity of 2 matches the two entries put below.
        Map<String, Object> annotations = new HashMap<String, Object>(2);
        annotations.put("requestId", requestId);
        annotations.put("result", result);
        iccManager.sendResponseUsingV2(application, null, annotations, IccCommand.REAUTH_RESP, true);
    }
}
