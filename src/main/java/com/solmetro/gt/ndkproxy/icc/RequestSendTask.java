/*
 * Runs on the ICC service thread and turns one request into a side-channel send. run copies the
 * caller's annotations and adds the request id; for a connect request it asks the client listener
 * for certificate data through addConnectionData, and for an authorizing request it stores a new
 * DH container in the manager's DH store. Only then does it send, pass the raw result to the sent
 * listener, and map a failing result to the connect or authorize listener. addConnectionData also
 * writes certificates onto the IccConnection found for the peer, which a later STREAM_PUSH reads
 * back.
 */
package com.solmetro.gt.ndkproxy.icc;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.AuthDelegationClientEventsListener;
import com.solmetro.gt.icc.GTInteger;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.OnSideChannelDataSentListener;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.util.ByteArrayBuffer;
import com.solmetro.gt.utils.IccAppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one side-channel request on the ICC service thread, adding what the command needs:
 * a connecting CON_REQ carries this app's client certificate and enterprise user number (from the
 * client listener); a STREAM_PUSH opens the local server and carries its port and both
 * certificates; an authorizing CON_REQ/ACT_REQ/CSR_REQ carries a fresh DH public key, whose
 * container is kept under the peer's address for its answer. A send that fails is reported to
 * the client (connect) or auth delegation (authorize) listener.
 */
public class RequestSendTask implements Runnable {
    private static final String TAG = "RequestSendTask";
    private final IccAppInfo appInfo;
    private final IccCommand command;
    private final String requestID;
    /**
     * connect and authorise pick which extra data is added and which listener hears of a failure;
     * both may be set.
     */
    private final boolean connect;
    private final boolean authorise;
    private final Map<String, Object> annotations;
    private final SideChannelSignallingServiceImpl sideChannel;
    private final ServiceClientListener serviceClientListener;
    private final AuthDelegationClientEventsListener authListener;
    private final OnSideChannelDataSentListener sentListener;

    public RequestSendTask(IccAppInfo appInfo, IccCommand command, String requestID, boolean connect, boolean authorise,
            Map<String, Object> annotations, SideChannelSignallingServiceImpl sideChannel, ServiceClientListener serviceClientListener,
            AuthDelegationClientEventsListener authListener, OnSideChannelDataSentListener sentListener) {
        this.appInfo = appInfo;
        this.command = command;
        this.requestID = requestID;
        this.connect = connect;
        this.authorise = authorise;
        this.annotations = annotations;
        this.sideChannel = sideChannel;
        this.serviceClientListener = serviceClientListener;
        this.authListener = authListener;
        this.sentListener = sentListener;
    }

    @Override
    public void run() {
        String address = appInfo.getApplicationName();
        // Works on a copy so the caller's map is never changed; null annotations give an empty
        // map.
        Map<String, Object> sent = annotations == null ? new HashMap<String, Object>() : new HashMap<String, Object>(annotations);
        if (requestID != null) {
            // Overwrites any requestId the caller put in annotations.
            sent.put("requestId", requestID);
        }
        // With no client listener the connection data step is skipped and the request still goes
        // out. If the listener is not ready, the error is reported and nothing is sent.
        if (connect && serviceClientListener != null && !addConnectionData(address, sent)) {
            serviceClientListener.onConnectionError(address, 500, "not ready to connect", requestID);
            return;
        }
        if (authorise && (command == IccCommand.CON_REQ || command == IccCommand.ACT_REQ || command == IccCommand.CSR_REQ)) {
            GTContainerCrypto dhContainer = new GTContainerCrypto();
            // Stored before the send, keyed by the peer's address, so it is in place when the
            // answer comes back.
            IccManager.getInstance().getDHStore().put(address, dhContainer);
            sent.put("serverPublic", dhContainer.getPublicKey());
        }
        int result = sideChannel.sendSideChannelData(address, appInfo, "sc2", ICCCoreProtocolHelpers.versionFor(appInfo), command, sent);
        GTLog.DBGPRINTF(16, TAG, "run(): " + command + " to " + address + " result " + result + "\n");
        if (sentListener != null) {
            sentListener.onSideChannelDataSent(address, command, result);
        }
        // Only 1 and 6 count as sent. A connect failure goes only to the client listener even when
        // authorise is also set; e.g. result 0 on a connect request gives
        // onConnectionError(address, 500, "side channel send failed (0)", requestID).
        if (result != 1 && result != 6) {
            if (connect && serviceClientListener != null) {
                serviceClientListener.onConnectionError(address, 500, "side channel send failed (" + result + ")", requestID);
            } else if (authorise && authListener != null) {
                authListener.onAuthDelegationResponse(null, address, false, -1, "side channel send failed (" + result + ")");
            }
        }
    }

    private boolean addConnectionData(String address, Map<String, Object> sent) {
        ByteArrayBuffer certificate = new ByteArrayBuffer(1024);
        GTInteger enterpriseUserNumber = new GTInteger(0);
        // The listener fills certificate and enterpriseUserNumber; false aborts the whole request.
        if (!serviceClientListener.onReadyToConnect(address, certificate, null, null, enterpriseUserNumber)) {
            return false;
        }
        byte[] ownCertificate = certificate.toByteArray();
        IccConnection ic = IccManager.connectionForApp(address);
        if (command == IccCommand.STREAM_PUSH) {
            // STREAM_PUSH needs a known connection whose local server starts; its port and the
            // clientCert held on the connection go out with this app's certificate as serverCert.
            if (ic == null || !ic.createServer()) {
                return false;
            }
            ic.serverCert = ownCertificate;
            sent.put("serverCert", ownCertificate);
            sent.put("clientCert", ic.clientCert);
            sent.put("port", ic.getPort());
        } else {
            // Without a known connection the certificate is only sent, not recorded.
            if (ic != null) {
                ic.clientCert = ownCertificate;
            }
            sent.put("clientCert", ownCertificate);
            sent.put("enterpriseUserNumber", enterpriseUserNumber.getValue());
        }
        return true;
    }
}
