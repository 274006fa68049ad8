/*
 * Thin wrapper that passes sub-container control calls to an InterDeviceManager obtained when the
 * object is built. Each of the two listeners can be set once, and is handed to the manager at that
 * moment. Starting an activation and answering with a user's code are forwarded with their
 * arguments unchanged. Nothing is queued and nothing is synchronized.
 */
package com.solmetro.gt.icc.impl;

import com.solmetro.gt.icc.InterDeviceConnectedListener;
import com.solmetro.gt.icc.InterDeviceSubContainerControl;
import com.solmetro.gt.icc.InterDeviceSubContainerControlListener;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.interdevice_icc.InterDeviceActivationControlInterface;
import com.solmetro.gt.interdevice_icc.InterDeviceManager;
import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * Inter Device Sub Container Control Implementation
 */
public class InterDeviceSubContainerControlImpl implements InterDeviceSubContainerControl {

    private static final String TAG = InterDeviceSubContainerControlImpl.class.getSimpleName();
    /**
     * Obtained through createInstance() during field initialisation, so the manager is available
     * before any listener is set.
     */
    private InterDeviceManager mInterDeviceManager = InterDeviceManager.createInstance();

    InterDeviceConnectedListener mDeviceConnectedListener;
    InterDeviceSubContainerControlListener mSubContainerControlListener;

    @Override
    public void setDeviceConnectedListener(InterDeviceConnectedListener deviceConnectedListener) throws ListenerAlreadySetException {
        // Only this object's field is checked: once it is non-null, a second call throws before
        // the manager is touched.
        if(mDeviceConnectedListener != null ){
            throw new ListenerAlreadySetException();
        }
        mDeviceConnectedListener = deviceConnectedListener;
         mInterDeviceManager.setInterDeviceConnectedListener(mDeviceConnectedListener);
    }

    @Override
    public void setSubContainerControlListener(InterDeviceSubContainerControlListener containerControlListener) throws ListenerAlreadySetException {
        // Same one-shot rule as the connected listener, tracked separately, so each of the two
        // listeners can be set once.
        if(mSubContainerControlListener != null ){
            throw new ListenerAlreadySetException();
        }
        mSubContainerControlListener = containerControlListener;
        mInterDeviceManager.setInterDeviceSubContainerListener(mSubContainerControlListener);
    }

    @Override
    public void startSubContainerActivation(String appName) {
        GTLog.DBGPRINTF(16, TAG, "startSubContainerActivation appName ()="+appName+"\n");
        mInterDeviceManager.startSubContainerActivation(appName);
    }

    @Override
    public void userActivationCodeResponse(String activationCode, InterDeviceActivationControlInterface.ValidationCodeResponse responseCode) {
        // Both arguments go unchanged to the manager's userValidationCodeResponse.
        mInterDeviceManager.userValidationCodeResponse(activationCode,responseCode);
    }
}
