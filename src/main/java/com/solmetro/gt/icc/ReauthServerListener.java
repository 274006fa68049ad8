package com.solmetro.gt.icc;

/** Auth delegate side of re-authentication: asks the user to re-authenticate for another app. */
public interface ReauthServerListener {
    /** Returns false to refuse the request (the requester gets 403). */
    boolean onReauthRequest(String senderPackage, String requestId, String message, int timeoutSeconds);
}
