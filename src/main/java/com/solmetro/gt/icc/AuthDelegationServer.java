package com.solmetro.gt.icc;

/** The auth delegate side: answers other apps' auth requests. */
public interface AuthDelegationServer {
    void setAuthDelegationServerEventsListener(AuthDelegationServerEventsListener listener) throws ListenerAlreadySetException;
}
