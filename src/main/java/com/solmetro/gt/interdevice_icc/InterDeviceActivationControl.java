/*
 * Runs one side of a two-device activation handshake as a state machine that the initiator and the
 * responder share, branching on mIsInitiatingDevice. Each outgoing step records a SENDING state
 * and queues an INTER_DEVICE_ACT send task tagged with a message ID. onMessageSentResult then
 * turns that into the matching SENT state and calls processState. Peer messages enter through
 * processSubContainerActivation, which stores the peer's value in the shared
 * InterDeviceSSPProtocol, records a RECEIVED state and also calls processState. Keys, a
 * commitment, nonces, a user-checked validation code and DH commitments are exchanged in turn, and
 * InterDeviceManager.activationResult receives either the link key or an error code.
 */
package com.solmetro.gt.interdevice_icc;

import android.os.Messenger;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.GTContainerInfo;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.ndkproxy.icc.InterDeviceSSPProtocol;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.SUBACT_Parameters;

import java.util.HashMap;
import java.util.Map;

/**
 * All handshake data lives in instance fields, so one instance tracks one activation at a time,
 * and resetActivationControl clears those fields.
 */
public class InterDeviceActivationControl implements InterDeviceMessageListener
{
    private static final String TAG = InterDeviceActivationControlInterface.class.getSimpleName();

    // queued message types
    static final int ACTIVATION_DH_PUBLIC_KEY = 0;
    /**
     * Each value is written under "interd_activation_messID" by the send methods and read back as
     * SUBACT_Parameters.messageID on the peer, so both devices must share this numbering; for
     * example, an incoming messageID of 2 is handled as a random nonce.
     */
    static final int ACTIVATION_SEND_COMMITMENT = 1;
    static final int ACTIVATION_SEND_RANDOM_NONCE = 2;
    static final int ACTIVATION_SEND_DH_COMMITMENT = 3;
    /**
     * Only this type adds a second entry, "interd_error", which holds the numeric cause that the
     * peer passes to its own onActivationError.
     */
    static final int ACTIVATION_SEND_ERROR = 4;

    // variables used to store activation info
    private String mActivationAddress;
    /**
     * Chooses which side of each exchange this device plays in processState, and is also handed to
     * calculateValidationCode and calculateLinkKey.
     */
    private boolean mIsInitiatingDevice;
    /**
     * Set once the user accepts the validation code; the remote-DH-commitment step waits on it, so
     * a peer that finishes first cannot complete activation before local approval.
     */
    private boolean mUserValidated;

    // Main application handles
    private InterDeviceManager mInterDeviceManager;
    private Messenger mServiceMessenger;
    private SideChannelSignallingServiceImpl mSideChannel;
    // Activation Crypto
    private InterDeviceSSPProtocol mSSPProtocol;
    // Remote Container information
    private GTContainerInfo mRemoteContainerInfo;

    /**
     * On a successful send result, a SENDING state moves to its SENT state, and incoming messages
     * set the RECEIVED states. Not every state triggers work in processState; SENT_COMMITMENT, for
     * example, simply waits.
     */
    enum ActivationState
    {
        GDWEAR_ACTIVATE_STATE_IDLE,

        GDWEAR_ACTIVATE_STATE_INITIATE,
        GDWEAR_ACTIVATE_STATE_SENDING_DH_PUBLIC_KEY,
        GDWEAR_ACTIVATE_STATE_SENT_DH_PUBLIC_KEY,
        GDWEAR_ACTIVATE_RECEIVED_REMOTE_DH_PUBLIC_KEY,
        GDWEAR_ACTIVATE_STATE_SENDING_COMMITMENT,
        GDWEAR_ACTIVATE_STATE_SENT_COMMITMENT,
        GDWEAR_ACTIVATE_STATE_RECEIVED_COMMITMENT,
        GDWEAR_ACTIVATE_STATE_SENDING_LOCAL_NONCE,
        GDWEAR_ACTIVATE_STATE_SENT_LOCAL_NONCE,
        GDWEAR_ACTIVATE_STATE_RECEIVED_NONCE,
        GDWEAR_ACTIVATE_STATE_VALIDATION_VALUE_CALCULATED,
        GDWEAR_ACTIVATE_STATE_RECEIVED_USER_VALIDATION,
        GDWEAR_ACTIVATE_STATE_SENDING_DHCOMMITMENT,
        GDWEAR_ACTIVATE_STATE_SENT_DHCOMMITMENT,
        GDWEAR_ACTIVATE_STATE_RECEIVED_REMOTE_DHCOMMITMENT,
        GDWEAR_ACTIVATE_COMPLETE,
        GDWEAR_ACTIVATE_ERROR
    }

    private ActivationState mCurrentState;
    /**
     * Lets processState tell whether a remote DH commitment arrived while the local one was still
     * being sent.
     */
    private ActivationState mPreviousState;

    InterDeviceActivationControl(Messenger serviceMessenger, SideChannelSignallingServiceImpl sideChannel, InterDeviceManager interDeviceManager, boolean isInitiatingDevice)
    {
        // resetActivationControl nulls the protocol and the remote info, so the fresh instances
        // must be created after this call, not before it.
        resetActivationControl();
        mIsInitiatingDevice = isInitiatingDevice;
        mServiceMessenger = serviceMessenger;
        mSideChannel = sideChannel;
        mInterDeviceManager = interDeviceManager;
        mSSPProtocol = new InterDeviceSSPProtocol();
        mRemoteContainerInfo = new GTContainerInfo();
    }

    /**
     * Used by the initiator to start and by the responder after it receives the initiator's key.
     * The state is set before queuing so that the send result, whenever it arrives, finds
     * SENDING_DH_PUBLIC_KEY.
     */
    private void activateDHSendPublicKey()
    {
        GTLog.DBGPRINTF(16, TAG,"activateDHSendPublicKey application = " + mActivationAddress + "\n");

        // Set state for callback
        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENDING_DH_PUBLIC_KEY);

        // Only the message type goes into the parameters; the protocol object and this instance,
        // as an InterDeviceMessageListener, are handed to the task beside it.
        Map<String, Object> parameters = new HashMap<>(1);
        parameters.put("interd_activation_messID", ACTIVATION_DH_PUBLIC_KEY);

        // send Message
        InterDeviceSendTask sendTask = new InterDeviceSendTask(mActivationAddress, IccCommand.INTER_DEVICE_ACT,
                false, false, parameters, mSideChannel, null, this, mSSPProtocol, null);

        // send data to application - register handler is in the message
        InterDeviceHelpers.queueTaskForExecution(mServiceMessenger, sendTask);
    }

    /**
     * Final step on both devices: on a confirmed commitment it derives the link key for this
     * device's role, marks COMPLETE and reports success with code 0 and the stored remote info; a
     * mismatch fails with 106.
     */
    private void confirmRemoteDHCommitment()
    {
        GTLog.DBGPRINTF(16, TAG,"confirmRemoteDHCommitment\n");

        if(mSSPProtocol.confirmDHCommitment())
        {
            // remote DH commitment confirmed, generate link key
            mSSPProtocol.calculateLinkKey(mIsInitiatingDevice);
            String linkKey = mSSPProtocol.getLinkKey();

            // activation complete
            setActivationState(ActivationState.GDWEAR_ACTIVATE_COMPLETE);
            mInterDeviceManager.activationResult(true, linkKey, 0, mRemoteContainerInfo);
        }
        else
        {
            GTLog.DBGPRINTF(12, TAG,"confirmRemoteDHCommitment - Remote commitment failed\n");
            onActivationError(106);
        }
    }

    /**
     * Reports a failure to the manager and also tells the peer, unless this device is already in
     * ERROR or the cause is 103. An incoming peer error sets ERROR before calling here, so no
     * error is echoed back. A failed send of the error message re-enters here through
     * onActivationError(result) while in ERROR and queues nothing further.
     */
    private void onActivationError(int error)
    {
        // Only send remote error if we aren't already in the Error state, and the cause wasn't a message send fail
        if((mCurrentState != ActivationState.GDWEAR_ACTIVATE_ERROR) && (error != 103))
        {
            GTLog.DBGPRINTF(16, TAG,"onActivationError() - Sending remote Error\n");

            Map<String, Object> parameters = new HashMap<>(1);
            parameters.put("interd_activation_messID", ACTIVATION_SEND_ERROR);
            parameters.put("interd_error", error);

            // Send error message
            InterDeviceSendTask sendTask = new InterDeviceSendTask(mActivationAddress, IccCommand.INTER_DEVICE_ACT,
                    false, false, parameters, mSideChannel, null, this, mSSPProtocol, null);

            // send data to application - register handler is in the message
            InterDeviceHelpers.queueTaskForExecution(mServiceMessenger, sendTask);
        }
        // Set generic error state, pass error
        setActivationState(ActivationState.GDWEAR_ACTIVATE_ERROR);
        // A failure carries no link key or container info.
        mInterDeviceManager.activationResult(false, null, error, null);
    }

    /**
     * Runs after each transition: a case either starts the next outgoing step, which sets a
     * SENDING state, or does nothing and waits for a message or send result. Unlisted states such
     * as SENT_COMMITMENT or COMPLETE take no action.
     */
    private synchronized void processState()
    {
        // process next activation state
        GTLog.DBGPRINTF(16, TAG,"processState current State = " + mCurrentState + "\n");

        switch(mCurrentState)
        {
            // The initiator sends its key first and then creates the local nonce that it sends
            // later in the nonce exchange.
            case GDWEAR_ACTIVATE_STATE_INITIATE:
                activateDHSendPublicKey();
                mSSPProtocol.generateRandomNonce();
                break;
            // The responder answers the initiator's key with its own key and a new nonce; the
            // initiator has already sent its key and just waits for the commitment.
            case GDWEAR_ACTIVATE_RECEIVED_REMOTE_DH_PUBLIC_KEY:
                if(!mIsInitiatingDevice)
                {
                    activateDHSendPublicKey();
                    mSSPProtocol.generateRandomNonce();
                }
                break;
            // Once the responder's key is out, the responder sends its commitment; the initiator
            // has nothing to do after sending its own key.
            case GDWEAR_ACTIVATE_STATE_SENT_DH_PUBLIC_KEY:
                if(!mIsInitiatingDevice)
                    sendCommitment();
                break;
            // The initiator answers the commitment with its nonce; it can check the commitment
            // only after the responder's nonce arrives.
            case GDWEAR_ACTIVATE_STATE_RECEIVED_COMMITMENT:
                if(mIsInitiatingDevice)
                    sendLocalRandomNonce();
                break;
            // The responder has now received the initiator's nonce and sent its own, so it
            // computes the code here.
            case GDWEAR_ACTIVATE_STATE_SENT_LOCAL_NONCE:
                if(!mIsInitiatingDevice)
                    calculateValidation();
                break;
            // The responder gets the initiator's nonce here and replies with its own. The
            // initiator gets the responder's nonce here, checks the earlier commitment with it,
            // and computes the code only on a match.
            case GDWEAR_ACTIVATE_STATE_RECEIVED_NONCE:
                if(!mIsInitiatingDevice)
                {
                    sendLocalRandomNonce();
                }
                else
                {
                    // check commitment
                    if(mSSPProtocol.confirmCommitment())
                        calculateValidation();
                    else
                    {
                        GTLog.DBGPRINTF(12, TAG,"Commitment not confirmed\n");
                        onActivationError(106);
                    }
                }
                break;
            // Both devices reach this when their user accepts the code, in whatever order that
            // happens.
            case GDWEAR_ACTIVATE_STATE_RECEIVED_USER_VALIDATION:
                mUserValidated = true;
                sendDHCommitment();
                break;
            // If the peer's DH commitment has already arrived, finish now; otherwise the incoming
            // message finishes the activation.
            case GDWEAR_ACTIVATE_STATE_SENT_DHCOMMITMENT:
                if(mSSPProtocol.isRemoteCommitmentSet())
                    confirmRemoteDHCommitment();
                break;
            // Example: the peer's commitment arrives while ours is still sending, so the previous
            // state is SENDING_DHCOMMITMENT and nothing happens. Our send result then moves this
            // state to SENT_DHCOMMITMENT, and the case above confirms. If it arrives before the
            // user accepts, mUserValidated is false and confirmation follows our own send.
            case GDWEAR_ACTIVATE_STATE_RECEIVED_REMOTE_DHCOMMITMENT:
                // end of user validated state
                // must be both locally validated and received the commitment
                // could receive the remote message before sending the local DH
                if(mUserValidated && (mPreviousState != ActivationState.GDWEAR_ACTIVATE_STATE_SENDING_DHCOMMITMENT))
                    confirmRemoteDHCommitment();
                // otherwise wait for user validation or for the local DHCommitment to finish sending
                break;
        }
    }

    /**
     * A responder-only step, reached after the responder's key is sent; the initiator checks this
     * commitment with confirmCommitment once the responder's nonce arrives.
     */
    private void sendCommitment()
    {
        GTLog.DBGPRINTF(16, TAG,"sendCommitment\n");

        // Set state for callback
        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENDING_COMMITMENT);

        Map<String, Object> parameters = new HashMap<>(1);
        parameters.put("interd_activation_messID", ACTIVATION_SEND_COMMITMENT);

        // send Message
        InterDeviceSendTask sendTask = new InterDeviceSendTask(mActivationAddress, IccCommand.INTER_DEVICE_ACT,
                false, false, parameters, mSideChannel, null, this, mSSPProtocol, null);

        // send data to application - register handler is in the message
        InterDeviceHelpers.queueTaskForExecution(mServiceMessenger, sendTask);
    }

    /**
     * Sent by both devices after the user accepts; while the state is SENDING, a remote DH
     * commitment that arrives is held until this send completes.
     */
    private void sendDHCommitment()
    {
        GTLog.DBGPRINTF(16, TAG,"sendDHCommitment\n");

        // Set state for callback
        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENDING_DHCOMMITMENT);

        Map<String, Object> parameters = new HashMap<>(1);
        parameters.put("interd_activation_messID", ACTIVATION_SEND_DH_COMMITMENT);

        // send Message
        InterDeviceSendTask sendTask = new InterDeviceSendTask(mActivationAddress, IccCommand.INTER_DEVICE_ACT,
                false, false, parameters, mSideChannel, null, this, mSSPProtocol, null);

        // send data to application - register handler is in the message
        InterDeviceHelpers.queueTaskForExecution(mServiceMessenger, sendTask);
    }

    /**
     * Both devices send their nonce: the initiator in answer to the commitment, and the responder
     * in answer to the initiator's nonce.
     */
    private void sendLocalRandomNonce()
    {
        GTLog.DBGPRINTF(16, TAG,"sendLocalRandomNonce\n");

        // Set state for callback
        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENDING_LOCAL_NONCE);

        Map<String, Object> parameters = new HashMap<>(1);
        parameters.put("interd_activation_messID", ACTIVATION_SEND_RANDOM_NONCE);

        // send Message
        InterDeviceSendTask sendTask = new InterDeviceSendTask(mActivationAddress, IccCommand.INTER_DEVICE_ACT,
                false, false, parameters, mSideChannel, null, this, mSSPProtocol, null);

        // send data to application - register handler is in the message
        InterDeviceHelpers.queueTaskForExecution(mServiceMessenger, sendTask);
    }

    // set the current container state for activation  (also record the previous state)
    private synchronized void setActivationState(ActivationState state)
    {
        GTLog.DBGPRINTF(16, TAG,"setActivationState current State = " + mCurrentState + " new State = " + state + " current previous State = " + mPreviousState + "\n");

        // Every transition, including a repeat of the same state, shifts the old value into
        // mPreviousState, which processState consults only for the remote-DH-commitment case.
        mPreviousState = mCurrentState;
        mCurrentState = state;
    }

    // calculate the validation code
    public void calculateValidation()
    {
        GTLog.DBGPRINTF(16, TAG,"calculateValidation\n");

        // The machine stays in this state until userValidationCodeResponse is called.
        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_VALIDATION_VALUE_CALCULATED);

        // The code depends on the role flag, and the same stored value is later compared with what
        // the user typed.
        mSSPProtocol.calculateValidationCode(mIsInitiatingDevice);
        // notify user it is ready
        mInterDeviceManager.promptUserToAcceptValidationCode(mSSPProtocol.getValidationCode());
    }

    // message sent/error callback
    @Override
    public void onMessageSentResult(IccCommand type, int result)
    {
        GTLog.DBGPRINTF(16, TAG,"onMessageSentResult result = " + result + "\n");
        // Results for other commands are only logged and never move the activation state.
        if(type != IccCommand.INTER_DEVICE_ACT)
            GTLog.DBGPRINTF(12, TAG, "onMessageSentResult Error, incorrect Type = " + type + "\n");
        else
        {
            // 1 means success; any other result is passed on as the error code.
            if (result == 1)
            {
                // set new activation state on send success
                switch(mCurrentState)
                {
                    case GDWEAR_ACTIVATE_STATE_SENDING_DH_PUBLIC_KEY:
                        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENT_DH_PUBLIC_KEY);
                        break;
                    case GDWEAR_ACTIVATE_STATE_SENDING_COMMITMENT:
                        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENT_COMMITMENT);
                        break;
                    case GDWEAR_ACTIVATE_STATE_SENDING_LOCAL_NONCE:
                        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENT_LOCAL_NONCE);
                        break;
                    // A remote DH commitment can replace SENDING_DHCOMMITMENT while our send is in
                    // flight; this result still counts as our commitment being sent.
                    case GDWEAR_ACTIVATE_STATE_SENDING_DHCOMMITMENT:
                    case GDWEAR_ACTIVATE_STATE_RECEIVED_REMOTE_DHCOMMITMENT:
                        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_SENT_DHCOMMITMENT);
                        break;
                    // Results in any other state, such as the error message's own send result in
                    // ERROR, end here without calling processState.
                    default:
                        return;
                }
                processState();
            }
            else
                onActivationError(result);
        }
    }

    // process SUBACTIVATE message
    public boolean processSubContainerActivation(String sourceNodeID, String destNodeGDApplicationName, String receiverGDAppID, Map<String, Object> djsonObject)
    {
        GTLog.DBGPRINTF(16, TAG,"processSubContainerActivation(" + sourceNodeID + ")\n");

        // Decodes the incoming map into typed fields; messageID chooses the branch below, and an
        // unknown ID matches no case.
        SUBACT_Parameters subactParameters = SUBACT_Parameters.getInstance(djsonObject);
        GTLog.DBGPRINTF(16, TAG,"processSubContainerActivation messageID = " + subactParameters.messageID + "\n");

        // The address combines the source node with the sender's node ID; it is stored only for a
        // DH public key message, which on the initiator replaces the address set by
        // startSubContainerActivation.
        String deviceAddress = InterDeviceUtils.createSpecificNodeGDWearAddress(sourceNodeID, subactParameters.gdwear_nodeID);

        //switch the type for the message received
        switch(subactParameters.messageID)
        {
            case ACTIVATION_DH_PUBLIC_KEY:
                // Set before the policy check, so a rejection can still be sent back to the
                // requester.
                mActivationAddress = deviceAddress;

                if(mInterDeviceManager.isSubContainerAllowed())
                {
                    // The peer's key and both device IDs go into the protocol, and the peer's
                    // identity goes into mRemoteContainerInfo for the success report.
                    mSSPProtocol.setRemoteDHPublicKey(subactParameters.remotePublic);
                    mSSPProtocol.setRemoteDeviceID(subactParameters.gdwear_nodeID);
                    mSSPProtocol.setLocalDeviceID(mSideChannel.getLocalNodeID());
                    GTLog.DBGPRINTF(16, TAG, "processSubContainerActivation NodeName = " + subactParameters.gdwear_nodeName + "\n");
                    mRemoteContainerInfo.mDeviceID = subactParameters.gdwear_nodeID;
                    mRemoteContainerInfo.mDeviceName = subactParameters.gdwear_nodeName;
                    mRemoteContainerInfo.mGDAppID = subactParameters.requestingGDAppID;
                    mRemoteContainerInfo.mGDAppVersion = subactParameters.requestingGDAppVersion;
                    mRemoteContainerInfo.mNativeBundleID = destNodeGDApplicationName;
                    setActivationState(ActivationState.GDWEAR_ACTIVATE_RECEIVED_REMOTE_DH_PUBLIC_KEY);
                }
                else
                {
                    GTLog.DBGPRINTF(16, TAG,"processSubContainerActivation() subContainers Not Allowed by Policy\n");
                    onActivationError(109);
                    // Skips processState, because onActivationError has already entered ERROR.
                    break;
                }
                processState();
                break;

            case ACTIVATION_SEND_COMMITMENT:
                // Each later message stores its value in the protocol, records the RECEIVED state
                // and lets processState decide by role what follows.
                mSSPProtocol.setRemoteCommitment(subactParameters.commitment);
                setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_RECEIVED_COMMITMENT);
                processState();
                break;
            case ACTIVATION_SEND_RANDOM_NONCE:
                mSSPProtocol.setRemoteRandomNonce(subactParameters.randomNonce);
                setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_RECEIVED_NONCE);
                processState();
                break;
            case ACTIVATION_SEND_DH_COMMITMENT:
                mSSPProtocol.setRemoteDHCommitment(subactParameters.dhcommitment);
                setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_RECEIVED_REMOTE_DHCOMMITMENT);
                processState();
                break;
            case ACTIVATION_SEND_ERROR:
                // Entering ERROR first stops onActivationError from sending an error back to the
                // peer that reported it, while the peer's code still reaches the manager.
                setActivationState(ActivationState.GDWEAR_ACTIVATE_ERROR);
                onActivationError(subactParameters.error);
                break;
        }
        // Returns true for every message, whether or not a case handled it.
        return true;
    }
    public void resetActivationControl()
    {
        // Clears the protocol values before dropping the reference, and also drops the address,
        // the validation flag and the remote info.
        mActivationAddress = null;
        mUserValidated = false;
        if(mSSPProtocol != null)
            mSSPProtocol.clearValues();
        mSSPProtocol = null;
        mRemoteContainerInfo = null;
    }

    public void startSubContainerActivation(String destNodeID)
    {
        // The destination node ID is prefixed to form the send address for the first key message.
        mActivationAddress = "!!GDWEAR!!" + destNodeID;
        setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_INITIATE);
        processState();
    }

    public void userValidationCodeResponse(String codeEntered, InterDeviceActivationControlInterface.ValidationCodeResponse response)
    {
        // Any response other than Success, or a typed code that differs from the computed one,
        // fails with 107. codeEntered is read only when the response is Success, and must then be
        // non-null.
        if((response != InterDeviceActivationControlInterface.ValidationCodeResponse.Success) || !codeEntered.equals(mSSPProtocol.getValidationCode()))
        {
            GTLog.DBGPRINTF(12, TAG,"confirmRemoteDHCommitment - user validation code failed\n");
            onActivationError(107);
        }
        else
        {
            // Acceptance goes through processState, which sets mUserValidated and sends our DH
            // commitment.
            setActivationState(ActivationState.GDWEAR_ACTIVATE_STATE_RECEIVED_USER_VALIDATION);
            processState();
        }

    }
}
