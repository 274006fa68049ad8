/*
 * Turns a received reauth reply into at most one call on the reauth client listener. The
 * constructor keeps the sending application and the reply's annotations. process first checks that
 * a listener exists and that the sender belongs to the current auth delegate; if either check
 * fails it only logs and returns, so the listener never hears about the reply.
 */
package com.solmetro.gt.ndkproxy.icc.reauth.client;

import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.icc.ReauthClientListener;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.Map;

/**
 * A REAUTH_RESP received from the auth delegate. Only the current auth delegate's answer is passed
 * to the reauth client listener; "code" present means failure.
 */
public class ReauthResponseToHandle {
    private static final String TAG = "ReauthResponseToHandle";
    private final IccManager iccManager;
    private final String application;
    private final Map<String, Object> annotations;

    public ReauthResponseToHandle(IccManager iccManager, String application, Map<String, Object> annotations) {
        this.iccManager = iccManager;
        this.application = application;
        this.annotations = annotations;
    }

    public void process(String currentAuthDelegateBundleId, IccVersion version) {
        ReauthClientListener listener = iccManager.getReauthClientListener();
        if (listener == null) {
            GTLog.DBGPRINTF(12, TAG, "process(): no reauth client listener\n");
            return;
        }
        // This is a prefix match, so a sender named "a.b.c" passes for the delegate "a.b". A null
        // delegate id or a null sender drops the reply.
        if (currentAuthDelegateBundleId == null || application == null || !application.startsWith(currentAuthDelegateBundleId)) {
            GTLog.DBGPRINTF(12, TAG, "process(): response not from the auth delegate: " + application + "\n");
            return;
        }
        Object requestId = annotations.get("requestId");
        Object code = annotations.get("code");
        Object message = annotations.get("message");
        Object result = annotations.get("result");
        // Success needs both conditions: no code at all, and a result that is exactly
        // Boolean.TRUE. A missing result fails, and so does a code sent together with result true.
        boolean success = code == null && Boolean.TRUE.equals(result);
        // Annotations of the wrong type reach the listener as null for requestId and message, and
        // as 0 for the code.
        listener.onReauthResponse(currentAuthDelegateBundleId, requestId instanceof String ? (String) requestId : null, success,
                code instanceof Integer ? (Integer) code : 0, message instanceof String ? (String) message : null);
    }
}
