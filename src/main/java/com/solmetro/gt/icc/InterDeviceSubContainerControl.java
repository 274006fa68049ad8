/*
 * Declares how an app starts activating its sub-container on a paired device and passes back the
 * user's verdict on the validation code. Each listener setter may throw
 * ListenerAlreadySetException when a listener is already set.
 */
package com.solmetro.gt.icc;

import com.solmetro.gt.interdevice_icc.InterDeviceActivationControlInterface;

/** Activation of this app's sub-container on a paired device (wearable). */
public interface InterDeviceSubContainerControl {
    void setDeviceConnectedListener(InterDeviceConnectedListener deviceConnectedListener) throws ListenerAlreadySetException;

    void setSubContainerControlListener(InterDeviceSubContainerControlListener containerControlListener) throws ListenerAlreadySetException;

    void startSubContainerActivation(String appName);

    void userActivationCodeResponse(String activationCode, InterDeviceActivationControlInterface.ValidationCodeResponse responseCode);
}
