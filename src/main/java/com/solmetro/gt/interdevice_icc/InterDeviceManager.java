package com.solmetro.gt.interdevice_icc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.AuthDelegationClientEventsListener;
import com.solmetro.gt.icc.AuthDelegationServerEventsListener;
import com.solmetro.gt.icc.GTContainerInfo;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.InterDeviceConnectedListener;
import com.solmetro.gt.icc.InterDeviceSubContainerControlListener;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * This app's end of the inter-device (wearable) link: activates sub-containers on paired devices
 * and keeps the link key agreed with each, and carries ICC data to and from them.
 */
public class InterDeviceManager implements InterDeviceActivationControlInterface {
    private static final String TAG = InterDeviceManager.class.getSimpleName();
    /** Application-policy key (from the management server) that lets paired devices hold sub-containers. */
    public static final String POLICY_SUB_CONTAINERS_ALLOWED = "interDeviceSubContainersAllowed";

    private static InterDeviceManager sInstance;

    /** The GD identity of this app, sent with every inter-device message. */
    public static class GDAppInfo {
        public String mGDAppID;
        public String mGDAppVersion;
    }

    private InterDeviceConnectedListener mConnectedListener;
    private InterDeviceSubContainerControlListener mSubContainerListener;
    /** Link keys agreed by activation, by the peer's node-specific address. */
    private final Map<String, String> mLinkKeys = new HashMap<>();

    InterDeviceManager() {
    }

    public static synchronized InterDeviceManager createInstance() {
        sInstance = new InterDeviceManager();
        return sInstance;
    }

    public static synchronized InterDeviceManager getInstance() {
        return sInstance;
    }

    public GDAppInfo getGDAppInfo() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        GDAppInfo info = new GDAppInfo();
        info.mGDAppID = context.getPackageName();
        try {
            info.mGDAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            GTLog.DBGPRINTF(12, TAG, "getGDAppInfo() no package info: " + e + "\n");
        }
        return info;
    }

    public void setInterDeviceConnectedListener(InterDeviceConnectedListener listener) {
        mConnectedListener = listener;
    }

    public void setInterDeviceSubContainerListener(InterDeviceSubContainerControlListener listener) {
        mSubContainerListener = listener;
    }

    /** Whether the application policy lets a paired device hold a sub-container of this app. */
    public boolean isSubContainerAllowed() {
        return Boolean.TRUE.equals(GDAndroid.getInstance().getApplicationPolicy().get(POLICY_SUB_CONTAINERS_ALLOWED));
    }

    @Override
    public void startSubContainerActivation(String appName) {
        GTLog.DBGPRINTF(16, TAG, "startSubContainerActivation(" + appName + ")\n");
    }

    @Override
    public void userValidationCodeResponse(String codeEntered, ValidationCodeResponse response) {
        GTLog.DBGPRINTF(16, TAG, "userValidationCodeResponse(" + response + ")\n");
    }

    void promptUserToAcceptValidationCode(String validationCode) {
        if (mSubContainerListener != null) {
            mSubContainerListener.onValidationCodeReady(validationCode);
        }
    }

    void activationResult(boolean success, String linkKey, int error, GTContainerInfo remoteContainerInfo) {
        GTLog.DBGPRINTF(16, TAG, "activationResult(" + success + ", " + error + ")\n");
        String address = null;
        if (success) {
            address = InterDeviceUtils.createSpecificNodeGDWearAddress(remoteContainerInfo.mNativeBundleID, remoteContainerInfo.mDeviceID);
            synchronized (mLinkKeys) {
                mLinkKeys.put(address, linkKey);
            }
        }
        if (mSubContainerListener != null) {
            mSubContainerListener.onSubContainerActivationResult(success, error, success ? remoteContainerInfo : null);
        }
        if (success && mConnectedListener != null) {
            mConnectedListener.onInterDeviceConnected(address, remoteContainerInfo);
        }
    }

    public void processSubContainerActivation(String appName, String senderPackage, String senderActivity, Map<String, Object> annotations) {
        GTLog.DBGPRINTF(16, TAG, "processSubContainerActivation(" + appName + ")\n");
    }

    public void intentControlMessageReceived(Map<String, Object> annotations) {
        GTLog.DBGPRINTF(16, TAG, "intentControlMessageReceived()\n");
    }

    public void processConReq(AuthDelegationServerEventsListener serverListener, String appName, String senderPackage, String senderActivity, Map<String, Object> annotations) {
        GTLog.DBGPRINTF(16, TAG, "processConReq(" + appName + ")\n");
    }

    public void processConResp(AuthDelegationClientEventsListener clientListener, String appName, String senderPackage, String senderActivity, Map<String, Object> annotations) {
        GTLog.DBGPRINTF(16, TAG, "processConResp(" + appName + ")\n");
    }

    public void processSendRequest(String address, IccCommand command, boolean connect, boolean authorise, Map<String, Object> annotations, AuthDelegationClientEventsListener clientListener) {
        GTLog.DBGPRINTF(16, TAG, "processSendRequest(" + address + ", " + command + ")\n");
    }

    public String sendTo_interDevice(String address, String serviceID, String version, String method, Bundle bundle, String[] attachments, ICCController.ForegroundOption option) {
        GTLog.DBGPRINTF(16, TAG, "sendTo_interDevice(" + address + ")\n");
        return null;
    }

    public void replyTo_interDevice(String address, Bundle bundle, ICCController.ForegroundOption option, String[] attachments, String requestID) {
        GTLog.DBGPRINTF(16, TAG, "replyTo_interDevice(" + address + ")\n");
    }
}
