/*
 * Links the app-facing inter-device API, the hardware link and an ICC task thread. Each public
 * operation, and each link message that needs work, is wrapped in a Runnable and posted through
 * the messenger of an IccManagerImpl built in the constructor, so activation steps and data tasks
 * run one after another. activationResult turns a successful activation into an
 * InterDeviceConnection in mConnections. Sends look up a connection by address and queue an
 * InterDeviceSendDataTask. Data frames from the link are matched to a connection by sending node
 * and queued as an InterDeviceDataReceivedTask.
 */
package com.solmetro.gt.interdevice_icc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.AppControl;
import com.solmetro.gt.icc.AuthDelegationClientEventsListener;
import com.solmetro.gt.icc.AuthDelegationServerEventsListener;
import com.solmetro.gt.icc.GTContainerInfo;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.IccSideChannelEvent;
import com.solmetro.gt.icc.InterDeviceConnectedListener;
import com.solmetro.gt.icc.InterDeviceSubContainerControlListener;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.icc.ServiceListener;
import com.solmetro.gt.interdevice_icc.data.InterDeviceDataReceivedTask;
import com.solmetro.gt.interdevice_icc.data.InterDeviceSendDataTask;
import com.solmetro.gt.ndkproxy.icc.IccJsonCommandProcessor;
import com.solmetro.gt.ndkproxy.icc.IccManagerImpl;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.SUBACT_Parameters;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This app's end of the inter-device (wearable) link. It runs the activation of a sub-container
 * on a paired device (InterDeviceActivationControl, one at a time), keeps a connection with the
 * link key agreed with each activated peer, and carries ICC data to and from those peers. All of
 * its work runs in order on its own task thread; messages from the link are queued there too.
 */
public class InterDeviceManager implements InterDeviceActivationControlInterface, InterDeviceHardwareAdaptor.MessageListener {
    private static final String TAG = InterDeviceManager.class.getSimpleName();
    /** Application-policy key (from the management server) that lets paired devices hold sub-containers. */
    public static final String POLICY_SUB_CONTAINERS_ALLOWED = "interDeviceSubContainersAllowed";

    /**
     * Holds one manager per local node address; both static accessors synchronize on the class,
     * and that lock guards this map.
     */
    private static final Map<String, InterDeviceManager> sInstances = new HashMap<>();

    /** The GD identity of this app, sent with every inter-device message. */
    public static class GDAppInfo {
        /**
         * Either field stays null when the manifest lacks the matching meta-data entry.
         */
        public String mGDAppID;
        public String mGDAppVersion;
    }

    /**
     * Every queued Runnable is posted through this messenger, and it is also handed to each
     * InterDeviceActivationControl.
     */
    private final Messenger mServiceMessenger;
    /**
     * One side-channel instance, shared by every activation control and send task this manager
     * creates.
     */
    private final SideChannelSignallingServiceImpl mSideChannel = new SideChannelSignallingServiceImpl();
    /**
     * Allows at most one activation at a time: each start drops the current one, and
     * activationResult clears it.
     */
    private InterDeviceActivationControl mActivationControl;
    private InterDeviceConnectedListener mConnectedListener;
    private InterDeviceSubContainerControlListener mSubContainerListener;
    private ServiceListener mServiceListener;
    private ServiceClientListener mServiceClientListener;
    private AppControl mAppControl;
    /** Connections to activated peers, by the peer's node-specific address. */
    private final Map<String, InterDeviceConnection> mConnections = new HashMap<>();

    /**
     * Package-private; createInstance is the route that keeps one manager per node. Registering as
     * the adaptor's message listener is what lets link messages reach the two onMessageReceived
     * methods.
     */
    InterDeviceManager() {
        IccManagerImpl tasks = new IccManagerImpl();
        tasks.initialize();
        mServiceMessenger = tasks.serviceMessenger;
        InterDeviceHardwareAdaptor.createInstance().setMessageListener(this);
    }

    /** The manager of this device (the link's local node), created on first call. */
    public static synchronized InterDeviceManager createInstance() {
        // Keyed by the link's local node address, so repeated calls on one device return the same
        // manager; the class lock makes the lookup and the insert one step.
        String node = InterDeviceHardwareAdaptor.createInstance().getLocalNode().getAddress();
        InterDeviceManager manager = sInstances.get(node);
        if (manager == null) {
            manager = new InterDeviceManager();
            sInstances.put(node, manager);
        }
        return manager;
    }

    /** The manager of this device, or null before createInstance. */
    public static synchronized InterDeviceManager getInstance() {
        // Looks up the same key as createInstance but never creates a manager, hence the possible
        // null.
        return sInstances.get(InterDeviceHardwareAdaptor.createInstance().getLocalNode().getAddress());
    }

    /** The app's GD identity as its manifest declares it (GDApplicationID, GDApplicationVersion meta-data). */
    public GDAppInfo getGDAppInfo() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        // Without an application context there is nothing to read, so null is returned instead of
        // an empty info.
        if (context == null) {
            return null;
        }
        GDAppInfo info = new GDAppInfo();
        try {
            // With no meta-data bundle or a missing package, the returned info has both fields
            // null instead of failing.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                info.mGDAppID = metaData.getString("GDApplicationID");
                info.mGDAppVersion = metaData.getString("GDApplicationVersion");
            }
        } catch (PackageManager.NameNotFoundException e) {
            GTLog.DBGPRINTF(12, TAG, "getGDAppInfo() no application info: " + e + "\n");
        }
        return info;
    }

    /**
     * Replaces any earlier listener; with null, activationResult skips the connected callback.
     */
    public void setInterDeviceConnectedListener(InterDeviceConnectedListener listener) {
        mConnectedListener = listener;
    }

    /**
     * With null, validation codes and activation results are not passed on from this manager.
     */
    public void setInterDeviceSubContainerListener(InterDeviceSubContainerControlListener listener) {
        mSubContainerListener = listener;
    }

    /**
     * Handed to each send and receive task when it is queued, so a later change affects only tasks
     * queued after it.
     */
    public void setServiceListener(ServiceListener listener) {
        mServiceListener = listener;
    }

    public void setServiceClientListener(ServiceClientListener listener) {
        mServiceClientListener = listener;
    }

    public void setAppControl(AppControl appControl) {
        mAppControl = appControl;
    }

    /** Whether the application policy lets a paired device hold a sub-container of this app. */
    public boolean isSubContainerAllowed() {
        // Only a Boolean true under the key counts; a missing entry, or a value of any other type
        // such as the string "true", reads as not allowed.
        return Boolean.TRUE.equals(GDAndroid.getInstance().getApplicationPolicy().get(POLICY_SUB_CONTAINERS_ALLOWED));
    }

    // ---- activation ----

    @Override
    public void startSubContainerActivation(final String appName) {
        // Queued so that a start runs in order with any step or validation response already
        // waiting on the task thread.
        queue(new Runnable() {
            @Override
            public void run() {
                GTLog.DBGPRINTF(16, TAG, "startSubContainerActivation(" + appName + ")\n");
                // Any activation in progress is reset and discarded first, so a second start
                // replaces it instead of joining it.
                dropActivationControl();
                // true marks this side as the one that started; processSubContainerActivation
                // passes false for an activation the peer started.
                mActivationControl = new InterDeviceActivationControl(mServiceMessenger, mSideChannel, InterDeviceManager.this, true);
                mActivationControl.startSubContainerActivation(appName);
            }
        });
    }

    @Override
    public void userValidationCodeResponse(final String codeEntered, final ValidationCodeResponse response) {
        queue(new Runnable() {
            @Override
            public void run() {
                // A response that arrives after activationResult or another start has dropped the
                // control is logged and ignored.
                if (mActivationControl == null) {
                    GTLog.DBGPRINTF(12, TAG, "userValidationCodeResponse() no activation in progress\n");
                    return;
                }
                mActivationControl.userValidationCodeResponse(codeEntered, response);
            }
        });
    }

    /** A step of an activation from a peer; the first step from a peer starts this side as responder. */
    public void processSubContainerActivation(final String appName, final String senderPackage, final String senderActivity, final Map<String, Object> annotations) {
        queue(new Runnable() {
            @Override
            public void run() {
                if (mActivationControl == null) {
                    // a late step of an activation already ended (e.g. the peer's DH commitment after a rejected code) starts none
                    if (SUBACT_Parameters.getInstance(annotations).messageID != InterDeviceActivationControl.ACTIVATION_DH_PUBLIC_KEY) {
                        GTLog.DBGPRINTF(12, TAG, "processSubContainerActivation() no activation in progress\n");
                        return;
                    }
                    // Only the DH public key message gets here with no activation; the new
                    // responder control is then given that same message below.
                    mActivationControl = new InterDeviceActivationControl(mServiceMessenger, mSideChannel, InterDeviceManager.this, false);
                }
                mActivationControl.processSubContainerActivation(appName, senderPackage, senderActivity, annotations);
            }
        });
    }

    /**
     * Without a listener, the code is not passed on from here.
     */
    void promptUserToAcceptValidationCode(String validationCode) {
        if (mSubContainerListener != null) {
            mSubContainerListener.onValidationCodeReady(validationCode);
        }
    }

    /** The end of an activation: on success the peer gets a connection under its node-specific address. */
    void activationResult(boolean success, String linkKey, int error, GTContainerInfo remoteContainerInfo) {
        GTLog.DBGPRINTF(16, TAG, "activationResult(" + success + ", " + error + ")\n");
        String address = null;
        if (success) {
            // When the address equals an existing key, the put replaces that connection and its
            // link key.
            address = InterDeviceUtils.createSpecificNodeGDWearAddress(remoteContainerInfo.mNativeBundleID, remoteContainerInfo.mDeviceID);
            synchronized (mConnections) {
                // Stored before the listeners run, so a connected listener can send to the address
                // at once.
                mConnections.put(address, new InterDeviceConnection(address, linkKey));
            }
        }
        // Cleared on success and on failure alike, so the next start or peer DH key message begins
        // a fresh activation.
        dropActivationControl();
        if (mSubContainerListener != null) {
            // Container info is passed only on success, as the listener's contract says it is null
            // otherwise.
            mSubContainerListener.onSubContainerActivationResult(success, error, success ? remoteContainerInfo : null);
        }
        if (success && mConnectedListener != null) {
            mConnectedListener.onInterDeviceConnected(address, remoteContainerInfo);
        }
    }

    private void dropActivationControl() {
        if (mActivationControl != null) {
            mActivationControl.resetActivationControl();
            mActivationControl = null;
        }
    }

    // ---- data ----

    /** The connection for an address: the one of its node, or for an address without node the only one of its app. */
    public InterDeviceConnection getConnection(String address) {
        synchronized (mConnections) {
            InterDeviceConnection connection = mConnections.get(address);
            // An exact key wins. An address that names a node but has no exact match returns null,
            // with no fallback to another node.
            if (connection != null || InterDeviceUtils.getNodeID(address) != null) {
                return connection;
            }
            // A node-less address is compared by generic form against every stored address. With
            // one stored address of that generic form, that connection is returned; with two, the
            // result is null because the choice would be ambiguous.
            String generic = InterDeviceUtils.createGenericAddress(address);
            for (InterDeviceConnection candidate : mConnections.values()) {
                if (generic.equals(InterDeviceUtils.createGenericAddress(candidate.getAddress()))) {
                    if (connection != null) {
                        return null;
                    }
                    connection = candidate;
                }
            }
            return connection;
        }
    }

    private InterDeviceConnection connectionForNode(String nodeID) {
        synchronized (mConnections) {
            for (InterDeviceConnection connection : mConnections.values()) {
                // A null nodeID matches nothing. When several connections share a node, the one
                // returned depends on HashMap iteration order.
                if (nodeID != null && nodeID.equals(InterDeviceUtils.getNodeID(connection.getAddress()))) {
                    return connection;
                }
            }
            return null;
        }
    }

    /** Sends a service request to an activated peer; returns its request id. */
    public String sendTo_interDevice(String address, String serviceID, String version, String method, Bundle bundle, String[] attachments,
            ICCController.ForegroundOption option) throws GTServicesException {
        InterDeviceConnection connection = getConnection(address);
        if (connection == null) {
            throw new GTServicesException(GTServicesException.Code.SERVICES_APP_NOT_FOUND, 0, "no activated device for " + address);
        }
        // A fresh random id for each request, returned to the caller so a reply can be matched to
        // it.
        String requestID = UUID.randomUUID().toString();
        String parameters;
        try {
            // Only the bundle's GDBundlePayLoad entry is sent; other keys are left out.
            parameters = IccJsonCommandProcessor.constructICCRequestJson(requestID, serviceID, version, method, payloadOf(bundle)).toString();
        } catch (JSONException e) {
            throw new GTServicesException(GTServicesException.Code.SERVICES_INVALID_PARAMS, 0, e.getMessage());
        }
        // The task uses the connection's own node-specific address, even when the caller passed a
        // generic one. The call returns once the task is queued, not once it is sent, so later
        // failures cannot reach this caller as exceptions. The trailing true marks a request,
        // while replyTo_interDevice passes false. option must not be null, because its ordinal is
        // taken here.
        queue(new InterDeviceSendDataTask(connection.getAddress(), IccCommand.INTER_DEVICE_DATA, requestID, parameters, attachments, mSideChannel,
                mServiceClientListener, mServiceListener, connection, option.ordinal(), true));
        return requestID;
    }

    /** Sends the reply to a request received from an activated peer. */
    public void replyTo_interDevice(String address, Bundle bundle, ICCController.ForegroundOption option, String[] attachments, String requestID)
            throws GTServicesException {
        InterDeviceConnection connection = getConnection(address);
        if (connection == null) {
            throw new GTServicesException(GTServicesException.Code.SERVICES_APP_NOT_FOUND, 0, "no activated device for " + address);
        }
        String parameters;
        try {
            // The reply carries the caller's requestID rather than a new one, so the peer can pair
            // it with its request.
            parameters = IccJsonCommandProcessor.constructICCResponseJson(requestID, payloadOf(bundle)).toString();
        } catch (JSONException e) {
            throw new GTServicesException(GTServicesException.Code.SERVICES_INVALID_PARAMS, 0, e.getMessage());
        }
        queue(new InterDeviceSendDataTask(connection.getAddress(), IccCommand.INTER_DEVICE_DATA, requestID, parameters, attachments, mSideChannel,
                mServiceClientListener, mServiceListener, connection, option.ordinal(), false));
    }

    private static Object payloadOf(Bundle bundle) {
        // A null bundle and a bundle without the entry both give a null payload.
        return bundle == null ? null : bundle.get("GDBundlePayLoad");
    }

    // ---- other ICC commands to and from peers ----

    /** Sends an ICC command to a peer device. */
    public void processSendRequest(String address, IccCommand command, boolean connect, boolean authorise, Map<String, Object> annotations,
            AuthDelegationClientEventsListener clientListener) {
        // Sent in order with all other work queued on the task thread.
        queue(new InterDeviceSendTask(address, command, connect, authorise, annotations, mSideChannel, null, null, null, null));
    }

    public void intentControlMessageReceived(Map<String, Object> annotations) {
        GTLog.DBGPRINTF(14, TAG, "intentControlMessageReceived() not handled\n");
    }

    public void processConReq(AuthDelegationServerEventsListener serverListener, String appName, String senderPackage, String senderActivity,
            Map<String, Object> annotations) {
        GTLog.DBGPRINTF(14, TAG, "processConReq(" + appName + ") not handled\n");
    }

    public void processConResp(AuthDelegationClientEventsListener clientListener, String appName, String senderPackage, String senderActivity,
            Map<String, Object> annotations) {
        GTLog.DBGPRINTF(14, TAG, "processConResp(" + appName + ") not handled\n");
    }

    // ---- messages from the link ----

    /** An ICC URL from a peer: read as the ICC layer reads a received intent. */
    @Override
    public void onMessageReceived(String sourceNodeID, String path, String url, String destination, String sender) {
        // A synthetic Intent carries the URL as data, and the sender, its application and the
        // destination in standard extras, so IccProtocol.onReceivedIntent can parse it as it would
        // an intent from another app.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, sender);
        intent.putExtra(Intent.EXTRA_CC, InterDeviceUtils.getApplication(sender));
        intent.putExtra(Intent.EXTRA_BCC, destination);
        IccSideChannelEvent event = IccProtocol.onReceivedIntent(intent, null);
        // Anything the parser does not accept as ICC is logged with the source node and dropped.
        if (event == null) {
            GTLog.DBGPRINTF(12, TAG, "onMessageReceived() not an ICC message from " + sourceNodeID + "\n");
            return;
        }
        // Only activation messages are acted on here; data arrives as Bundle frames through the
        // other overload.
        if (event.command == IccCommand.INTER_DEVICE_ACT) {
            processSubContainerActivation(event.appBundleId, event.senderAppPackage, event.senderActivityName, event.annotations);
        } else {
            GTLog.DBGPRINTF(14, TAG, "onMessageReceived() " + event.command + " not handled\n");
        }
    }

    /** A data frame from a peer: taken only from an activated peer's node. */
    @Override
    public void onMessageReceived(String sourceNodeID, String path, Bundle bundle) {
        // The path must equal the INTER_DEVICE_DATA command string; any other path is logged and
        // ignored.
        if (!IccCommand.INTER_DEVICE_DATA.toStr().equals(path)) {
            GTLog.DBGPRINTF(14, TAG, "onMessageReceived() " + path + " not handled\n");
            return;
        }
        // The peer is identified by the node named inside the bundle, not by sourceNodeID, which
        // is used only in the log. A missing entry gives null and therefore no connection.
        InterDeviceConnection connection = connectionForNode(bundle.getString("interd_sending_node"));
        if (connection == null) {
            GTLog.DBGPRINTF(12, TAG, "onMessageReceived() data from a device not activated: " + sourceNodeID + "\n");
            return;
        }
        // Missing string entries arrive as null and missing ints as 0, per Bundle's defaults.
        // Handling happens later on the task thread, after earlier work.
        queue(new InterDeviceDataReceivedTask(connection.getAddress(), IccCommand.INTER_DEVICE_DATA, bundle.getString("interd_data_request_id"),
                bundle.getString("interd_data_body"), bundle.getInt("interd_message_type"), bundle.getString("interd_data_filename"),
                mServiceListener, mServiceClientListener, mAppControl, connection, bundle.getInt("interd_front_request_type")));
    }

    /**
     * The boolean from queueTaskForExecution is not checked; if posting fails, the task is lost
     * after a log there.
     */
    private void queue(Runnable task) {
        InterDeviceHelpers.queueTaskForExecution(mServiceMessenger, task);
    }
}
