/*
 * Answers a reauth request arriving at this app, either by handing it to the reauth server
 * listener or by sending an error back over the side channel. The checks run in a fixed order:
 * delegate status first, then whether a listener exists, then the listener's decision. process
 * returns true only when the listener accepts the request. Every false return has already sent the
 * requester a 403 or 503 error.
 */
package com.solmetro.gt.ndkproxy.icc.reauth.server;

import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.icc.ReauthServerListener;
import com.solmetro.gt.ndkproxy.icc.ICCCoreProtocolHelpers;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.Map;

/**
 * A REAUTH_REQ received by the auth delegate. A delegate that itself delegates authentication
 * (a current auth delegate is set) cannot answer; without a reauth server listener the requester
 * gets 503, on refusal 403.
 */
public class ReauthRequestToHandle {
    private static final String TAG = "ReauthRequestToHandle";
    private final IccManager iccManager;
    private final Map<String, Object> annotations;

    public ReauthRequestToHandle(IccManager iccManager, Map<String, Object> annotations) {
        this.iccManager = iccManager;
        this.annotations = annotations;
    }

    public boolean process(String applicationName, String senderPackage, String senderActivity, IccVersion version, String currentAuthDelegateBundleId) {
        // A non-null current auth delegate means this app delegates authentication itself. It
        // therefore refuses with 403 before the listener is consulted.
        if (currentAuthDelegateBundleId != null) {
            GTLog.DBGPRINTF(12, TAG, "process(): this app is not an auth delegate\n");
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(iccManager.getSideChannel(), applicationName, senderPackage, senderActivity, 403, "not an auth delegate", true);
            return false;
        }
        ReauthServerListener listener = iccManager.getReauthServerListener();
        if (listener == null) {
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(iccManager.getSideChannel(), applicationName, senderPackage, senderActivity, 503, "Reauth currently unavailable", true);
            return false;
        }
        Object requestId = annotations.get("requestId");
        Object message = annotations.get("message");
        Object timeout = annotations.get("timeout");
        // Wrongly typed annotations reach the listener as null, or as 0 for the timeout. A false
        // answer from the listener becomes a 403 reply here, after which the method returns false.
        if (!listener.onReauthRequest(senderPackage, requestId instanceof String ? (String) requestId : null,
                message instanceof String ? (String) message : null, timeout instanceof Integer ? (Integer) timeout : 0)) {
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(iccManager.getSideChannel(), applicationName, senderPackage, senderActivity, 403, "forbidden", true);
            return false;
        }
        return true;
    }
}
