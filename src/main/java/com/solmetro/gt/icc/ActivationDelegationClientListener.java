/*
 * Callback that gets the delegated activation's result code and its provisioning data.
 */
package com.solmetro.gt.icc;

public interface ActivationDelegationClientListener {
    void onActivationDelegationResponse(int code, String provisionId, String pin, String enrolAddress,
            String application, String senderPackage, boolean success);
}
