package com.solmetro.gt.icc;

/** Activation of a sub-container on a paired device, as the user sees it. */
public interface InterDeviceSubContainerControlListener {
    /** Both devices now show this code; the user confirms that they match (or not). */
    void onValidationCodeReady(String validationCode);

    /** errorCode is 0 on success; containerInfo describes the peer then, else it is null. */
    void onSubContainerActivationResult(boolean success, int errorCode, GTContainerInfo containerInfo);
}
