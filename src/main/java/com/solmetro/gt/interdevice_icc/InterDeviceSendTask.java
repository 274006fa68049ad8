/*
 * Builds and sends one ICC command to a peer device as a Runnable, so the send can run off the
 * caller's thread. run() copies the caller's parameters into a fresh annotation map. It adds the
 * activation value for an INTER_DEVICE_ACT step, then the connect, authorise and request ID keys,
 * and hands the map to the side channel with the fixed "sc2" postfix and version V2_6. The
 * returned status goes to the listener when one is set. The activation value is read from the
 * pairing protocol when run() executes, not when the task is built.
 */
package com.solmetro.gt.interdevice_icc;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.ndkproxy.icc.InterDeviceSSPProtocol;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.IccAppInfo;
import com.solmetro.gt.utils.SUBACT_Parameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one ICC command (as an ICC URL) to a peer device over the side channel and tells the
 * listener the send status. For an activation step it adds the value the step carries, taken from
 * the pairing protocol when the task runs.
 */
public class InterDeviceSendTask implements Runnable {
    private static final String TAG = InterDeviceSendTask.class.getSimpleName();
    /** Scheme postfix that marks an ICC URL (see IccProtocol.checkICCScheme). */
    static final String ICC_SCHEME_POSTFIX = "sc2";
    /**
     * Every inter-device send uses this version, whatever ICC version the peer app declares.
     */
    static final IccVersion INTER_DEVICE_ICC_VERSION = IccVersion.V2_6;

    private final String mAddress;
    private final IccCommand mCommand;
    private final boolean mConnect;
    private final boolean mAuthorise;
    private final Map<String, Object> mParameters;
    private final SideChannelSignallingServiceImpl mSideChannel;
    private final IccAppInfo mAppInfo;
    private final InterDeviceMessageListener mListener;
    private final InterDeviceSSPProtocol mSSPProtocol;
    private final String mRequestID;

    public InterDeviceSendTask(String address, IccCommand command, boolean connect, boolean authorise, Map<String, Object> parameters,
            SideChannelSignallingServiceImpl sideChannel, IccAppInfo appInfo, InterDeviceMessageListener listener,
            InterDeviceSSPProtocol sspProtocol, String requestID) {
        mAddress = address;
        mCommand = command;
        mConnect = connect;
        mAuthorise = authorise;
        mParameters = parameters;
        mSideChannel = sideChannel;
        mAppInfo = appInfo;
        mListener = listener;
        mSSPProtocol = sspProtocol;
        mRequestID = requestID;
    }

    @Override
    public void run() {
        GTLog.DBGPRINTF(16, TAG, "run() " + mCommand + " to " + mAddress + "\n");
        // Copying keeps the caller's map free of the keys put below; a null map gives an empty
        // annotation set rather than a failure.
        Map<String, Object> annotations = new HashMap<>(mParameters == null ? new HashMap<String, Object>() : mParameters);
        // Without a pairing protocol, an activation message goes out with only the caller's
        // parameters.
        if (mCommand == IccCommand.INTER_DEVICE_ACT && mSSPProtocol != null) {
            addActivationValue(annotations);
        }
        // The flags are only put when true, so the peer sees a missing key rather than false.
        if (mConnect) {
            annotations.put("interd_connect", true);
        }
        if (mAuthorise) {
            annotations.put("interd_authorise", true);
        }
        if (mRequestID != null) {
            annotations.put("interd_request_id", mRequestID);
        }
        // With no app info given, it is looked up from the side channel by the device address, and
        // the result is passed to the send as it stands.
        IccAppInfo appInfo = mAppInfo != null ? mAppInfo : mSideChannel.canSendSideChannelData(mAddress);
        int status = mSideChannel.sendSideChannelData(mAddress, appInfo, ICC_SCHEME_POSTFIX, INTER_DEVICE_ICC_VERSION, mCommand, annotations);
        GTLog.DBGPRINTF(16, TAG, "run() " + mCommand + " status = " + status + "\n");
        // A task built without a listener still sends; its status then only reaches the log.
        if (mListener != null) {
            mListener.onMessageSentResult(mCommand, status);
        }
    }

    /**
     * Picks the field by the Integer MESSAGE_ID annotation; for example,
     * ACTIVATION_SEND_COMMITMENT adds COMMITMENT from getCommitment(). A missing or non-Integer
     * ID, or any other step value, leaves the map unchanged.
     */
    private void addActivationValue(Map<String, Object> annotations) {
        Object messageID = annotations.get(SUBACT_Parameters.MESSAGE_ID);
        if (!(messageID instanceof Integer)) {
            return;
        }
        switch ((Integer) messageID) {
            case InterDeviceActivationControl.ACTIVATION_DH_PUBLIC_KEY:
                annotations.put(SUBACT_Parameters.DH_PUBLIC_KEY, mSSPProtocol.getLocalDHPublicKey());
                break;
            case InterDeviceActivationControl.ACTIVATION_SEND_COMMITMENT:
                annotations.put(SUBACT_Parameters.COMMITMENT, mSSPProtocol.getCommitment());
                break;
            case InterDeviceActivationControl.ACTIVATION_SEND_RANDOM_NONCE:
                annotations.put(SUBACT_Parameters.RANDOM_NONCE, mSSPProtocol.getRandomNonce());
                break;
            case InterDeviceActivationControl.ACTIVATION_SEND_DH_COMMITMENT:
                annotations.put(SUBACT_Parameters.DH_COMMITMENT, mSSPProtocol.getDHCommitment());
                break;
            default:
                break;
        }
    }
}
