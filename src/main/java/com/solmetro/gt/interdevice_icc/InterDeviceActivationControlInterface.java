package com.solmetro.gt.interdevice_icc;

/** Activation of a sub-container on a paired device, confirmed by the user's validation code. */
public interface InterDeviceActivationControlInterface {
    enum ValidationCodeResponse {
        Success,
        Failure,
        Cancelled
    }

    void startSubContainerActivation(String appName);

    void userValidationCodeResponse(String codeEntered, ValidationCodeResponse response);
}
