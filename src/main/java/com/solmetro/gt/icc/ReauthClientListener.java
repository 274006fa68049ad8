package com.solmetro.gt.icc;

/** Client side of re-authentication: the auth delegate's answer to a REAUTH_REQ. */
public interface ReauthClientListener {
    void onReauthResponse(String application, String requestId, boolean success, int code, String message);
}
