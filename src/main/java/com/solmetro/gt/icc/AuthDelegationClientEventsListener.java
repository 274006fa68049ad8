package com.solmetro.gt.icc;

public interface AuthDelegationClientEventsListener {
    void onAuthDelegationResponse(byte[] authKey, String application, boolean success, int error, String message);

    void onAuthDelegationError(String senderPackage, int code);

    /** The listener sets status to non-zero to stop an exchange whose enterprise user does not match. */
    void onReadyToSendAuthDelegationRequest(GTInteger status, String application);
}
