package com.solmetro.gt.icc;

/** Asks the auth delegate app to authorize this one. */
public interface AuthDelegationClient {
    void sendAuthRequest(String applicationName) throws GTServicesException;

    void setClientAuthDelegationListener(AuthDelegationClientEventsListener listener) throws ListenerAlreadySetException;
}
