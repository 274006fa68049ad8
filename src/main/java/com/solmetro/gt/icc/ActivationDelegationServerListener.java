package com.solmetro.gt.icc;

public interface ActivationDelegationServerListener {
    /** Returns false to refuse the request (the requester gets 403). */
    boolean onReceiveActivationRequest(String senderPackage, String appId, String appName, String appVersion,
            String appAddress, String nonce, boolean spekeSupported);
}
