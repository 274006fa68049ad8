package com.solmetro.gt.icc;

/** Asks another container app to activate this one on its behalf. */
public interface ActivationDelegationClient {
    void sendActivationRequest(String applicationName, String userName, String password, String activationCode,
            String serverName, String extraData) throws GTServicesException;

    void setListener(ActivationDelegationClientListener listener) throws ListenerAlreadySetException;
}
