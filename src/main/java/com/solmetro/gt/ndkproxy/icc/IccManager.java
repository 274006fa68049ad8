package com.solmetro.gt.ndkproxy.icc;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.solmetro.gt.background.IccActivityLifecycleListener;
import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.ActivationDelegationClientListener;
import com.solmetro.gt.icc.ActivationDelegationServerListener;
import com.solmetro.gt.icc.AppContainerState;
import com.solmetro.gt.icc.AppControl;
import com.solmetro.gt.icc.AuthDelegationClientEventsListener;
import com.solmetro.gt.icc.AuthDelegationServerEventsListener;
import com.solmetro.gt.icc.CertificateSigningRequestClientListener;
import com.solmetro.gt.icc.CertificateSigningRequestServerListener;
import com.solmetro.gt.icc.FrontParams;
import com.solmetro.gt.icc.GTBox;
import com.solmetro.gt.icc.GTInteger;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.GTServicesException.Code;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccCoreProtocolTag;
import com.solmetro.gt.icc.IccManagerState;
import com.solmetro.gt.icc.IccManagerStateListener;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.IccSenderData;
import com.solmetro.gt.icc.IccSideChannelEvent;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.icc.OnSideChannelDataSentListener;
import com.solmetro.gt.icc.ReauthClientListener;
import com.solmetro.gt.icc.ReauthServerListener;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.icc.ServiceListener;
import com.solmetro.gt.icc.impl.IccRequestQueue;
import com.solmetro.gt.interdevice_icc.InterDeviceManager;
import com.solmetro.gt.interdevice_icc.InterDeviceUtils;
import com.solmetro.gt.ndkproxy.GTInit;
import com.solmetro.gt.ndkproxy.icc.migration.AuthDelMigrationResponseHandler;
import com.solmetro.gt.ndkproxy.icc.migration.AuthDelegationMigrationListener;
import com.solmetro.gt.ndkproxy.icc.reauth.client.ReauthRequestToSend;
import com.solmetro.gt.ndkproxy.icc.reauth.client.ReauthResponseToHandle;
import com.solmetro.gt.ndkproxy.icc.reauth.server.ReauthRequestToHandle;
import com.solmetro.gt.ndkproxy.icc.reauth.server.ReauthResponseToSend;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.ndkproxy.util.GTUtils;
import com.solmetro.gt.util.ByteArrayBuffer;
import com.solmetro.gt.utils.CONREQ_Parameters;
import com.solmetro.gt.utils.CONRESP_Parameters;
import com.solmetro.gt.utils.FeatureSetBridge;
import com.solmetro.gt.utils.IccAppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is built, by createInstance; both constructors are private, so the single
 * IccManagerImpl binding made in the constructor is the one every posted task goes through.
 */
public final class IccManager {
    private static final String TAG = "IccManager";
    
    static final long WAIT_TIMEOUT_MS = 20000;
    
    /**
     * Result codes handed to the auth delegation client listener: 5 by tryMigrate on MIGRATE, 4 by
     * processConResp when the auth enterprise user check fails and the listener reports a nonzero
     * status, 1 by tryMigrate on LOCK.
     */
    static final int ICC_ERROR_SHOULD_MIGRATE_CONTAINER = 5;
    static final int ICC_ERROR_ENTERPRISE_USER_NOT_MATCH = 4;
    static final int ICC_ERROR_FAILURE_SECURITY = 1;

    /**
     * Set through setFeatureSetBridge; processConReq puts the local feature set into auth answers
     * and processConResp hands a received one to it, so it must be set before any auth traffic is
     * served or answered.
     */
    private FeatureSetBridge featureSetBridge;
    
    /**
     * One pass over the queued work. It runs on its own thread, so the sleeps below do not hold up
     * the caller of processPendingRequests. First each request queued by sendTo_intraDevice is
     * resent through sendRequestTo, then each reply queued by replyTo_intraDevice through
     * sendReplyTo. Entries that were sent, retried once or followed by a FRONT attempt are removed
     * at the end; entries after a break, and requests that failed with an exception other than
     * GTServicesException, stay queued for the next pass.
     */
    class RequestQueueProcessor extends Thread {
        @Override
        public void run() {
            // Already set by processPendingRequests before start; it is cleared only when this
            // pass finishes, which keeps a second pass from starting while this one sleeps.
            requestQueueProcessingNow = true;
            ArrayList<IccRequestObject> donePendingRequests = new ArrayList<IccRequestObject>();
            
            ArrayList<IccRequestObject> requestSnapshot;
            // The copy is taken under the list's lock and then walked without it, so sendTo can
            // queue new requests while this pass sleeps or sends; those new entries are not in the
            // snapshot and survive the removeAll below.
            synchronized (pendingRequests) {
                requestSnapshot = new ArrayList<IccRequestObject>(pendingRequests);
            }
            int n = requestSnapshot.size();
            for (int i = 0; i < n; i++) {
                GTLog.DBGPRINTF(16, "IccManager", "queueProcessor:run()\n");
                IccRequestObject cor = requestSnapshot.get(i);
                // The option was stored as its ordinal, so it is rebuilt here; the ordinal must
                // still map to the same constant.
                ICCController.ForegroundOption option = ICCController.ForegroundOption.createFromOrdinal(cor.optionOrdinal);
                
                try {
                    sendRequestTo(cor.applicationName, cor.requestId, cor.serviceName, cor.operationName, cor.argument, cor.bundle, cor.attachments, option);
                    donePendingRequests.add(cor);
                } catch (GTServicesException gse) {
                    // Busy peer: one retry after 5 s. The entry counts as done whether or not the
                    // retry succeeds, so a second failure is only logged and the request is
                    // dropped from the queue.
                    if (gse.getMajor() == Code.SERVICES_IN_USE) {
                        try {
                            GTLog.DBGPRINTF(16, "IccManager", "queueProcessor:replyTo retrying\n");
                            Thread.sleep(5000);
                            sendRequestTo(cor.applicationName, cor.requestId, cor.serviceName, cor.operationName, cor.argument, cor.bundle, cor.attachments, option);
                            GTLog.DBGPRINTF(16, "IccManager", "*** queueProcessor schedule retry success ***\n");
                        } catch (Throwable tr) {
                            GTLog.DBGPRINTF(16, "IccManager", "*** queueProcessor schedule retry fail ***\n");
                        }
                        donePendingRequests.add(cor);
                    } else if (gse.getMajor() == Code.SERVICES_SENDING_APP_IN_BACKGROUND) {
                        // The sending app was in the background. isPendingFrontRequest consumes
                        // the entry sendRequestTo recorded when bringToFront failed; if there is
                        // one, a FRONT command is sent after 1 s and the queued request counts as
                        // done.
                        String appName = isPendingFrontRequest(cor.requestId);
                        if (appName != null) {
                            try {
                                GTLog.DBGPRINTF(16, "IccManager", "queueProcessor:bringtoFront retrying\n");
                                Thread.sleep(1000);
                                sendRequestUsingV2(appName, null, false, false, true, null/*annotations*/, IccCommand.FRONT, null/*requestID*/, false);
                            }
                            catch (Throwable tr) {
                                GTLog.DBGPRINTF(16, "IccManager", "*** queueProcessor schedule bringtoFront fail ***");
                            }
                            donePendingRequests.add(cor);
                        } else {
                            // No recorded front request: the client listener gets a local error,
                            // the connection is dropped and the pass stops. Entries not yet
                            // reached keep their place in the queue for the next pass.
                            String errorMessage = "error sending request: " + gse.getMessage();
                            sendLocalIccErrorMessage(true, cor.applicationName, errorMessage);
                            removeConnection(cor.applicationName);
                            break;
                        }
                    } else {
                        // Any other GTServicesException, for example SERVICES_GENERAL from
                        // sendRequestTo when no connection exists, ends the pass the same way.
                        GTLog.DBGPRINTF(12, "IccManager", "queueProcessor:sendTo caught exception: " + gse.getMessage() + " " + gse + "\n");
                        String errorMessage = "error sending request: " + gse.getMessage();
                        sendLocalIccErrorMessage(true, cor.applicationName, errorMessage);
                        removeConnection(cor.applicationName);
                        break;
                    }
                } catch (Exception e) {
                    // Other exceptions are only logged; the entry is not marked done, so it stays
                    // queued and the loop moves on to the next one.
                    GTLog.DBGPRINTF(13, "IccManager", "*** throwable not GTServicesException ***" );
                }				
            }
            
            // Only the entries handled in this pass are removed, matched by object identity since
            // IccRequestObject does not override equals.
            synchronized (pendingRequests) {
                pendingRequests.removeAll(donePendingRequests);
                GTLog.DBGPRINTF(12, "IccManager", "queueProcessor:count after clear"+pendingRequests.size()+"\n");
            }
            
            // Replies are handled the same way, except that the loop indexes the live list up to
            // the size read here rather than a snapshot.
            ArrayList<IccResponseObject> donePendingResponses = new ArrayList<IccResponseObject>();
            
            n = pendingResponses.size();
            for (int i = 0; i < n; i++) {
                IccResponseObject ror = pendingResponses.get(i);
                ICCController.ForegroundOption option = ICCController.ForegroundOption.createFromOrdinal(ror.optionOrdinal);
                
                try {
                    sendReplyTo(ror.applicationName, ror.bundle, option, ror.attachments, ror.requestId);
                    donePendingResponses.add(ror);
                } catch (GTServicesException gse) {
                    // Busy peer: one retry after 5 s, and the reply is dropped whatever the retry
                    // does; a failed retry is not even logged.
                    if (gse.getMajor() == Code.SERVICES_IN_USE) {
                        try {
                            GTLog.DBGPRINTF(16, "IccManager", "queueProcessor:replyTo retrying\n");
                            Thread.sleep(5000);
                            sendReplyTo(ror.applicationName, ror.bundle, option, ror.attachments, ror.requestId);
                        } catch (Throwable tr) {}
                        
                        donePendingResponses.add(ror);
                    } else if (gse.getMajor() == Code.SERVICES_SENDING_APP_IN_BACKGROUND) {
                        // sendReplyTo throws this after the reply was already written when its
                        // bringToFront failed, having recorded the request id first; the FRONT
                        // retry below consumes that record.
                        GTLog.DBGPRINTF(16, "IccManager", "queueProcessor:SERVICES_SENDING_APP_IN_BACKGROUND\n");
                        String appName = isPendingFrontRequest(ror.requestId);
                        if (appName != null) {
                            try {
                                GTLog.DBGPRINTF(16, "IccManager", "queueProcessor:bringtoFront retrying\n");
                                Thread.sleep(1000);
                                sendRequestUsingV2(appName, null, false, false, true, null/*annotations*/, IccCommand.FRONT, null/*requestID*/, false);
                            }
                            catch (Throwable tr) {
                                GTLog.DBGPRINTF(16, "IccManager", "*** queueProcessor schedule bringtoFront fail ***" );
                            }	
                            donePendingResponses.add(ror);
                        } else {
                            String errorMessage = "error sending request: " + gse.getMessage();
                            sendLocalIccErrorMessage(true, ror.applicationName, errorMessage);
                            removeConnection(ror.applicationName);
                            
                            break;
                        }
                    } else {
                        // Unlike the request loop, this branch reports through the service
                        // listener (isClient false) with an "error sending response" message
                        // before dropping the connection and stopping the pass.
                        GTLog.DBGPRINTF(12, "IccManager", "queueProcessor:replyTo caught exception: "+gse+"msg: "+gse.getMessage()+" " + gse + "\n");
                        String errorMessage = "error sending response: " + gse.getMessage();
                        sendLocalIccErrorMessage(false, ror.applicationName, errorMessage);
                        removeConnection(ror.applicationName);
                        
                        break;
                    }
                }
            }
            
            // Replies added while the pass ran are not in the done list and stay for the next
            // pass.
            pendingResponses.removeAll(donePendingResponses);
            
            // Cleared last so the next processPendingRequests call can start a fresh pass.
            requestQueueProcessingNow = false;
        }
    }
    
    /**
     * Snapshot of a sendTo call that waits in pendingRequests until its connection is up (or is refused).
     * optionOrdinal must round-trip through ForegroundOption.createFromOrdinal.
     */
    private class IccRequestObject {
        public String applicationName;
        public String requestId;
        public String serviceName;
        public String operationName;
        public String argument;
        public Bundle bundle;
        public Integer optionOrdinal;
        public String[] attachments;
        
        /**
         * option is the ordinal of the caller's ForegroundOption, as sendTo_intraDevice passes it.
         */
        IccRequestObject(String applicationName, String requestId, String serviceName, String operationName, String argument, Bundle bundle, String[] attachments, 
                Integer option) {
            this.applicationName = applicationName;
            this.requestId = requestId;
            this.serviceName = serviceName;
            this.operationName = operationName;
            this.argument = argument;
            this.bundle = bundle;
            this.optionOrdinal = option;
            this.attachments = attachments;
        }
    }
    
    /**
     * Snapshot of a replyTo call that waits in pendingResponses while the connection is
     * re-established by CON_REQ or STREAM_PUSH; the queue processor replays it through sendReplyTo
     * with the option rebuilt from optionOrdinal.
     */
    private class IccResponseObject {
        public String applicationName;
        public String requestId;
        public Bundle bundle;
        public Integer optionOrdinal;
        public String[] attachments;
        
        IccResponseObject(String applicationName, String requestId, Bundle bundle, String[] attachments, Integer option) {
            this.applicationName = applicationName;
            this.requestId = requestId;
            this.bundle = bundle;
            this.optionOrdinal = option;
            this.attachments = attachments;
        }
    }
    
    /**
     * Set once by createInstance and never cleared; getInstance throws until then.
     */
    private static IccManager _instance;
    
    /**
     * The listener fields below are filled by one-shot setters that throw
     * ListenerAlreadySetException on a second call, so none can be swapped once set. Several
     * handlers call them directly, so each must be set before the command that uses it can arrive.
     */
    ServiceListener _serviceListener;
    ServiceClientListener _serviceClientListener;
    ActivationDelegationServerListener _actDelegServerListener;
    ActivationDelegationClientListener _actDelegClientListener;
    private AppControl _appControl;
    CertificateSigningRequestClientListener _csrClientListener;
    CertificateSigningRequestServerListener _csrServerListener;
    AuthDelegationClientEventsListener _authDelegClientListener;
    /**
     * Consulted only by tryMigrate; while it is null a migration response produces no delegation
     * callback, just a log line.
     */
    private AuthDelMigrationResponseHandler migrationResponseHandler;
    AuthDelegationMigrationListener _authDelMigrationListener;    
    AuthDelegationServerEventsListener _authDelegServerListener;	
    ReauthClientListener _reauthClientListener;
    ReauthServerListener _reauthServerListener;

    /**
     * Handler target for posted tasks (requests, replies, incoming intents, state updates); set
     * from IccManagerImpl in instigateServiceBinding and not changed afterwards.
     */
    private Messenger _serviceMessenger;
    /**
     * Becomes true once IccManagerImpl has been created; sendRequestUsingV2 and
     * sendResponseUsingV2 throw SERVICES_GENERAL while it is false, and instigateServiceBinding
     * throws if it is already true.
     */
    private boolean _boundToService;
    private boolean _serviceCallbackReceived;
    
    /**
     * Guarded by its own monitor, which the queue processor, addRequestToQueue,
     * removeRequestFromQueue, clearQueues and the background cleanup in sendRequestUsingV2 all
     * take.
     */
    private ArrayList<IccRequestObject> pendingRequests;
    /**
     * Filled by replyTo_intraDevice and drained by the queue processor; addResponseToQueue locks
     * the instance rather than this list.
     */
    private ArrayList<IccResponseObject> pendingResponses;
    /**
     * True from the moment processPendingRequests starts a pass until that pass ends.
     */
    boolean requestQueueProcessingNow;
    
    /**
     * Crypto containers keyed by peer: processActReq and processCsrReq store under the sender
     * package, processConReq under the application name, and the version V2 activation and CSR
     * answers look up package plus "." plus activity. removeConnection drops only the entry under
     * the exact id it is given.
     */
    private static final HashMap<String, GTContainerCrypto> _dhContainerStore = new HashMap<String, GTContainerCrypto>();
    /**
     * processConReq moves the container it replaces into this map, and processConResp falls back
     * to it when the current container cannot extract the auth key.
     */
    private static final HashMap<String, GTContainerCrypto> _dhContainerStoreBackup = new HashMap<String, GTContainerCrypto>();
    /**
     * Maps a request id to the application to bring forward after bringToFront failed during a
     * send or reply; isPendingFrontRequest reads and removes an entry in one step.
     */
    private static final HashMap<String, String> _pendingFrontRequest = new HashMap<String, String>();
    
    /**
     * Handles addresses for which InterDeviceUtils.isInterDeviceAddress is true; sendTo, replyTo,
     * sendRequestUsingV2 and the INTER_DEVICE_* commands go to it instead of the local socket
     * path.
     */
    InterDeviceManager _interDeviceManager;
    
    /**
     * Set by setIccRequestQueue; processConResp and the finally block of onSideChannelData query
     * it, so it must be set before side-channel data is handled.
     */
    private IccRequestQueue _iccRequestQueue;
    /**
     * _state and _stateListeners are only touched while holding ICC_MANAGER_STATE_LOCK.
     */
    private IccManagerState _state;
    private Set<IccManagerStateListener> _stateListeners;
    private Object ICC_MANAGER_STATE_LOCK;
    
    /**
     * Created once by instigateServiceBinding, which takes its messenger.
     */
    IccManagerImpl iccManagerImpl = null;
    
    /**
     * Passed to each RequestSendTask and ResponseSendTask; it stays null if
     * setOnSideChannelDataSentListener was never called.
     */
    private OnSideChannelDataSentListener sideChannelDataSentListener;
    /**
     * Package id registered by registerCurrentAuthDelegate; used to spot a CON_REQ from the
     * delegate itself, to check migration responses, to choose the id an auth key is reported
     * under, and passed to the reauth handlers. Null means none registered.
     */
    private String _currentAuthDelegateBundleId;
    
    /*
     * Peer certificates and enterprise user match results of closed
     * connections, kept so that a later connection to the same peer can
     * reuse them.
     */
    private static Map<String, byte[]> certificateCache
        = new HashMap<String, byte[]>();
    
    /**
     * Looked up by peer id in sendTo_intraDevice and processStreamPush; a missing entry is treated
     * as no match.
     */
    private static Map<String, Boolean> enterpriseMatchCache
        = new HashMap<String, Boolean>();
    
    /**
     * Set by setSideChannelService; used both to resolve application info through
     * canSendSideChannelData and to send answers, so it must be set before sending or handling
     * commands.
     */
    SideChannelSignallingServiceImpl _sideChannel;
        
    public AppControl getAppControl() {
        return _appControl;
    }

    /**
     * The checks run in a fixed order, so the most severe state wins: a container that is both
     * wiped and unprovisioned yields 510, not 504. Zero means usable. The codes pair with the
     * texts in getMessageForErrorCode and are what processConReq and processStreamPush send back.
     */
    public static int getErrorForContainerState(AppContainerState state) {
        if(state.isWiped()) {
            return 510;
        }

        if(state.isRemoteLocked()) {
            return 509;
        }

        if(!state.isProvisioned()) {
            return 504;
        }

        return 0;
    }

    private IccManager() {
        
    }
    
    /**
     * The queues, locks and state are created before binding, so the lock objects exist before any
     * task can come back through the messenger.
     */
    private IccManager(AppControl appControl) {
        _appControl = appControl;
        
        pendingRequests = new ArrayList<IccRequestObject>(4);
        pendingResponses = new ArrayList<IccResponseObject>(4);
        requestQueueProcessingNow = false;
        
        ICC_MANAGER_STATE_LOCK = new Object();
        m_syncReceiveObject = new Object();
        m_syncSendObject = new Object();
        _stateListeners = new HashSet<IccManagerStateListener>();
        _state = new IccManagerState();
        
        // Throws RuntimeException if already bound; a freshly built instance never is.
        instigateServiceBinding();
    }
    
    /**
     * The list lock is the one the queue processor takes; the instance lock also orders this
     * against other synchronized methods such as sendTo.
     */
    private synchronized void addRequestToQueue(IccRequestObject cor) {
        synchronized (pendingRequests) {
            pendingRequests.add(cor);
        }
    }
    
    /**
     * Locks the instance, not the list.
     */
    private synchronized void addResponseToQueue(IccResponseObject ror) {
        pendingResponses.add(ror);
    }
    
    private static boolean arrayEqualsWithLength(byte[] arrayP, byte[] arrayQ, int len) {
        if (arrayP == null || arrayQ == null) {
            return false;
        }
        if (arrayP == arrayQ) {
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (arrayP[i] != arrayQ[i]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Either side null counts as a mismatch, even when both are null, so a connection that never
     * recorded a certificate cannot pass; otherwise a byte-wise compare. Example: {1,2} and {1,2}
     * match, {1,2} and {1,2,3} do not.
     */
    private static boolean certificatesMatch(byte[] certA, byte[] certB) {
        if (certA == null || certB == null) {
            return false;
        }
        return Arrays.equals(certA, certB);
    }            
    
    /**
     * Used by sendResponseUsingV2 when an answer must not go out from the background: only the
     * connection is dropped, and nothing is queued for later.
     */
    private void cleanupInBackground(String applicationName) {
        GTLog.DBGPRINTF(14, "IccManager", "In Background so not sending Response\n");
        String appName = applicationName;
        IccConnection ic = connectionForApp(appName);

        if (ic != null) {
            GTLog.DBGPRINTF(16, "IccManager", "Remove connection\n");
            removeConnection(appName);
        }
    }
    
    /**
     * Used by shutDownICC; the request list is cleared under its own lock, the reply list without
     * one.
     */
    private void clearQueues() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
        pendingResponses.clear();
    }
    
    /**
     * Lookup tolerant of the application-name endings listed in IccCoreProtocolTag. After an exact
     * miss each ending E is tried in order: if the name does not contain E, name+E is looked up
     * and returned if found, else the next ending is tried; if the name does contain E, the part
     * before its last occurrence is looked up and that result, even null, is returned at once. So
     * with ending E, "p" finds a connection stored as "pE" and "pE" finds one stored as "p". Null
     * input gives null.
     */
    public static IccConnection connectionForApp(String application) {
        GTLog.DBGPRINTF(16, "IccManager", "IccManager.connectionForApp IN: Application: " + application + "\n");
        if (application == null) {
            GTLog.DBGPRINTF(13, "IccManager", "IccManager.connectionForApp application == null\n");
            return null;
        }
                
        Map<String, IccConnection> connectionStore = IccConnectionStore.getConnections(); 
        
        IccConnection ic = connectionStore.get(application);
        
        if (ic == null) {
            for (String appending: IccCoreProtocolTag.IccApplicationEndings) {
                int i = application.lastIndexOf(appending);
                
                if (-1 == i) {
                    String iccApp = application.concat(appending);
                    IccConnection matchedConnection = connectionStore.get(iccApp);                    
                        
                    if (matchedConnection != null) {
                        GTLog.DBGPRINTF(16, "IccManager", "IccManager.connectionForApp: matched connection: " + iccApp + "\n");
                        return matchedConnection;
                    }
                } else {
                    String packageName = application.substring(0, i);                    
                    IccConnection matchedConnection = connectionStore.get(packageName);
                    GTLog.DBGPRINTF(16, "IccManager", "IccManager.connectionForApp : package name = " + packageName + "\n");
                    return matchedConnection;
                }
            }
        }
        
        return ic;
    }
    
    /**
     * Falls back to the package key when the application lookup misses, then also stores that
     * connection under the application name. One connection can therefore sit under several keys,
     * which is why removeConnection removes by value.
     */
    static IccConnection connectionForAppOrPackage(String application, String packageName) {
        IccConnection ic = connectionForApp(application);
        if (ic == null) {
            Map<String, IccConnection> connectionStore = IccConnectionStore.getConnections();
            ic = connectionStore.get(packageName);
            if (ic != null) {
                // Store under the application name too so later lookups find it directly.
                connectionStore.put(application, ic);
            }
            
        }
        return ic;
    }
    
    /**
     * A second call returns the existing instance and ignores its appControl argument.
     */
    public synchronized static IccManager createInstance(AppControl appControl) {
        GTLog.DBGPRINTF(16, "IccManager", "+ createInstance()\n");
        if (_instance == null) {
            _instance = new IccManager(appControl);
        }
        GTLog.DBGPRINTF(16, "IccManager", "- createInstance()\n");
        return _instance;
    }
    
    /**
     * Throws RuntimeException until createInstance has run.
     */
    public static synchronized IccManager getInstance() {
        GTLog.DBGPRINTF(19, "IccManager", "+ getInstance()\n");
        if (_instance == null) {
            throw new RuntimeException("IccManager hasn't yet been created.");
        }
        GTLog.DBGPRINTF(19, "IccManager", "- getInstance()\n");
        return _instance;
    }
    
    /**
     * Null when the name is null or has no connection; error callbacks pass this value so the
     * listener can tell which request failed.
     */
    private String getLastRequestID(String applicationName) {
        String lastSentRequestID = null;
        if (applicationName != null) {
            IccConnection connection = connectionForApp(applicationName);
            if(connection != null) {
                lastSentRequestID = connection.lastSentRequestID;
            }            
        }
        return lastSentRequestID;

    }
    
    private String getMessageForErrorCode(int errorCode) {
        switch (errorCode) {
            case 504:
                return "Application not activated";
            case 509:
                return "Application remote locked";
            case 510:
                return "Application wiped";
            default:
                return "Unspecified error";
        }
    }
        
    /**
     * Starts at 0, so the first request id ends in _1; it is advanced only inside the synchronized
     * sendTo_intraDevice.
     */
    private int requestNumber;
    
    private int getNewRequestNumber() {      
        return ++requestNumber;
    } 
    
    /**
     * Never returns normally; callers that carry on after it rely on the throw.
     */
    private void handleApplicationNotInstalled(String applicationName) throws GTServicesException {
        String extraDetails = "IccManager::sendResponseUsingV2: cannot open the URL resource for custom scheme: " + applicationName
                + ".sc2 Ensure that an application is installed that responds to the custom URL scheme.\n";
        GTLog.DBGPRINTF(12, "IccManager", "sendResponseUsingV2( " + applicationName + " ) OUT: "+ extraDetails +"\n");
        throw new GTServicesException(Code.SERVICES_APP_NOT_FOUND, 0, extraDetails);
    }
    
    /**
     * IccManagerImpl is created and initialized at most once, and its messenger becomes the target
     * of the posted tasks.
     */
    private void instigateServiceBinding() {
        GTLog.DBGPRINTF(16, "IccManager", "IccManager.instigateServiceBinding() IN:\n");
        if (_boundToService == true) {
            GTLog.DBGPRINTF(12, "IccManager", "IccManager.instigateServiceBinding() - called when already bound.\n");
            throw new RuntimeException("instigateServiceBinding() called when already bound");
        }
        
        GTLog.DBGPRINTF(16, "IccManager", "IccManager.instigateServiceBinding() starting...\n");
        if(iccManagerImpl == null) {
            iccManagerImpl = new IccManagerImpl();
            iccManagerImpl.initialize();
            _serviceMessenger = iccManagerImpl.serviceMessenger;
            _boundToService = true;
        }
        
        GTLog.DBGPRINTF(16, "IccManager", "IccManager.instigateServiceBinding() ...bound\n");
        GTLog.DBGPRINTF(16, "IccManager", "IccManager.instigateServiceBinding() OUT\n");
    }

    /**
     * Exact match first; otherwise the first ending from IccApplicationEndings found in the
     * registered id is cut off at its last occurrence and the prefix compared, and no later ending
     * is tried. False whenever no delegate is registered. Example with ending E: registered "pE"
     * matches package "p".
     */
    private boolean isAuthDelegateNativeIdPackageMatch(String packageName) {
        if(_currentAuthDelegateBundleId != null) {
            if(_currentAuthDelegateBundleId.equals(packageName)) {
                return true;
            } else {
                for (String appending: IccCoreProtocolTag.IccApplicationEndings) {
                    int i = _currentAuthDelegateBundleId.lastIndexOf(appending);
                    
                    if (-1 != i) {
                        return _currentAuthDelegateBundleId.substring(0, i).equals(packageName);
                    }
                }
            }
        }
        
        GTLog.DBGPRINTF(13, "IccManager", "isAuthDelegateNativeIdPackageMatch: package name doesn't match: currentAuthDelegateBundleId = " + 
                _currentAuthDelegateBundleId + ", packageName = " + packageName + "\n");
        
        return false;
    }
    
    /**
     * A response counts as migration only when all three hold: the name carries the service-class
     * marker, at least one of the two enterprise-match flags is explicitly FALSE (null does not
     * count), and the package in front of the marker is the registered auth delegate.
     */
    private boolean isMigrationResponse(CONRESP_Parameters cRParameters, String applicationName) {
        if (!applicationName.contains("com.solmetro.gd.service.GDIccService")) {
            GTLog.DBGPRINTF(13, "IccManager", "isMigrationResponse: Icc version mismatch\n");
            return false;
        }
        
        boolean migration = Boolean.FALSE.equals(cRParameters.enterpriseUserMatch) || Boolean.FALSE.equals(cRParameters.strictEnterpriseUserMatch);
        if (!migration) {
            return false;
        }
        
        int endIndex = applicationName.indexOf("com.solmetro.gd.service.GDIccService");
        // The package is everything before the marker minus the separating dot: for "p.q."
        // followed by the marker, indexOf gives 4 and substring(0, 3) gives "p.q".
        String authDelegatePackageName = applicationName.substring(0, endIndex - 1 /*subtract 1 to remove the '.' at the endIndex*/);
        if (!isAuthDelegateNativeIdPackageMatch(authDelegatePackageName)) {
            GTLog.DBGPRINTF(13, "IccManager", "isMigrationResponse: Auth delegate bundle id mismatch\n");
            return false;
        }
        
        return true;
    }
    
    /**
     * True only when the sender resolves to application info, a connection is stored under that
     * application name and its socket is not connected; processConReq then reuses the connection
     * stored under the sender's activity instead of replacing it.
     */
    private boolean isThisABackConnect(String senderPackage) {
        GTLog.DBGPRINTF(16, "IccManager", "processConReq: isThisABackConnect\n");
        IccAppInfo appInfo = _sideChannel.canSendSideChannelData(senderPackage);
        if(appInfo != null) {
            IccConnection ic = connectionForApp(appInfo.getApplicationName());                              

            if (ic != null) {
                GTLog.DBGPRINTF(16, "IccManager", "processConReq: in isThisABackConnect, activity mapped connection found !!!\n");
                if(!ic.isSocketConnected()) {
                    return true;
                }                    
            }
        }
        return false;
    }
    
    /**
     * Runs as a connection closes: the peer's certificate (the server certificate when this side
     * is the client, the client certificate otherwise) and the enterprise-match result are cached
     * under the peer id for sendTo_intraDevice and processStreamPush to reuse. The store entry is
     * removed only if the peer id, or failing that the peer activity, still maps to this very
     * object, so a closing old connection cannot tear down a replacement created for the same
     * peer.
     */
    static void onClosing(IccConnection ic) {
        String id = ic.getPeerId();
        if (ic.isThisTheClient()) {
            certificateCache.put(id, ic.serverCert);        
        } else {
            certificateCache.put(id, ic.clientCert);
        }
        enterpriseMatchCache.put(id, ic.isEnterpriseUserMatch());
        
        IccConnection storedConnection = connectionForApp(id);
        if (storedConnection != ic) {
            // Fall back to the entry stored under the peer activity
            id = ic.getPeerAct();
            storedConnection = connectionForApp(id);
            if (storedConnection != ic) {
                GTLog.DBGPRINTF(13, "IccManager", "Attempt to remove new connection object when closing, rejecting\n");
                return;
            }
        }
        
        removeConnection(id);
    }
    
    /**
     * _serviceClientListener must be set. The connection is removed before the listener is told,
     * and so are the requests queued for it: a refused connection never comes up, so they end
     * with this error instead of stopping every later queue pass.
     */
    private void onReceivedConRespConnectionError(String applicationName, int code, String message, String requestID) {
        GTLog.DBGPRINTF(12, "IccManager", "onReceivedConRespConnectionError(" + applicationName + ") \n");
        
        if (connectionForApp(applicationName) != null) {
            removeConnection(applicationName);
        }
        // Queued requests are matched by substring in either direction, so entries stored under a
        // shorter or longer form of the name are ended too.
        removeRequestFromQueue(applicationName);

        _serviceClientListener.onConnectionError(applicationName, code, message, requestID);
    }
    
    /*
     * ACT - server
     */
    private void processActReq(String appName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion iccVersion) {
        // Server side of activation: makes sure a session exists for the sender, reads the
        // annotations, sets up a crypto container from the peer's public key, picks the sender's
        // own address, then asks the activation listener. The container is keyed by sender package
        // because sendActResponse, when given that package, looks it up there.
        GTLog.DBGPRINTF(16, TAG, "processActReq(" + appName + ") IN (((((((((((((((((((((\n");
        GTLog.DBGPRINTF(16, TAG, "processActReq() annotations.size()=" + annotations.size() + "\n");
        
        // SessionAlreadyExists is ignored, so a session added between find and add is kept as it
        // is.
        if(IccSessionRegistrar.getInstance().find(senderPackage) == null) {
            GTLog.DBGPRINTF(16, TAG, "processActReq: creating a session against " + senderPackage + "\n");
            try {
                IccSessionRegistrar.getInstance().add(senderPackage, new IccSession(appName, iccVersion));
            } catch (IccSessionRegistrar.SessionAlreadyExists exists) {}
        }
        
        byte[] serverPublic = null;
        String requestId = null;
        String appId = null;
        String appName1 = null;
        String appVersion = null;
        String appLocalAddress = null;
        String nonce = null;
        boolean isSpekeSupported = false;
        
        // Each value is taken only when it has the expected type; absent or mistyped values stay
        // null, and SPEKESupported stays false.
        Object nextObject = annotations.get("serverPublic");
        if(nextObject instanceof byte[]) {
            serverPublic = (byte[]) nextObject;
        }
        
        nextObject = annotations.get("requestId");
        if(nextObject instanceof String) {
            requestId = (String)nextObject;
        }
        
        nextObject = annotations.get("appID");
        if(nextObject instanceof String) {
            appId = (String)nextObject;
        }
        
        nextObject = annotations.get("appName");
        if(nextObject instanceof String) {
            appName1 = (String)nextObject;
        }
        
        nextObject = annotations.get("appVersion");
        if(nextObject instanceof String) {
            appVersion = (String)nextObject;
        }
        
        nextObject = annotations.get("appLocalAddress");
        if(nextObject instanceof String) {
            appLocalAddress = (String)nextObject;
        }
        
        nextObject = annotations.get("nonce");
        if(nextObject instanceof String) {
            nonce = (String)nextObject;
        }
        
        nextObject = annotations.get("SPEKESupported");
        if(nextObject instanceof Boolean) {
            isSpekeSupported = (Boolean)nextObject;
        }
        
        // Without the peer's public key no shared key can be derived, so the request is answered
        // with 400 and no container is stored.
        if (serverPublic == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processActReq(): serverPublic key is not set\n");
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 400, "missing parameters", true);
            return;
        }
        
        // Stored before the key is set, so after a key failure the entry remains under the sender
        // package until removeConnection clears it.
        GTContainerCrypto dhContainer = new GTContainerCrypto();
        _dhContainerStore.put(senderPackage, dhContainer);

        try {
            dhContainer.setRemotePublicKey(serverPublic);
        } catch(Exception e) {
            GTLog.DBGPRINTF(12, "IccManager", "processActReq(): " + e.getMessage() + "\n");
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 500, e.getMessage(), true);
            return;
        }
        
        String targetAddress = null;
        
        // The address list is comma-separated and the first token starting with the sender package
        // is chosen. Example: "a.b/x,c.d/y" from sender "c.d" gives "c.d/y"; the token is passed
        // on whole.
        String [] tokens = appLocalAddress.split(",");
        
        for(String token: tokens) {
            if(token.startsWith(senderPackage)) {
                targetAddress = token;
                break;
            }
        }
        // No matching token: the requester gets an encrypted ACT_RESP with code 507 and empty
        // fields, built from the container just stored; a failure sending it is ignored.
        if(targetAddress==null || targetAddress.length() == 0){
            GTLog.DBGPRINTF(12, "IccManager", "processActReq(): Address ["+appLocalAddress+"] does not match with the package name ["+senderPackage+"]. This is because the Application Native Identifier for the requesting application set in Catalogue/GC does not match actual Package Name, Ensure these match\n");
            try {
                sendActResponse(senderPackage, 507, "", "", "");
            } catch (GTServicesException e) {
            }
            return;
        }        
        
        // A false answer is a refusal and is answered with 403; on true this method sends nothing
        // further.
        if(_actDelegServerListener != null) {
            GTLog.DBGPRINTF(16, TAG, "processActReq() Invoking onReceiveActivationRequest.\n");
            if(!_actDelegServerListener.onReceiveActivationRequest(senderPackage, appId, appName1, appVersion, targetAddress, nonce, isSpekeSupported)) {
                ICCCoreProtocolHelpers.sendRemoteActErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 403, "forbidden", true, false);
                GTLog.DBGPRINTF(12, TAG, "processActReq: " + appName + " is forbidden.\n");
                return;
            }
        } else {
            // No activation listener registered: the requester gets 503.
            GTLog.DBGPRINTF(12, "IccManager", "processActReq(): Act delegation currently unavailable\n");
            ICCCoreProtocolHelpers.sendRemoteActErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 503, "Act delegation currently unavailable", true, false);
        }
                        
        GTLog.DBGPRINTF(16, TAG, "processActReq() OUT )))))))))))))))))))))))))))))\n");
    }	
    
    /*
     * ACT - client
     */
    private void processActResp(String applicationName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion iccVersion) {
        // Client side of activation. An error reply, a missing key or package, a missing
        // container, a key failure, an undecryptable package or unparsable JSON each give the
        // listener code 0 with success false; the connection is removed on every path.
        GTLog.DBGPRINTF(16, TAG, "processActResp(" + applicationName + ") IN\n");
        byte[] clientPublic = null;
        byte[] securePackage = null;
        String errorMessage = null;
        Integer errorCode = null;
        Boolean authMessage = null;
        Object nextObject = null;

        
        // The presence of "code" alone marks an error reply; the parsed code and message are only
        // logged.
        if (annotations.containsKey("code")) {
            nextObject = annotations.get("code");
            if(nextObject instanceof Integer) {
                errorCode = (Integer)nextObject;
            }
            
            nextObject = annotations.get("message");
            if(nextObject instanceof String) {
                errorMessage = (String)nextObject;
            }
            
            nextObject = annotations.get("authError");
            if(nextObject instanceof Boolean) {
                authMessage = (Boolean)nextObject;
            }
            
            GTLog.DBGPRINTF(12, "IccManager", "processActResp(): error received:" + errorCode + " : " + errorMessage + "\n");
            
            _actDelegClientListener.onActivationDelegationResponse(0, null, null, null, applicationName, senderPackage, false);
            removeConnection(applicationName);
            return;
        }
        
        nextObject = annotations.get("clientPublic");
        if(nextObject instanceof byte[]) {
            clientPublic = (byte [])nextObject;
        }
        
        nextObject = annotations.get("securePackage");
        if(nextObject instanceof byte[]) {
            securePackage = (byte[])nextObject;
        }
        
        if (clientPublic == null || securePackage == null) {
            GTLog.DBGPRINTF(16, "IccManager", "processActResp(" + applicationName + ") Invalid response\n");
            _actDelegClientListener.onActivationDelegationResponse(0, null, null, null, applicationName, senderPackage, false);
            removeConnection(applicationName);
            return;
        }
        
        // Version V2 keys the container by package plus "." plus activity, for example "a.b" and
        // "Main" give "a.b.Main"; other versions key it by application name.
        GTContainerCrypto dhContainer = null;
        if (iccVersion == IccVersion.V2) {
            dhContainer = _dhContainerStore.get(senderPackage + "." + senderActivity);
        } else {
            dhContainer = _dhContainerStore.get(applicationName);
        }
        
        // This path removes the connection without calling the listener.
        if (dhContainer == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processActResp() - no DH container\n");
            removeConnection(applicationName);
            return;
        }
        
        try {
            dhContainer.setRemotePublicKey(clientPublic);
        } catch (Exception e) {
            GTLog.DBGPRINTF(12, "IccManager", "processActResp() - DH Container exception:" + e.getMessage());
            _actDelegClientListener.onActivationDelegationResponse(0, null, null, null, applicationName, senderPackage, false);
            removeConnection(applicationName);
            return;
        }
        
        // The derived key comes from the stored key pair and the peer's public key just set; null
        // means the package could not be decrypted.
        byte[] decrypt = dhContainer.decryptDataUsingDerivedKey(securePackage, dhContainer.getDerivedKey());
        
        if (decrypt == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processActResp(): Failed to decrypt secure package\n");
            _actDelegClientListener.onActivationDelegationResponse(0, null, null, null, applicationName, senderPackage, false);
            removeConnection(applicationName);
            
            return;
        }
        
        // Decoded with the platform default charset; the JSON must hold code, provID and pin,
        // while enrolAddress is optional and defaults to "".
        String resultJson = new String(decrypt);
        
        try {
            JSONObject resultJSON = new JSONObject(resultJson);
            
            int authErrorCode = resultJSON.getInt("code");
            String provId = resultJSON.getString("provID");
            String pin = resultJSON.getString("pin");
            String enrolAddress = "";
            if(resultJSON.has("enrolAddress")){
                enrolAddress = resultJSON.getString("enrolAddress");
            }            

            // Code 507 is passed on with success false, any other code with success true. Example:
            // code 0 with a provID and pin is reported as a success; 507, which the server side
            // sends when the address does not match, as a failure.
            if(507 == authErrorCode) {
                _actDelegClientListener.onActivationDelegationResponse(authErrorCode, provId, pin, enrolAddress, applicationName, senderPackage, false);
            } else {
                _actDelegClientListener.onActivationDelegationResponse(authErrorCode, provId, pin, enrolAddress, applicationName, senderPackage, true);
            }
            
        } catch (JSONException e) {
            GTLog.DBGPRINTF(12, "IccManager", "extractAuthKey(): exception extracting auth key: " + e.getMessage() + "\n");
            _actDelegClientListener.onActivationDelegationResponse(0, null, null, null, applicationName, senderPackage, false);                
        }
        
        // Reached after both the parsed and the JSON-error path, so the connection is removed in
        // either case.
        removeConnection(applicationName);
        GTLog.DBGPRINTF(16, TAG, "processActResp(" + applicationName + ") OUT\n");
    }

    private boolean processConReq(String appName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion iccVersion, AppContainerState containerState) {
        // Server side of CON_REQ; one request may ask to connect, to authorize, or both, and a
        // single CON_RESP carries both answers. Error answers are sent at once and end processing.
        // Returns false only when an authorize request comes from the registered auth delegate
        // itself; onSideChannelData then brings this app forward.
        GTLog.DBGPRINTF(16, TAG, "processConReq(" + appName + ") IN (((((((((((((((((((((\n");
        
        GTLog.DBGPRINTF(16, TAG, "processConReq() annotations.size()=" + annotations.size() + "\n");
        
        GTLog.DBGPRINTF(16, TAG, "processConReq() annotations.toString()=" + annotations.toString() + "\n");
                
        final CONREQ_Parameters cRParameters = CONREQ_Parameters.getInstance(annotations);
        
        Map<String, Object> responseAnnotations = new HashMap<String, Object>(4);
        boolean enterpriseUserNumberMatch = false;
        boolean strictEnterpriseUserNumberMatch = false;
        
        if (containerState == null) {
            containerState = new AppContainerState();
            GTLog.DBGPRINTF(13, "IccManager", " processConReq() - containerState is null\n");
        }
        
        GTLog.DBGPRINTF(16, TAG, "processConReq: B4 CONNECTION CHECK\n");
        
        // The connection part runs only when "connect" is present and true.
        if(cRParameters.connect != null && cRParameters.connect) {
            int containerError = getErrorForContainerState(containerState);
            // A container error rejects only a plain connection request, one whose authorize flag
            // is present and false; with authorize missing or true the request goes on. Example: a
            // wiped container with connect=true and authorize=false gives an ERROR command with
            // 510 and "Application wiped".
            if(containerError > 0 && cRParameters.authorize != null && !cRParameters.authorize) {
                String reason = getMessageForErrorCode(containerError);
                ICCCoreProtocolHelpers.sendErrorMessageByKey(_sideChannel, appName, senderPackage, senderActivity, iccVersion, containerError, reason, cRParameters.requestId, IccCommand.ERROR, false);
                return true;
            }            
            
            /*
             * Connection management (client & server)
             */
            GTLog.DBGPRINTF(16, TAG, "processConReq: in connection check\n");
            
            // A connection already stored under the application name or the sender package, if
            // any.
            IccConnection ic = connectionForAppOrPackage(appName, senderPackage);
                                    
            boolean isBackConnect = isThisABackConnect(senderPackage);
            
            // Back connect: the sender's connection exists but its socket is down, so the
            // connection stored under the sender's activity name is used instead.
            // isThisABackConnect returned true only because canSendSideChannelData gave non-null
            // info for this sender.
            if(isBackConnect) {
                GTLog.DBGPRINTF(16, TAG, "processConReq - unconnected socket on activity\n");
                ic = connectionForApp((_sideChannel.canSendSideChannelData(senderPackage)).getActivityName());
            }
            
            // Any other existing connection is torn down so the request builds a fresh one.
            if (ic != null && !isBackConnect) {
                GTLog.DBGPRINTF(16, TAG, "processConReq: connection object already present\n");
                removeConnection(appName);
                ic = null;
            }
            
            // With the server side disabled the requester gets 501.
            if (!GTInit.isIccServerEnabled()) {
                ICCCoreProtocolHelpers.sendRemoteIccErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 501, "Icc disabled - Server Listener not set", cRParameters.requestId, true);
                return true;
            }
            
            if (cRParameters.clientCert == null) {
                ICCCoreProtocolHelpers.sendRemoteIccErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 400, "missing parameters", cRParameters.requestId, true);
                return true;
            }
            
            // Thrown out of the handler; onSideChannelData's catch-all logs it, and the requester
            // gets no answer.
            if (_serviceListener == null) {
                throw new RuntimeException("ServiceListener has not been set.");
            }
            
            // Created as a server-side connection under the sender package, with the reply address
            // taken from this request.
            if (ic == null) {
                GTLog.DBGPRINTF(16, TAG, "processConReq: storing against pkg " + senderPackage + "\n");
                ic = createAndAddConnection(senderPackage, false/*isclient*/);
                ic.setReplyData(appName, senderPackage, senderActivity);  
            }
            
            // Kept so onServerConnected can compare it with the certificate the client presents
            // when it connects.
            ic.clientCert = cRParameters.clientCert;
            
            /*
             * Retrieve server certificate
             */
            GTLog.DBGPRINTF(16, TAG, "processConReq: getting information\n");
            
            // The service listener fills in the local certificate and enterprise user number; a
            // false return means the service cannot be set up, and the requester gets 500.
            ByteArrayBuffer serverCertificate = new ByteArrayBuffer(1024);
            GTInteger enterpriseUserNumber = new GTInteger(0);
            
            if(!_serviceListener.onReceivedConnectionRequest(appName, serverCertificate, null, null, enterpriseUserNumber)) {
                String message = "processConReq: problem setting up service";
                sendRemoteIccErrorMessage(ic, 500, message, cRParameters.requestId);
                return true;
            }
            
            ic.serverCert = serverCertificate.toByteArray();
            
            // The match is computed only when the requester sent its number; otherwise it stays
            // false and is reported that way.
            if(cRParameters.enterpriseUserNumber != null) {
                enterpriseUserNumberMatch = isEnterpriseMatch(enterpriseUserNumber.getValue(), cRParameters.enterpriseUserNumber); 
                ic.setEnterpriseUserMatch(enterpriseUserNumberMatch);
            }
            
            // Opens the listening socket if needed; its port goes back in the CON_RESP for the
            // client to connect to.
            if(!ic.isSocketConnected()) {
                GTLog.DBGPRINTF(16, "IccManager", "processConReq: connection exists but is not connected\n");
                if (!ic.createServer()) {
                    String message = "processConReq: createServer FAILED";
                    sendRemoteIccErrorMessage(ic, 500, message, cRParameters.requestId);
                    return true;
                }
                
                GTLog.DBGPRINTF(16, "IccManager", "processConReq: server creation SUCCESS\n");
            }
            
            responseAnnotations.put("serverCert", ic.serverCert);
            int port = ic.getPort();
            
            // A zero port is only logged and still sent; processConResp on the receiving side
            // treats a port of zero or less as an error.
            if (port == 0) {
                GTLog.DBGPRINTF(12, "IccManager", "processConReq: port is 0 isClient=" + ic.isThisTheClient() + " isConnected=" + ic.isSocketConnected() + "\n");
            }
            
            responseAnnotations.put("port", port);
        }
        
        // Authorization part, run when "authorize" is present and true.
        if(cRParameters.authorize != null && cRParameters.authorize) {
            GTLog.DBGPRINTF(16, TAG, "processConReq: in auth delegation check\n");
            // A request from the registered auth delegate's own package is not answered; returning
            // false makes onSideChannelData call processFront and set state 5.
            if (_currentAuthDelegateBundleId != null && _currentAuthDelegateBundleId.startsWith(senderPackage)) {
                GTLog.DBGPRINTF(12, "IccManager", "processConReq: current AuthDelegate set to "+ _currentAuthDelegateBundleId +
                                " conreq sent from"+ senderPackage + "\n");
                return false;
            }
            // The requester's public key is needed to encrypt the auth package; without it the
            // answer is 400.
            if(cRParameters.serverPublic == null) {
                ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 400, "missing parameters", true);
                return true;
            }
            
            // An unprovisioned container cannot authorize; the 504 error goes back as a CON_RESP
            // rather than an ERROR command.
            if(!containerState.isProvisioned()) {
                GTLog.DBGPRINTF(13, "IccManager", "processConReq: Auth req received but not provisioned. \n");
                String reason = getMessageForErrorCode(504);
                ICCCoreProtocolHelpers.sendErrorMessageByKey(_sideChannel, appName, senderPackage, senderActivity, iccVersion, 504, reason, cRParameters.requestId, IccCommand.CON_RESP, true);
                return true;
            }
            
            if(_authDelegServerListener != null) {
                ByteArrayBuffer serverDataPackage = new ByteArrayBuffer(1024);
                GTInteger authEunum = new GTInteger(0);
                GTInteger authMigratedEunum = new GTInteger(-1);
                StringBuilder migrationEnrolAddress = new StringBuilder();
                // The listener fills the data package, the enterprise user number, the migrated
                // number (left at -1 if untouched) and the migration enrol address; false means
                // refused, and the answer is 403.
                if(!_authDelegServerListener.onReceiveAuthRequest(senderPackage, serverDataPackage, authEunum, authMigratedEunum, migrationEnrolAddress)) {
                    ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 403, "forbidden", true);
                    GTLog.DBGPRINTF(12, TAG, "processConReq: " + appName + " is forbidden.\n");
                    return true;
                }
                
                // The loose match succeeds on the first of three checks: the local number against
                // the requester's, the local migrated number against the requester's, the local
                // number against the requester's migratedFrom. The strict match is the first check
                // alone. Example: local 7, migrated -1, requester 9 with migratedFrom 7 gives a
                // loose match but no strict match.
                if(cRParameters.enterpriseUserNumber != null) {
                    enterpriseUserNumberMatch = isEnterpriseMatch(authEunum.getValue(), cRParameters.enterpriseUserNumber);
                    
                    if(!enterpriseUserNumberMatch) {
                        enterpriseUserNumberMatch = isEnterpriseMatch(authMigratedEunum.getValue(), cRParameters.enterpriseUserNumber);
                    }
                    
                    if (!enterpriseUserNumberMatch) {
                        enterpriseUserNumberMatch = isEnterpriseMatch(authEunum.getValue(), cRParameters.migratedFrom);
                    }
                    
                    strictEnterpriseUserNumberMatch = isEnterpriseMatch(authEunum.getValue(), cRParameters.enterpriseUserNumber);
                    
                    GTLog.DBGPRINTF(16, TAG, "processConReq() migration enterpriseUserMatch: " + enterpriseUserNumberMatch + "\n");
                    GTLog.DBGPRINTF(16, TAG, "processConReq() migration strictEnterpriseUserMatch: " + strictEnterpriseUserNumberMatch + "\n");
                    GTLog.DBGPRINTF(16, TAG, "processConReq() migration migrationEnrolAddress: " + migrationEnrolAddress.toString() + "\n");
                }
                
                byte[] serverPackage = serverDataPackage.toByteArray();    
                
                // A fresh container replaces the one under the application name; the previous one
                // is moved to the backup map, where processConResp looks when the current
                // container fails.
                GTContainerCrypto tempDHContainer = new GTContainerCrypto();             
                GTContainerCrypto previousContainer = _dhContainerStore.get(appName);
                if (previousContainer != null) {
                    IccManager.getInstance().getDHStoreBackup().put(appName, previousContainer);
                }
                
                _dhContainerStore.put(appName, tempDHContainer);
                // The local public key goes to the requester so it can derive the same key.
                byte[] clientPublic = tempDHContainer.getPublicKey();
                
                try {
                    tempDHContainer.setRemotePublicKey(cRParameters.serverPublic);
                } catch(Exception e) {
                    GTLog.DBGPRINTF(12, "IccManager", "processConReq(): " + e.getMessage() + "\n");
                    ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 500, e.getMessage(), true);
                    return true;
                }
                
                byte[] derivedKey = tempDHContainer.getDerivedKey();
                // The package is Base64-encoded and wrapped as {"authKey":"..."} before it is
                // encrypted with the derived key.
                byte[] encoded64ServerPackage = Base64.encode(serverPackage, Base64.DEFAULT);
                String encoded64ServerPackageString = new String(encoded64ServerPackage);
                String jsonObject = null;
                
                try {
                    JSONObject packageJson = new JSONObject();                  
                    packageJson.put("authKey", encoded64ServerPackageString);
                    jsonObject = packageJson.toString();
                } catch (JSONException e) {
                    GTLog.DBGPRINTF(12, "IccManager", "processConReq(): JSON exception: " + e.getMessage() + "\n");
                    ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 500, "failed to create package", true);
                    return true;
                }
                
                byte[] encryptedPackage = tempDHContainer.encryptDataUsingDerivedKey(jsonObject.getBytes(), derivedKey);
                responseAnnotations.put("clientPublic", clientPublic);
                responseAnnotations.put("securePackage", encryptedPackage);
                responseAnnotations.put("authEnterpriseUserMatch", enterpriseUserNumberMatch);
                // featureSetBridge must be set by this point.
                responseAnnotations.put("featureSet", featureSetBridge.getFeatureSet());
                responseAnnotations.put("enrolAddress", migrationEnrolAddress.toString());
            } else {
                ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 503, "Auth delegation currently unavailable", true);
            }
        }
        
        // Both match flags are sent on this path, false unless a check above set them.
        responseAnnotations.put("enterpriseUserMatch", enterpriseUserNumberMatch);
        responseAnnotations.put("strictEnterpriseUserMatch", strictEnterpriseUserNumberMatch);
                
        IccAppInfo appInfo = null;        
        
        // The application info shape depends on the protocol version: V1 puts the sender activity
        // in the third argument, V2 in the fourth, and any other valid version in the fourth
        // together with the version. For an invalid version appInfo stays null.
        if(iccVersion == IccVersion.V1) 
            appInfo = new IccAppInfo(true, senderPackage, senderActivity, null, null, appName);
        else if(iccVersion == IccVersion.V2) 
            appInfo = new IccAppInfo(true, senderPackage, null, senderActivity, null, appName);
        else if(IccProtocol.isValidIccProtocolVersion(iccVersion))
            appInfo = new IccAppInfo(true, senderPackage, null, senderActivity, iccVersion, appName);
        
        // The request id is echoed from the raw annotations so the requester can pair this answer
        // with its request.
        responseAnnotations.put("requestId", (String)annotations.get("requestId"));
        
        _sideChannel.sendSideChannelData(appName, appInfo, "sc2", iccVersion, IccCommand.CON_RESP, responseAnnotations);
        
        GTLog.DBGPRINTF(16, TAG, "processConReq() OUT )))))))))))))))))))))))))))))\n");
        
        return true;
    }
    
    private void processConResp(String appName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion iccVersion) {
        // Client side of CON_RESP, the answer to a CON_REQ this side sent. An error code ends
        // processing; otherwise the answer is classed as an auth answer, a connection answer or
        // both by which fields are present, and the connection part runs before the auth part.
        GTLog.DBGPRINTF(16, TAG, "processConResp(" + appName + ")\n");
        
        final CONRESP_Parameters cRParameters = CONRESP_Parameters.getInstance(annotations);
        
        // An auth error with a client auth listener set goes to that listener; any other error
        // ends the connection through onReceivedConRespConnectionError. For 504, 509 and 510 the
        // sender package's queued requests are purged first, and the error handler purges by
        // application name as well.
        if(cRParameters.code != null) {
            GTLog.DBGPRINTF(12, "IccManager", "processConResp(): error received:" + cRParameters.code + " : " + cRParameters.message + "\n");
            if (cRParameters.authError && null != _authDelegClientListener) {
                // Update Iccv2 Connection Manager State
                if (_iccRequestQueue.isIccRequestQueueEmpty()) {
                    setIccManagerState(0);
                }
                _authDelegClientListener.onAuthDelegationError(senderPackage, cRParameters.code);
            }
            else {
                if(cRParameters.code == 504 || cRParameters.code == 509 
                    || cRParameters.code == 510) {
                    removeRequestFromQueue(senderPackage);
                }
                onReceivedConRespConnectionError(appName, cRParameters.code, cRParameters.message, cRParameters.requestId);
            }
            return;
        }
        
        // Auth answer when both clientPublic and securePackage are present; connection answer when
        // both serverCert and port are. An answer with neither is logged and dropped.
        if(cRParameters.clientPublic != null && cRParameters.securePackage != null) {
            GTLog.DBGPRINTF(16, TAG, "processConResp(" + appName + ") auth request\n");
            cRParameters.isAuth = true;
        }
        
        if(cRParameters.serverCert != null && cRParameters.port != null)  {
            GTLog.DBGPRINTF(16, TAG, "processConResp(" + appName + ") connection request\n");
            cRParameters.isConnect = true;
        }
        
        if(!cRParameters.isAuth && !cRParameters.isConnect) {
            GTLog.DBGPRINTF(12, "IccManager", "processConResp(" + appName + ") ERROR: neither auth or connection!\n");
            return;
        }
        
        if(cRParameters.isAuth) {		
            if(cRParameters.featureSet != null) {
                featureSetBridge.onFeatureSetReceived(cRParameters.featureSet);
            }
        }
        
        if (cRParameters.isConnect) {
            GTLog.DBGPRINTF(16, TAG, "processConResp(): port=" + cRParameters.port + "\n");
            
            // An explicit FALSE is refused: the client listener gets
            // SERVICES_ENTERPRISE_USER_NOT_MATCH, the connection is removed, and any auth part in
            // the same answer is skipped. Null is accepted.
            if(cRParameters.enterpriseUserMatch != null && cRParameters.enterpriseUserMatch.equals(Boolean.FALSE)) {
                GTLog.DBGPRINTF(16, TAG, "processConResp(): enterprise user does not match\n");
                sendLocalIccErrorMessage(true, appName, "Enterprise user number does not match", Code.SERVICES_ENTERPRISE_USER_NOT_MATCH);
                removeConnection(appName);
                return;
            }
            
            // The connection must already exist, as created by sendTo_intraDevice or
            // replyTo_intraDevice; for the error, a parsed request id takes precedence over the
            // raw annotation.
            IccConnection ic = connectionForAppOrPackage(appName, senderPackage);
            if (ic == null) {
                String requestId = (String)annotations.get("requestId");
                if (cRParameters.requestId != null) {
                    requestId = cRParameters.requestId;
                }
                onReceivedConRespConnectionError(appName, 500, "missing connection object", requestId);
                return;
            }
            
            ic.setEnterpriseUserMatch(cRParameters.enterpriseUserMatch);
            // The port must be positive; it is known to be non-null from the classification above.
            if (cRParameters.port == null || cRParameters.port.intValue() <= 0) {
                onReceivedConRespConnectionError(appName, 500, "connect requested but no port received", cRParameters.requestId);
                return;
            }
            
            GTLog.DBGPRINTF(16, TAG, "processConResp(): connect to port " + cRParameters.port + "\n");
            
            // Starts connecting; when the connection completes, onClientConnected compares the
            // presented certificate with the serverCert stored just below.
            if (!ic.connect(cRParameters.port)) {
                onReceivedConRespConnectionError(appName, 500, "connecting to server failed 2", cRParameters.requestId);
                return;
            }
            
            GTLog.DBGPRINTF(16, TAG, "processConResp(): Successfully triggered connection process.\n");
            ic.serverCert = cRParameters.serverCert;
        }
        
        if(cRParameters.isAuth) {
            boolean migrationResponse = isMigrationResponse(cRParameters, appName);
            GTLog.DBGPRINTF(14, "IccManager", "processConResp(): migration response: " + migrationResponse);
            
            // An auth enterprise-user mismatch is not final: the listener may report a zero status
            // to defer the check. status starts at 0, so with no listener the flow goes on. A
            // nonzero status fails the delegation with code 4.
            if (!migrationResponse && Boolean.FALSE.equals(cRParameters.authEnterpriseUserMatch)) {
                GTInteger status = new GTInteger(0);
                if (_authDelegClientListener != null) {
                    _authDelegClientListener.onReadyToSendAuthDelegationRequest(status, null);
                }
                
                if (status.getValue()!=0) {
                    GTLog.DBGPRINTF(14, "IccManager", "processConResp() - Enterprise user does not match for auth\n");
                    if (null != _authDelegClientListener) {
                        _authDelegClientListener.onAuthDelegationResponse(null, appName, false, ICC_ERROR_ENTERPRISE_USER_NOT_MATCH, null);
                    } else {
                        GTLog.DBGPRINTF(16, TAG, "processConResp(): No auth delegate registered.\n");
                    }
                    return;
                } else {
                    GTLog.DBGPRINTF(14, "IccManager", "processConResp() - deferring enterprise user number match\n");
                }
            }
            
            if (cRParameters.clientPublic != null && cRParameters.securePackage != null) {
                if (null != _authDelegClientListener) {
                    byte[] authKey = null;
                    
                    GTContainerCrypto dhContainer;
                    // The container stored under the application name when the auth exchange was
                    // set up.
                    dhContainer = _dhContainerStore.get(appName);  

                    if (dhContainer == null) {
                        GTLog.DBGPRINTF(12, "IccManager", "processConResp() - no DH container\n");
                        return;
                    }

                    authKey =  ICCCoreProtocolHelpers.extractAuthKey(dhContainer, cRParameters.clientPublic, cRParameters.securePackage);
                    
                    // A null key means this container could not extract it; the backup container,
                    // filled when processConReq replaced one, is tried once. With no backup the
                    // method returns without a listener callback.
                    if (authKey == null) {
                        GTLog.DBGPRINTF(16, "IccManager", "processConResp() - Try using backup dh container\n");
                        dhContainer = _dhContainerStoreBackup.get(appName);
                        
                        if (dhContainer == null) {
                            GTLog.DBGPRINTF(12, "IccManager", "processConResp() - no backup DH container. Cannot decrypt secure package! \n");
                            return;
                        } else {
                            authKey = ICCCoreProtocolHelpers.extractAuthKey(dhContainer, cRParameters.clientPublic, cRParameters.securePackage);
                        }                        
                    }                    
                    
                    if (authKey == null) {
                        GTLog.DBGPRINTF(12, "IccManager", "processConResp(): Failed to extract auth key\n");
                        _authDelegClientListener.onAuthDelegationResponse(null, appName, false, -1, 
                                "Failed to extract Auth Key");
                    } else {
                        GTLog.DBGPRINTF(16, TAG, "processConResp(): Extracted auth key successfully\n");
                        // For versions that support services, the delegate package is derived from
                        // appName the same way as in isMigrationResponse. A normal response is
                        // reported under the registered delegate id when it equals that package,
                        // otherwise under the package, and the connection is removed under the
                        // same id; a migration response goes to tryMigrate.
                        if (IccProtocol.doesIccVersionSupportServices(iccVersion)) {
                            int endIndex = appName.indexOf("com.solmetro.gd.service.GDIccService");
                            String authDelegatePackageName = appName.substring(0, endIndex - 1 /*subtract 1 to remove the '.' at the endIndex*/);
                            if (!migrationResponse) {
                                boolean isBundleIdValid = false;
                                if (_currentAuthDelegateBundleId != null) {
                                    isBundleIdValid = _currentAuthDelegateBundleId.equals(authDelegatePackageName);
                                }
                                if (isBundleIdValid) {
                                    _authDelegClientListener.onAuthDelegationResponse(authKey, _currentAuthDelegateBundleId, true, 0, null);
                                    removeConnection(_currentAuthDelegateBundleId);
                                } else {
                                    _authDelegClientListener.onAuthDelegationResponse(authKey, authDelegatePackageName, true, 0, null);
                                    removeConnection(authDelegatePackageName);
                                }
                            } else {
                                tryMigrate(appName, authKey, cRParameters.migrationEnrolAddress);
                            }
                        } else {
                            // Other versions report and remove under the application name as
                            // received.
                            _authDelegClientListener.onAuthDelegationResponse(authKey, appName, true, 0, null);
                            removeConnection(appName);
                        }
                    }
                } else {
                    GTLog.DBGPRINTF(16, TAG, "processConResp(): No auth delegate registered.\n");
                }
            } else {
                if (null != _authDelegClientListener) {
                    GTLog.DBGPRINTF(12, "IccManager", "processConResp() - " + appName + " failed with code:" + cRParameters.code);
                    _authDelegClientListener.onAuthDelegationResponse(null, appName, false, cRParameters.code, null);
                }
            }
        }
    }
    
    /*
     * CSR - server
     */
    private void processCsrReq(String appName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion iccVersion) {
        // Server side of certificate signing, built like processActReq: session, typed annotation
        // reads, a container keyed by sender package for sendCSRResponse, address matching, then
        // the CSR server listener. Errors use the activation error helper with true as its last
        // argument where processActReq passes false.
        GTLog.DBGPRINTF(16, TAG, "processCsrReq(" + appName + ") IN\n");
        
        if(IccSessionRegistrar.getInstance().find(senderPackage) == null) {
            GTLog.DBGPRINTF(16, TAG, "processCSRReq: creating a session against " + senderPackage + "\n");
            try {
                IccSessionRegistrar.getInstance().add(senderPackage, new IccSession(appName, iccVersion));
            } catch (IccSessionRegistrar.SessionAlreadyExists exists) {}
        }
        
        byte[] serverPublic = null;
        String requestId = null;
        String appId = null;
        String appName1 = null;
        String appVersion = null;
        String appLocalAddress = null;
        String csrToken = null;
        String reqCsr = null;
        String upn = null;

        Object nextObject = annotations.get("serverPublic");
        if(nextObject instanceof byte[]) {
            serverPublic = (byte[]) nextObject;
        }
        
        nextObject = annotations.get("requestId");
        if(nextObject instanceof String) {
            requestId = (String)nextObject;
        }
        
        nextObject = annotations.get("appID");
        if(nextObject instanceof String) {
            appId = (String)nextObject;
        }
        
        nextObject = annotations.get("appName");
        if(nextObject instanceof String) {
            appName1 = (String)nextObject;
        }
        
        nextObject = annotations.get("appVersion");
        if(nextObject instanceof String) {
            appVersion = (String)nextObject;
        }
        
        nextObject = annotations.get("appLocalAddress");
        if(nextObject instanceof String) {
            appLocalAddress = (String)nextObject;
        }
        
        nextObject = annotations.get("csrtoken");
        if(nextObject instanceof String) {
            csrToken = (String)nextObject;
        }
        
        nextObject = annotations.get("reqcsr");
        if(nextObject instanceof String) {
            reqCsr = (String)nextObject;
        }
        
        nextObject = annotations.get("upn");
        if(nextObject instanceof String) {
            upn = (String)nextObject;
        }
        
        // Without serverPublic the requester gets 400 and no container is stored.
        if (serverPublic == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRReq(): serverPublic key is not set\n");
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 400, "missing parameters", true);
            return;
        }
        
        GTContainerCrypto dhContainer = new GTContainerCrypto();
        _dhContainerStore.put(senderPackage, dhContainer);

        try {
            dhContainer.setRemotePublicKey(serverPublic);
        } catch(Exception e) {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRReq(): " + e.getMessage() + "\n");
            ICCCoreProtocolHelpers.sendRemoteAuthErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 500, e.getMessage(), true);
            return;
        }
        
        String targetAddress = null;
        
        String [] tokens = appLocalAddress.split(",");
        
        for(String token: tokens) {
            if(token.startsWith(senderPackage)) {
                targetAddress = token;
                break;
            }
        }
        // No matching address token: the requester gets an encrypted CSR_RESP with code 507 and an
        // empty certificate; a failure sending it is ignored.
        if(targetAddress==null || targetAddress.length() == 0){
            GTLog.DBGPRINTF(12, "IccManager", "processCSRReq(): Address ["+appLocalAddress+"] does not match with the package name ["+senderPackage+"]. This is because the Application Native Identifier for the requesting application set in Catalogue/GC does not match actual Package Name, Ensure these match\n");
            try {
                sendCSRResponse(senderPackage, 507, null);
            } catch (GTServicesException e) {
            }
            return;
        }        
        
        // A false answer from the listener is answered with 403; with no listener the requester
        // gets 503.
        if(_csrServerListener != null) {
            GTLog.DBGPRINTF(16, TAG, "processCSRReq() Invoking onReceiveCertificateSigningRequest.\n");
            if(!_csrServerListener.onReceiveCertificateSigningRequest(senderPackage, appId, appName1, appVersion, targetAddress, reqCsr, upn, csrToken)) {
                ICCCoreProtocolHelpers.sendRemoteActErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 403, "forbidden", true, true);
                GTLog.DBGPRINTF(12, TAG, "processCSRReq: " + appName + " is forbidden.\n");
                return;
            }
        } else {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRReq(): Act delegation currently unavailable\n");
            ICCCoreProtocolHelpers.sendRemoteActErrorMessage(_sideChannel, appName, senderPackage, senderActivity, 503, "Act delegation currently unavailable", true, true);
        }
                        
        GTLog.DBGPRINTF(16, TAG, "processCSRReq() OUT )))))))))))))))))))))))))))))\n");
    }	
    
    /*
     * CSR - Client
     */
    private void processCsrResp(String appName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion iccVersion) {
        // Client side of certificate signing. An error reply passes its own code with success
        // false; a missing key or package, a missing container, a key failure, an undecryptable
        // package or bad JSON give 500 with success false; a good package gives the decrypted code
        // and certificate with success true. The connection is removed on every path, and
        // onSideChannelData runs processFront afterwards.
        GTLog.DBGPRINTF(16, TAG, "processCSRResp(" + appName + ")\n");
        byte[] clientPublic = null;
        byte[] securePackage = null;
        String errorMessage = null;
        Integer errorCode = null;
        Object o = null;
        Boolean authError = null;
        byte [] decrypt = null;
        
        if (annotations.containsKey("code")) {
            o = annotations.get("code");
            if(o instanceof Integer) {
                errorCode = (Integer)o;
            }
            
            o = annotations.get("message");
            if(o instanceof String) {
                errorMessage = (String)o;
            }
            
            o = annotations.get("authError");
            if(o instanceof Boolean) {
                authError = (Boolean)o;
            }
            
            GTLog.DBGPRINTF(12, "IccManager", "processCsrResp(): error received:" + errorCode + " : " + errorMessage + "\n");
            
            _csrClientListener.onCSRResponse(errorCode, null, appName, senderPackage, false);
            
            removeConnection(appName);
            return;
        }
        
        o = annotations.get("clientPublic");
        if(o instanceof byte[]) {
            clientPublic = (byte [])o;
        }
        
        o = annotations.get("securePackage");
        if(o instanceof byte[]) {
            securePackage = (byte[])o;
        }
        
        if (clientPublic == null || securePackage == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRResp(" + appName + ") invalid response\n");
            
            _csrClientListener.onCSRResponse(500, null, appName, senderPackage, false);
            
            removeConnection(appName);
            return;
        }
        
        GTContainerCrypto dhContainer;
        // Same container key rule as processActResp: package plus "." plus activity for V2,
        // application name otherwise.
        if (iccVersion == IccVersion.V2) {
            dhContainer = _dhContainerStore.get(senderPackage + "." + senderActivity);
        } else {
            dhContainer = _dhContainerStore.get(appName);
        }
        
        if (dhContainer == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRResp(" + appName + ") no DH container\n");
            
            _csrClientListener.onCSRResponse(500, null, appName, senderPackage, false);
            
            removeConnection(appName);
            return;
        }
        
        try {
            dhContainer.setRemotePublicKey(clientPublic);
        } catch (Exception e) {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRResp(" + appName + ") DH Container failed with exception: " + e.getMessage());
            _csrClientListener.onCSRResponse(500, null, appName, senderPackage, false);
            
            removeConnection(appName);
            return;
        }
        
        decrypt = dhContainer.decryptDataUsingDerivedKey(securePackage, dhContainer.getDerivedKey());
        
        if (decrypt == null) {
            GTLog.DBGPRINTF(12, "IccManager", "processCSRResp(" + appName + ") failed to decrypt secure package\n");
            
            _csrClientListener.onCSRResponse(500, null, appName, senderPackage, false);
            
            removeConnection(appName);
            return;
        }
        
        String resultJson = new String(decrypt);
        
        try {
            JSONObject resultJSON = new JSONObject(resultJson);
            
            // Both code and certificate are required; either missing throws JSONException and is
            // reported as 500.
            int code = resultJSON.getInt("code");
            String certificate = resultJSON.getString("certificate");
            
            _csrClientListener.onCSRResponse(code, certificate, appName, senderPackage, true);
        } catch (JSONException e) {
            GTLog.DBGPRINTF(12, "IccManager", "extractAuthKey(): exception extracting CSR: " + e.getMessage() + "\n");
            _csrClientListener.onCSRResponse(500, null, appName, senderPackage, false);
        }
        
        removeConnection(appName);
    }
    
    private void processErrorResponse(String appName, String senderPackage, Map<String, Object> annotations) {
        // Turns a remote ERROR command into a connection error for the client listener; a command
        // without a code does nothing. Example: remote 503 becomes SERVICES_GENERAL with its
        // message, remote 509 purges the sender's queued requests and becomes
        // SERVICES_NOT_ALLOWED, and remote 600 is passed through with the remote message.
        GTLog.DBGPRINTF(16, TAG, "processErrorResponse(" + appName + ")\n");
        
        final CONRESP_Parameters cRParameters = CONRESP_Parameters.getInstance(annotations);
        
        if(cRParameters.code != null) {
            GTLog.DBGPRINTF(12, "IccManager", "processErrorResponse(): error received:" + cRParameters.code + " : " + cRParameters.message + "\n");
            int code = Code.SERVICES_GENERAL.errValue();
            String message = Code.SERVICES_GENERAL.getMsg();
            switch(cRParameters.code) {
                case 500:
                case 501:
                case 503:
                code = Code.SERVICES_GENERAL.errValue();
                message = Code.SERVICES_GENERAL.getMsg();
                break;
                case 504:
                case 509:
                case 510:
                removeRequestFromQueue(senderPackage);
                code = Code.SERVICES_NOT_ALLOWED.errValue();
                message = Code.SERVICES_NOT_ALLOWED.getMsg();
                break;
                default:
                code = cRParameters.code;
                message = cRParameters.message;
            }
            onReceivedConRespConnectionError(appName, code, message, cRParameters.requestId);
        }
    }
    
    private void processFront(IccSenderData senderData) {
        // Commands with an invalid protocol version are ignored. Otherwise the front parameters
        // combine the sender's pending intent, the custom activity key, the screen IccProtocol
        // picks for this command and its annotations, and the sender package, and AppControl
        // brings this app forward with them.
        if (!IccProtocol.isValidIccProtocolVersion(senderData.getVersion())) {
            GTLog.DBGPRINTF(12, "IccManager", "processFront unknown version not executing FRONT\n");
            return;
        }
        FrontParams front = new FrontParams(senderData.getVersion(), senderData.getPendingIntentToStart(), 
                                            "ICC_CustomActivityClass_Key",
                                            IccProtocol.getScreenToDisplayForFrontRequest(senderData.getCommand(), senderData.getAnnotations()),
                                            senderData.getSenderAppPkg());
        _appControl.becomeForeground(front);
    }
    
    private boolean processReauthReq(String applicationName, String senderPackage, String senderActivity, Map<String, Object> annotations, IccVersion version) {
        // Delegates to ReauthRequestToHandle with the current auth delegate id; onSideChannelData
        // ignores the returned value.
        GTLog.DBGPRINTF(16, TAG, "processReauthReq(" + applicationName + ") IN (((((((((((((((((((((\n");
        
        ReauthRequestToHandle reauthRequest = new ReauthRequestToHandle(this, annotations);
        return reauthRequest.process(applicationName, senderPackage, senderActivity, version, _currentAuthDelegateBundleId);
    }
    
    private void processReauthResp(String applicationName, Map<String, Object> annotations, IccVersion version) {
        // Delegates to ReauthResponseToHandle with the current auth delegate id.
        ReauthResponseToHandle reauthResponse = new ReauthResponseToHandle(this, applicationName, annotations);
        reauthResponse.process(_currentAuthDelegateBundleId, version);
    }
    
    private boolean processStreamPush(String appName, String senderPackage, String senderActivity, IccVersion iccVersion, Map<String, Object> annotations, AppContainerState containerState) {
        // Handles a peer that offers its server port directly instead of going through CON_REQ.
        // Returns true when the push was dealt with, including a container-error reply; false when
        // no port came, the certificates differ or connecting failed, and onSideChannelData then
        // forces a fresh CON_REQ.
        GTLog.DBGPRINTF(16, TAG, "processStreamPush() application=" + senderPackage + "\n");
        IccConnection ic = connectionForAppOrPackage(appName, senderPackage);
        if (containerState == null) {
            containerState = new AppContainerState();
            GTLog.DBGPRINTF(13, "IccManager", "processStreamPush() - containerState is null\n");
        }

        // A container error rejects the push with an ERROR command and returns true, so no forced
        // CON_REQ follows.
        int containerError = getErrorForContainerState(containerState);
        if(containerError > 0) {
            String reason = getMessageForErrorCode(containerError);
            ICCCoreProtocolHelpers.sendErrorMessageByKey(_sideChannel, appName, senderPackage, senderActivity, iccVersion, containerError, reason, null, IccCommand.ERROR, false);
            return true;
        }            
        
        // An existing connection is removed and rebuilt as a client connection under the sender
        // package.
        if (ic != null) {
            GTLog.DBGPRINTF(13, "IccManager", "processStreamPush() connection exists, assume other end knows best and recreate\n");
            
            removeConnection(appName);
            ic = null;
        }
        GTLog.DBGPRINTF(16, "IccManager", "processStreamPush(): connection is null\n");
        ic = createAndAddConnection(senderPackage, true);
        // Taken from the match cache filled when an earlier connection closed; no entry means no
        // match.
        Boolean match = enterpriseMatchCache.get(senderPackage);
        boolean enterpriseMatch = (match != null) && match; 
        ic.setEnterpriseUserMatch(enterpriseMatch);       
        
        ByteArrayBuffer clientCertificate = new ByteArrayBuffer(1024);
        // The client listener supplies the local certificate; the pushing peer must send the same
        // bytes back as clientCert.
        _serviceClientListener.onReadyToConnect(senderPackage, clientCertificate, null, null, null);
        ic.clientCert = clientCertificate.toByteArray();
        
        byte clientCert[] = null;
        byte serverCert[] = null;
        Integer port = null;
        
        // Keys are cast to String and each value is used only if it has the expected type;
        // serverCert is stored on the connection as soon as it is seen.
        Iterator entries = annotations.entrySet().iterator();
        
        while (entries.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) entries.next();                
            String tag   = (String)thisEntry.getKey();
            Object value = thisEntry.getValue();
            
            if ("clientCert".equals(tag)) {
                if(value instanceof byte[]) {
                    clientCert = (byte[])value;
                }
            } else if("port".equals(tag)) {
                if(value instanceof Integer) {
                    port = (Integer)value;
                }                    
            } else if("serverCert".equals(tag)) {
                if(value instanceof byte[]) {
                    serverCert = (byte[])value;
                    ic.serverCert = serverCert;
                }                 
            }
        }

        
        /* if port is not specified
         * need to return error response;
         */
        
        if(port == null) {
            // The peer gets a 500 error through the connection's reply data.
            String message = "no port received";
            sendStreamPushErrorMessage(ic, message, null);
            return false;
        }
                
        GTLog.DBGPRINTF(16, TAG, "processStreamPush(): comparing certificates\n");
        // A missing or different certificate rejects the push without any error message to the
        // peer.
        boolean certificatesMatch = certificatesMatch(ic.clientCert, clientCert);
        if (!certificatesMatch) {
            GTLog.DBGPRINTF(13, "IccManager", "certificates do not match or not present - rejecting\n");
            return false;
        }
        
        if (!ic.connect(port)) {
            String message = "connecting to server failed 1";
            sendStreamPushErrorMessage(ic, message, null);
            return false;
        }
        
        GTLog.DBGPRINTF(16, TAG, "processStreamPush(): connect to server SUCCESS\n");
        // Reply data points to the sender package in all three slots.
        ic.setReplyData(senderPackage, senderPackage, senderPackage);
        return true;
    }

    /**
     * Callable without an instance, as onClosing does. The connection found by the ending-tolerant
     * lookup is removed under every key that maps to it and then closed. The crypto container
     * under the exact peerId is dropped even when no connection existed.
     */
    public static void removeConnection(String peerId) {
        GTLog.DBGPRINTF(16, TAG, "+ removeConnection(" + peerId + ")\n");
        
        IccConnection ic = connectionForApp(peerId);        
        
        if (ic != null) {
            Map<String, IccConnection> connectionStore = IccConnectionStore.getConnections();
            connectionStore.values().removeAll(Collections.singleton(ic));
            ic.close();
        }
        _dhContainerStore.remove(peerId);
        GTLog.DBGPRINTF(16, TAG, "- removeConnection(" + peerId + ") removed=" + (ic == null ? "no" : "yes") + "\n");
    }
    
    /**
     * Every queued request whose application name contains the given name, or is contained in it,
     * is removed. Example: "a.b" removes entries for "a.b.svc" and for "a"; an empty name removes
     * every entry.
     */
    private synchronized void removeRequestFromQueue(String applicationName) {                     
        synchronized (pendingRequests) {
        Iterator<IccRequestObject> requestIterator = pendingRequests.iterator();
        
        while(requestIterator.hasNext()) {
            IccRequestObject cor = requestIterator.next();
            if(cor.applicationName.contains(applicationName) || applicationName.contains(cor.applicationName)) {
                requestIterator.remove();
            }
        }
        }
    }
    
    /**
     * Builds the request JSON, with payload and data type taken from the bundle when one is given,
     * and posts an IccJsonMessageSendTask for the messenger's handler to write to the connection.
     * A JSON failure throws SERVICES_INVALID_PARAMS; a RemoteException sets state 0 and throws
     * SERVICES_GENERAL. Returning normally means only that the task was posted.
     */
    private void sendIccRequest(String applicationName, String requestID, String serviceDescription, String serviceOperation, String currentDataText, Bundle bundle, 
            String[] attachmentPaths, IccConnection ic) throws GTServicesException {
        JSONObject iccmsg = null;
        Object blob = null;
        String dataType = null;
        
        if(bundle != null) {
            blob = bundle.get("GDBundlePayLoad");
            dataType = bundle.getString("GDBundleDataType");
        }
        try {
            iccmsg = IccJsonCommandProcessor.constructICCRequestJson(requestID, serviceDescription, serviceOperation, currentDataText, blob);
            iccmsg.put("type", dataType);
        } catch (JSONException e) {
            GTLog.DBGPRINTF(12, "IccManager", "sendIccRequest() caught JSON exception" + e.getMessage() + "\n");
            throw new GTServicesException(Code.SERVICES_INVALID_PARAMS);
        }

        
        Message msg = Message.obtain();
        msg.obj = new IccJsonMessageSendTask(ic, iccmsg, attachmentPaths);
        try {
            _serviceMessenger.send(msg);
        } catch(RemoteException exception) {
            setIccManagerState(0);
            GTLog.DBGPRINTF(12, "IccManager", "sendIccRequest( " + applicationName + " ) Sending Exception: " + exception.toString() + "\n");
            throw new GTServicesException(Code.SERVICES_GENERAL);
        }
    }		
    
    /**
     * Needs the connection's service bundle id, peer package and peer activity as the reply
     * address; if any is unset the error is only logged.
     */
    private void sendRemoteIccErrorMessage(IccConnection ic, int errorCode, String message, String requestId) {
        GTLog.DBGPRINTF(12, "IccManager", "+ sendRemoteIccErrorMessage code=" + errorCode + " message=" + message + "\n");
        String source = ic.getServiceBundleId();
        String target = ic.getPeerPkg();
        String targetActivity = ic.getPeerAct();
        if (source == null || target == null || targetActivity == null) {
            GTLog.DBGPRINTF(12, "IccManager", "sendRemoteIccErrorMessage unable to send error as target data not set\n");
        } else {
            ICCCoreProtocolHelpers.sendRemoteErrorMessage(_sideChannel, source, target, targetActivity, errorCode, message, requestId, false, true, false, false);
        }
        GTLog.DBGPRINTF(12, "IccManager", "- sendRemoteIccErrorMessage\n");
    }
    
    /**
     * Sends over an existing connection; without one it throws SERVICES_GENERAL, which makes the
     * queue processor report an error and stop its pass. With PreferPeerInForeground a failed
     * bringToFront records the request for a later FRONT attempt, but the request is still sent.
     * The id is stamped as lastSentRequestID so error callbacks can name it, and returned
     * unchanged.
     */
    private String sendRequestTo(String applicationName, String requestId, String serviceName, String operation, String data, Bundle bundle, 
            String[] fullAttachmentPaths, ICCController.ForegroundOption option) throws GTServicesException {
        IccConnection ic = connectionForApp(applicationName);
        if (ic == null) {
            GTLog.DBGPRINTF(12, "IccManager", "sendRequestTo no connection for " + applicationName + "\n");
            throw new GTServicesException(Code.SERVICES_GENERAL);
        }
        
        if (option == ICCController.ForegroundOption.PreferPeerInForeground) {
            try {
                bringToFront(applicationName);
            } catch (GTServicesException e2) {
                _pendingFrontRequest.put(requestId, applicationName);
                GTLog.DBGPRINTF(12, "IccManager", "sendRequestUsingV2( " + applicationName + " ) OUT: sending application in background\n\n");
            }
        } 
        String sendReq = requestId;
        ic.lastSentRequestID = sendReq;
        GTLog.DBGPRINTF(16, "IccManager", "sendRequestTo() requestID: " + sendReq + "\n");
        sendIccRequest(applicationName, sendReq, serviceName, operation, data, bundle, fullAttachmentPaths, ic);
        return sendReq;
    }
    
    private void sendStreamPushErrorMessage(IccConnection ic, String message, String requestId) {
        sendRemoteIccErrorMessage(ic, 500, message, requestId);
    }
    
    /**
     * String.format below runs without an explicit locale; the annotation silences the lint
     * warning about that.
     */
    @SuppressLint("DefaultLocale")
    private synchronized String sendTo_intraDevice(String applicationName, String serviceDescription, String serviceOperation, String currentDataText, Bundle bundle, 
            String[] attachmentPaths, ICCController.ForegroundOption option) throws GTServicesException {
        // Resolves the peer, reuses or creates a connection and builds a request id, then either
        // sends at once over a connected socket or starts a (re)connection and queues the request
        // until onClientConnected or onServerConnected run the queue processor. The new request id
        // is returned on both paths.
        GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") IN\n");
        IccAppInfo appInfo = _sideChannel.canSendSideChannelData(applicationName, serviceDescription);        
        
        // handleApplicationNotInstalled throws, so execution continues only for an installed app;
        // the name is then replaced by the one from appInfo.
        if(!appInfo.isAppInstalled())
        {
            handleApplicationNotInstalled(applicationName);
        }
        applicationName = appInfo.getApplicationName();
        IccConnection ic = connectionForApp(applicationName);
        
        // Optimisation - check for cached Peer Certificate
        byte [] serverCert = certificateCache.get(applicationName);
        // Optimization - check for cached knowledge of EUN capability
        Boolean match = enterpriseMatchCache.get(applicationName);
        
        boolean reconnectionRequired = false;
        boolean freshConnection = false;
        // A new connection is created as a client, with every reply slot set to the application
        // name, and needs a connection request.
        if (ic == null) {
            GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") IN connection is null\n");

            ic = createAndAddConnection(applicationName, true);
            
            ic.setReplyData(applicationName, applicationName, applicationName);
            
            reconnectionRequired = true;
            freshConnection = true;
        } else {
            if (!ic.isSocketConnected()) {
                GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") IN connection isSocketConnected = false\n");
                reconnectionRequired = true;
            }
            else {
                GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") IN connection noReconnect\n");
            }
        }
        GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") IN connection reconnectionRequired:" + reconnectionRequired +"\n");
        
        // Example: application "com.a", service "svc" and the third request give "com.a_svc_3".
        String requestID = String.format("%s_%s_%d", applicationName, serviceDescription, Integer.valueOf(getNewRequestNumber()));
        
        if (reconnectionRequired) {
            GTLog.DBGPRINTF(16, TAG, "sendTo() socket not connected\n");
            
            /*
             * Avoid reconnecting too often
             */
            if (!ic.checkAndSetConnectionTimestamp()) {
                // checkAndSetConnectionTimestamp refuses attempts that come too soon; then nothing
                // is sent, but the request is still queued below and goes out once a later
                // connection completes.
                GTLog.DBGPRINTF(13, "IccManager", "sendTo() connection attempts too close together\n");
            } else if (!freshConnection && serverCert != null && !ic.isClosed() && useStreamPush(option, ic.getServiceBundleId(), serverCert)) {
                // Stream push needs an existing, not closed connection, a cached peer certificate
                // and approval from useStreamPush; a fresh connection goes through CON_REQ.
                GTLog.DBGPRINTF(16, TAG, "sendTo() stream_push\n");
                // The cached peer certificate is stored as clientCert and the connection is taken
                // out of client state before STREAM_PUSH is sent.
                ic.clientCert = serverCert;
                ic.setEnterpriseUserMatch(match != null && match);
                ic.setClientState(false);
                sendRequestUsingV2(applicationName, appInfo, true, false, true, null, IccCommand.STREAM_PUSH, requestID);
            } else {
                GTLog.DBGPRINTF(16, TAG, "sendTo() con_req\n");
                // Stamped before sending, so an error while connecting can be reported against
                // this request.
                ic.lastSentRequestID = requestID;
                GTLog.DBGPRINTF(16, TAG, "sendTo() lastSentRequestID:(" + ic.lastSentRequestID +"\n");
                sendConRequest(applicationName, true, false, true, requestID, appInfo);
            }
            
            /* Icc Connection is not opened yet
             * ic open/connect and send need to be queued
             */
            
            addRequestToQueue(new IccRequestObject(applicationName, requestID, serviceDescription, serviceOperation, currentDataText, bundle, attachmentPaths, option.ordinal()));
            GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") OUT\n");
            return requestID;
        }
        
        GTLog.DBGPRINTF(16, TAG, "sendTo(" + applicationName + ") OUT\n");
        
        /* Icc Connection is opened
         * send the request directly
         */
        return sendRequestTo(applicationName, requestID, serviceDescription, serviceOperation, currentDataText, bundle, attachmentPaths, option);
        
    }
    
    public static boolean shouldRespondWithContainerError(Intent intent, AppContainerState containerState) {
    	// Decides from the raw intent whether a container error should be answered instead of
    	// handling the command: true for STREAM_PUSH, and for CON_REQ whose authorize annotation
    	// is present and false, when getErrorForContainerState is nonzero. An unknown command, an
    	// unparsable CON_REQ, or a CON_REQ without an authorize annotation gives false.
    	IccCommand command = IccProtocol.getIntentICCCommandType(intent.getData());
    	
    	if (command == null) {
    	    return false;
    	}
    	    
        boolean commandMatches = false;

        switch (command) {
            case CON_REQ:
                IccSideChannelEvent event = IccProtocol.onReceivedIntent (intent, null);

                if (event == null) {
                    return false;
                }

                Boolean authMessage = (Boolean)event.annotations.get("authorize");
                if(authMessage != null) { 
                	commandMatches = !authMessage;
                }
                break;
            case STREAM_PUSH:
                commandMatches = true;
                break;
            default:
                break;
        }
        
        return commandMatches && (getErrorForContainerState(containerState) != 0);
    }

    private void tryMigrate(String applicationName, byte[] authKey, String migrationEnrolAddress) {
        // Only with a handler set: LOCK reports a failure with code 1 under the application name;
        // MIGRATE reports the key with code 5 under the registered delegate id and then tells the
        // migration listener, if any, to start with the key and enrol address; AUTHENTICATE
        // reports a plain success under the delegate id. Any other action produces no callback.
        if (null != migrationResponseHandler) {
            AuthDelMigrationResponseHandler.ACTION_ON_RESPONSE migrationAction = migrationResponseHandler.onMigrationResponse(authKey);
            GTLog.DBGPRINTF(16, "IccManager", "tryMigrate(): migrationAction: " + migrationAction);
            switch (migrationAction) {
                case LOCK:
                    _authDelegClientListener.onAuthDelegationResponse(null, applicationName, false, ICC_ERROR_FAILURE_SECURITY, null);
                    break;
                case MIGRATE:
                    _authDelegClientListener.onAuthDelegationResponse(authKey, _currentAuthDelegateBundleId, true, ICC_ERROR_SHOULD_MIGRATE_CONTAINER, null);
                    if(_authDelMigrationListener != null) {
                        _authDelMigrationListener.shouldStartMigration(authKey, migrationEnrolAddress);
                    }
                    break;
                case AUTHENTICATE:
                    _authDelegClientListener.onAuthDelegationResponse(authKey, _currentAuthDelegateBundleId, true, 0, null);
                    break;
                default:
                    break;
            }
        } else {
            GTLog.DBGPRINTF(12, "IccManager", "tryMigrate(): migrationAction is null");
        }
    }

    private boolean useStreamPush(ICCController.ForegroundOption option, String uiPackage, byte[] clientCertificate) {
    	// Stream push is allowed only for PreferPeerInForeground and NoForegroundPreference, and
    	// only when the client listener accepts the enterprise user number in the certificate; any
    	// other option gives false without asking.
    	GTLog.DBGPRINTF(16, "IccManager", "userStreamPush option:" + option + "\n");
    	boolean result = false;
        if (option == ICCController.ForegroundOption.PreferPeerInForeground ||
            option == ICCController.ForegroundOption.NoForegroundPreference) {
            boolean enterpriseUserNumberMatch = _serviceClientListener.verifyEnterpriseUserNumber(clientCertificate);
            if (enterpriseUserNumberMatch) {
                result = true;
            } else {
                GTLog.DBGPRINTF(12, "IccManager", "useStreamPush enterprise user number does not match\n");
            }
        } 
        GTLog.DBGPRINTF(16, "IccManager", "useStreamPush :" + result + "\n");
        return result;
    }

    public void bringToFront(String application) throws GTServicesException {
        // Sends FRONT with the queue-cleanup flag false, so in the background it throws
        // SERVICES_SENDING_APP_IN_BACKGROUND without removing the connection or any queued
        // request.
        sendRequestUsingV2(application, null, false, false, true, null, IccCommand.FRONT, null, false);
    }

    IccConnection createAndAddConnection(String application, boolean isClient) {
        // Returns any connection the ending-tolerant lookup finds; only on a miss is a new one
        // created and stored under the exact name given.
        GTLog.DBGPRINTF(16, "IccManager", "createAndAddConnection application =" + application + "\n");
        IccConnection ic = connectionForApp(application);
        if (ic == null) {
            GTLog.DBGPRINTF(16, "IccManager", "createAndAddConnection isClient=" + isClient + "\n");
            ic = new IccConnection(application, this, isClient);
            IccConnectionStore.getConnections().put(application, ic);
        }
        return ic;
    }

    void onConnectionError(IccConnection ic, boolean isClient, String message) {
        // The last request id is read before removeConnection, since afterwards the connection
        // holding it can no longer be found. Client side: the client listener gets code -1 and
        // then a local error bundle; server side: the peer gets a 500 error through the removed
        // connection's reply data.
        GTLog.DBGPRINTF(12, "IccManager", "+ onConnectionError(isClient=" + isClient + ") " + message + "\n");
        
        String application = ic.getPeerId();

        String lastSentRequestID = getLastRequestID(application);
        GTLog.DBGPRINTF(12, "IccManager", "onConnectionError(lastSentRequestID =" + lastSentRequestID + ")\n");
        
        removeConnection(application);
        if (isClient) {
        	_serviceClientListener.onConnectionError(application, -1, message, lastSentRequestID);
            String err = "connection error client (" + message + ")";
            sendLocalIccErrorMessage(true, application, err);            
        } else {
            String err = "connection error server (" + message + ")";
            sendRemoteIccErrorMessage(ic, 500, err, lastSentRequestID);
        }
        
        GTLog.DBGPRINTF(12, "IccManager", "- onConnectionError\n");                
    }
    
    /**
     * Receive callbacks share m_syncReceiveObject and send callbacks m_syncSendObject, so the
     * listeners see at most one receive callback and one send callback at a time, and a send does
     * not wait for a receive.
     */
    private Object m_syncReceiveObject;
    private Object m_syncSendObject ;

    
    void onReceivingAttachments(IccConnection ic, int byteCount, boolean isClient, String requestId) {
        // Routes by side: the client listener for client connections, the service listener for
        // server connections; the attachment methods below follow the same rule.
        synchronized(m_syncReceiveObject) {
             if(isClient) {
                 _serviceClientListener.onReceivingAttachments(ic.getApplicationName(), byteCount, requestId);
             } 
             else {
                 _serviceListener.onReceivingAttachments(ic.getApplicationName(), byteCount, requestId);
             }
             
        }
    }
    void onReceivingAttachmentFile(IccConnection ic, String attachmentFileName, long fileSize, boolean isClient, String requestId) {
        synchronized(m_syncReceiveObject) {
             if(isClient) {
                 _serviceClientListener.onReceivingAttachmentFile(ic.getApplicationName(),attachmentFileName, fileSize, requestId);  
             }
             else {
                 _serviceListener.onReceivingAttachmentFile(ic.getApplicationName(), attachmentFileName, fileSize, requestId);
             }
        }
    }
    
    boolean onReceiveAttachmentData(byte[] data, String attachmentFileName, boolean fileListYet, int dataLength, boolean isClient, String requestId) {
        
        synchronized(m_syncReceiveObject) {
            GTLog.DBGPRINTF(16, "IccManager", "onReceiveAttachmentData requestID: " + requestId + "\n");
            
            if(isClient) {
              return _serviceClientListener.onReceiveAttachmentData(data, dataLength, attachmentFileName, fileListYet, requestId);
            }            
            else {
              return  _serviceListener.onReceiveAttachmentData(data, dataLength, attachmentFileName, fileListYet, requestId);
            }
        }
    }
    /*
     * Send notification
     */
    
    public void onMessageSent(boolean isClient, String replyAddress, String[] fullFilePaths, String requestId) {
    	// Skips silently when the listener for that side is not set.
    	if(isClient) {
            if(_serviceClientListener != null) {
                _serviceClientListener.onMessageSent(replyAddress, requestId, fullFilePaths);
            }
        } else {
            if(_serviceListener != null) {
                _serviceListener.onMessageSent(replyAddress, requestId, fullFilePaths);
    	    }
    	}
    }
    
    boolean onReadyToSendAttachmentData(byte[] data, GTInteger dataLen, String attachmentFileName, GTInteger totalDataLen, boolean isClient, boolean isFinished, String requestId) {
        GTLog.DBGPRINTF(16, "IccManager", "onReadyToSendAttachmentData requestID: " + requestId + "\n");
        
        synchronized(m_syncSendObject) {
            
            if(isClient) {
                return _serviceClientListener.onReadyToSendAttachmentData(data, dataLen, attachmentFileName,totalDataLen, isFinished, requestId);
            }            
            else {
                return  _serviceListener.onReadyToSendAttachmentData(data, dataLen, attachmentFileName, totalDataLen, isFinished, requestId);
            }
        }
    }
    
    public void onReceiveMessage(IccConnection ic, String data) {
        // Parses one JSON message into boxes and routes it: a service code other than the
        // Integer.MIN_VALUE default marks an error for the client listener, a service description
        // marks an incoming request for the service listener, and anything else is a response for
        // the client listener. A parse failure is only logged and routing goes on with whatever
        // the boxes hold; with nothing filled, the message is treated as a response with no
        // bundle.
        synchronized(m_syncReceiveObject) {
            GTLog.DBGPRINTF(16, "IccManager", "onReceiveMessage() IN\n");
                
            GTBox<String> requestID = new GTBox<String>(null);            
            GTBox<String> serviceDescription = new GTBox<String>(null);
            GTBox<Integer> serviceCode = new GTBox<Integer>(Integer.MIN_VALUE);   
            GTBox<Boolean> customErrorBox = new GTBox<Boolean>(Boolean.TRUE);
            GTBox<Object> messageBlobBox = new GTBox<Object>(null);
            GTBox<String> serviceOperationBox = new GTBox<String>(null);
            GTBox<String> serviceDataBox = new GTBox<String>(null);
            GTBox<String> serviceMessageBox = new GTBox<String>(null);
            GTBox<String> dataTypeBox = new GTBox<String>(null);       
            
            try {
                IccJsonCommandProcessor.parseMessageObject(data, serviceDescription, requestID, serviceOperationBox, serviceMessageBox, serviceDataBox, messageBlobBox, dataTypeBox, serviceCode, customErrorBox);
            } catch (JSONException e) {
                GTLog.DBGPRINTF(12, "IccManager", "onReceiveMessage() caught JSONException in parsing: " + e.getMessage() + "\n");            
            } 
            
            if (serviceCode.getValue() != Integer.MIN_VALUE) {
                GTLog.DBGPRINTF(12, "IccManager", "onReceiveMessage() error received\n");
                Bundle errorBundle = new Bundle();
                
                // The payload is passed on only when getSerializableIfValid accepts it.
                Serializable payLoad = ICCCoreProtocolHelpers.getSerializableIfValid(messageBlobBox);
                
                Integer errorCode = serviceCode.getValue();
                Boolean customError = customErrorBox.getValue();
                
                errorBundle.putString("GDServicesBundleTypeKey", "GDBundleTypeError");
                errorBundle.putString("GDServicesErrorMessageKey", serviceMessageBox.getValue());
                errorBundle.putSerializable("GDBundleErrorCode", errorCode);
                errorBundle.putSerializable("GDBundleCustomError", customError);
                if(payLoad != null) errorBundle.putSerializable("GDBundlePayLoad", payLoad);
                
                // The error bundle has the same four entries that sendLocalIccErrorMessage builds,
                // so client listeners see one shape for remote and local errors.
                _serviceClientListener.onReceiveMessage(ic.getApplicationName(), errorBundle, ic.getAttachments(), requestID.getValue());									
            } else if(serviceDescription.getValue() != null) {
                GTLog.DBGPRINTF(16, "IccManager", "onReceiveMessage() service request received\n");
                
                Serializable payLoad = ICCCoreProtocolHelpers.getSerializableIfValid(messageBlobBox);
                
                // A request without a valid payload reaches the listener with a null bundle.
                Bundle bundle = null;
                if(payLoad != null) {
                    bundle = new Bundle();
                    bundle.putString("GDServicesBundleTypeKey", "GDBundleTypeObject");
                    bundle.putString("GDBundleDataType", dataTypeBox.getValue());
                    bundle.putSerializable("GDBundlePayLoad", payLoad);
                }
                // The listener gets the service, operation, text data, optional bundle and the
                // attachments received on the connection.
                _serviceListener.onReceiveMessage(ic.getApplicationName(), serviceDescription.getValue(), serviceOperationBox.getValue(), serviceDataBox.getValue(), bundle, ic.getAttachments(), requestID.getValue());	
            } else {
                GTLog.DBGPRINTF(16, "IccManager", "onReceiveMessage() service client response received\n");
                Serializable payLoad = ICCCoreProtocolHelpers.getSerializableIfValid(messageBlobBox);
                Bundle bundle = null;
                if(payLoad != null) {
                    bundle = new Bundle();
                    bundle.putString("GDServicesBundleTypeKey", "GDBundleTypeObject");
                    bundle.putString("GDBundleDataType", dataTypeBox.getValue());
                    bundle.putSerializable("GDBundlePayLoad", payLoad);
                }
                _serviceClientListener.onReceiveMessage(ic.getApplicationName(), bundle, ic.getAttachments(), requestID.getValue());
            }
            
            GTLog.DBGPRINTF(16, "IccManager", "onReceiveMessage() OUT\n");
        }
    }
    
    public synchronized boolean onServerConnected(IccConnection ic, byte[] clientCertificate) {
        // Compares the connecting client's certificate with the one recorded from its CON_REQ; a
        // mismatch or missing certificate sends 506 and returns false without running the queue.
        // If the service listener refuses, 506 is still sent, but the queue pass starts anyway.
        GTLog.DBGPRINTF(16, "IccManager", "onServerConnected()\n");
        GTLog.DBGPRINTF(16, "IccManager", "connected to " + ic.getPeerId() + "\n");
        String lastSentRequestID = getLastRequestID(ic.getPeerId());

        if (!certificatesMatch(clientCertificate, ic.clientCert)) {
            String message = "server connection error 1 - certificates";
            sendRemoteIccErrorMessage(ic, 506, message, lastSentRequestID);
            return false;
        }
        
        // The listener gets the peer package, both certificates and the match result recorded by
        // processConReq.
        boolean retVal = _serviceListener.onConnected(ic.getPeerPkg(), clientCertificate, ic.clientCert, ic.isEnterpriseUserMatch());
        if (!retVal) {
            String message = "server connection error 2";
            sendRemoteIccErrorMessage(ic, 506, message, lastSentRequestID);
        }
        
        processPendingRequests();
        return retVal;
    }
    
    public synchronized boolean onClientConnected(IccConnection ic, byte[] connectedServerCertificate) {
        // Compares the server's certificate with the one received in CON_RESP; on mismatch a local
        // error goes to the client listener and false is returned without running the queue. A
        // refusal by the listener is reported the same way, yet the queue pass still starts.
        GTLog.DBGPRINTF(16, "IccManager", "onClientConnected()\n");
        GTLog.DBGPRINTF(16, "IccManager", "connected to " + ic.getPeerId() + "\n");
        
        if (!certificatesMatch(connectedServerCertificate, ic.serverCert)) {
            String err = "client connection error 1 - certificates";
            sendLocalIccErrorMessage(true, ic.getServiceBundleId(), err);
            return false;
        }
        
        // The match flag here was set from CON_RESP, or from the cache when the connection came
        // through stream push.
        boolean retVal = _serviceClientListener.onConnected(ic.getServiceBundleId(), connectedServerCertificate, ic.serverCert, ic.isEnterpriseUserMatch());
        
        if (!retVal) {
            String err = "client connection error 2";
            sendLocalIccErrorMessage(true, ic.getServiceBundleId(), err);
        }
        
        processPendingRequests();
        return retVal;     
    }
    
    /*
     * Side channel notifications
     */
    public synchronized boolean onSideChannelData(IccSenderData translatedData, AppContainerState containerState) {
        // Entry point for side-channel commands, serialized on the instance. Sets state 2,
        // dispatches by command, and in the finally block picks the next state from whether a
        // token is still needed and whether the request queue is empty. Any Throwable from a
        // handler is logged and swallowed, and the state is still updated.
        String appName = translatedData.getApplication();
        final String senderPackage = translatedData.getSenderAppPkg();
        final String senderActivity = translatedData.getSenderAppActivity();
        translatedData.getSideChannelMarker();
        IccVersion iccVersion = translatedData.getVersion();
        IccCommand command = translatedData.getCommand();
        Map<String, Object> annotations = translatedData.getAnnotations();
        
        if (containerState == null) {
        	containerState = new AppContainerState();
        	GTLog.DBGPRINTF(13, "IccManager", "onSideChannelData() - containerState is null\n");
        }
        
        GTLog.DBGPRINTF(16, TAG, "onSideChannelData(annotations.size=" + annotations.size() + ") IN\n");
        setIccManagerState(2);
        // Only CON_REQ can clear it, when the request comes from the registered auth delegate;
        // then processFront runs and the final state is 5.
        boolean isAppTokenRequired = true;
        boolean subContainerActivated = false;
        try{
            if (IccProtocol.isValidIccProtocolVersion(iccVersion)) {
                GTLog.DBGPRINTF(14, "IccManager", "onSideChannelData() received: "+command+"<="+senderPackage+" \n");
                
                switch (command) {
                    case CON_REQ: {
                        isAppTokenRequired = processConReq(appName, senderPackage, senderActivity, annotations, iccVersion, containerState);
                        
                        if (!isAppTokenRequired) {
                            processFront(translatedData);
                        }
                        
                        break;
                    }
                    case CON_RESP: {
                        processConResp(appName, senderPackage, senderActivity, annotations, iccVersion);
                        
                        break;
                    }
                    case REAUTH_REQ: {
                        processReauthReq(appName, senderPackage, senderActivity, annotations, iccVersion);

                        break;
                    }
                    case REAUTH_RESP: {
                        processReauthResp(appName, annotations, iccVersion);
                        
                        break;
                    }
                    case ERROR: {
                        processErrorResponse(appName, senderPackage, annotations);
                        
                        break;
                    }                    
                    case INTER_DEVICE_CONTROL: {
                        _interDeviceManager.intentControlMessageReceived(annotations);
                        
                        break;
                    }                    
                    case INTER_DEVICE_CON_REQ: {
                        if(InterDeviceUtils.isInterDeviceAddress(appName)) {
                            // Non-inter-device addresses are ignored; a handled request marks a
                            // sub-container activation, which makes the final state 5 when the
                            // queue is empty.
                            _interDeviceManager.processConReq(_authDelegServerListener, appName, senderPackage, senderActivity, annotations);
                            subContainerActivated = true;
                        }
                        
                        break;
                    }
                    case INTER_DEVICE_CON_RESP: {
                        if(InterDeviceUtils.isInterDeviceAddress(appName)) {
                            _interDeviceManager.processConResp(_authDelegClientListener, appName, senderPackage, senderActivity, annotations);
                        }
                        
                        break;
                    }
                    case INTER_DEVICE_ACT: {
                        subContainerActivated = true;
                        // The flag is set before the call, so the final state is 5 even if the
                        // call throws, as long as the queue is empty.
                        _interDeviceManager.processSubContainerActivation(appName, senderPackage, senderActivity, annotations);
                        
                        break;                   
                    }
                    case ACT_REQ:{
                        processActReq(appName, senderPackage, senderActivity, annotations, iccVersion);
                        
                        break;
                    }
                    case ACT_RESP: {
                        processActResp(appName, senderPackage, senderActivity, annotations, iccVersion);
                        
                        break;
                    }
                    case CSR_REQ:{
                        processCsrReq(appName, senderPackage, senderActivity, annotations, iccVersion);
                        
                        break;
                    }
                    case CSR_RESP: {
                        processCsrResp(appName, senderPackage, senderActivity, annotations, iccVersion);
                        // After the CSR answer is handled the app is brought forward with the same
                        // front logic as FRONT.
                        processFront(translatedData);
                        break;
                    }
                    case FRONT: {                       
                        processFront(translatedData);
                        
                        break;
                    }
                    case FRONT_RESP:
                    {
                        // FRONT_RESP needs nothing beyond the log line.
                        GTLog.DBGPRINTF(14, "IccManager", "Received FRONT_RESP command\n");
                        break;
                    }
                    case STREAM_PUSH: {
                        // A rejected push is answered with a forced CON_REQ to the sender: connect
                        // without authorize, no foreground check, a fixed request id and no queue
                        // cleanup.
                        if(!processStreamPush(appName, senderPackage, senderActivity, iccVersion, annotations, containerState)) {
                            /* Try again, forcing reconnection */

                            Map<String, Object> conReqAnnotations = new HashMap<String, Object>(4);
                            conReqAnnotations.put("connect", Boolean.TRUE);
                            conReqAnnotations.put("authorize", Boolean.FALSE);

                            sendRequestUsingV2(senderPackage, 
                                               null, 
                                               true, 
                                               false, 
                                               false, 
                                               conReqAnnotations, 
                                               IccCommand.CON_REQ, 
                                               "Forced_reconnection_ID",
                                               false);
                        }
                        break;
                    }
                    default:
                    {
                        GTLog.DBGPRINTF(12, "IccManager", "onSideChannelData() unknown command: " + command + "\n");
                        break;
                    }
                }
            } else {
                // With an invalid version nothing is dispatched; the finally block still updates
                // the state.
                GTLog.DBGPRINTF(12, "IccManager", "onSideChannelData() - incorrect version: "+ iccVersion +"\n");
            }
        } catch (Throwable ex) {
            // Logged frame by frame; the exception is not rethrown, so the caller only sees the
            // return value.
            GTLog.DBGPRINTF(12, "IccManager", "onSideChannelData() exception\n");
            for(StackTraceElement temp : ex.getStackTrace())
                GTLog.DBGPRINTF(12, "IccManager", temp + "\n");
        } finally {
            // Example: after a CON_RESP with an empty queue the state becomes 0, after FRONT or a
            // sub-container activation 5; with requests still queued it becomes 1 and the queue is
            // processed unless locked; when no token is required it becomes 5.
            if (isAppTokenRequired && _iccRequestQueue.isIccRequestQueueEmpty()) {                   
                GTLog.DBGPRINTF(14, "IccManager", "onSideChannelData() Updating state\n");
                setIccManagerState(((command == IccCommand.FRONT) || subContainerActivated) ? 5 : 0);
            }
            else {
                if (isAppTokenRequired) {                   
                    setIccManagerState(1);
                    
                    if (!_iccRequestQueue.isIccRequestQueueLocked() && !_iccRequestQueue.isIccRequestQueueEmpty()) {
                        _iccRequestQueue.processQueue();
                    }                    
                }
                else {
                    setIccManagerState(5);
                }
            }
        }
        
        GTLog.DBGPRINTF(16, TAG, "onSideChannelData() OUT\n");        
        return isAppTokenRequired;
    }
    
    /**
     * Overload without container state; the task receives null for it.
     */
    public void processIncomingIntent(final Intent intent, ComponentName component) {
        processIncomingIntent(intent, null, component);
    }
    
    public void processIncomingIntent(final Intent intent, AppContainerState containerState, ComponentName component) {
        // The intent is handled on the messenger's handler through IccIntentHandlerTask; state 2
        // is set only after the task was posted, and a RemoteException leaves the state as it was.
        GTLog.DBGPRINTF(16, TAG, "processIncomingIntent() IN\n"); 

        IccIntentHandlerTask task = new IccIntentHandlerTask(intent, this, component, _sideChannel, containerState);
        Message msg = Message.obtain();
        msg.obj = task;
        
        try {      
            _serviceMessenger.send(msg);
        } catch (RemoteException e) {           
            GTLog.DBGPRINTF(12, "IccManager", "processIncomingIntent() ERROR " + e.getMessage() + "\n");
            
            return;
        }  
        
        setIccManagerState(2);
        
        GTLog.DBGPRINTF(16, TAG, "processIncomingIntent() OUT\n");
    }
    
    /**
     * Called by onServerConnected and onClientConnected, which hold the same instance monitor.
     */
    public synchronized void processPendingRequests()
    {
        // Skipped while a pass runs. Queued entries added meanwhile wait for the next completed
        // connection. The flag is set before the pass starts, so two calls cannot start two.
        if(!requestQueueProcessingNow)
        {
            requestQueueProcessingNow = true;
            new RequestQueueProcessor().start();
        }
    }
    
    /**
     * Sends CHANGE_PASSWORD with connect and authorise set and foreground required; in the
     * background it throws SERVICES_SENDING_APP_IN_BACKGROUND with the queue-cleanup flag false,
     * so nothing is removed.
     */
    public void openChangePasswordInOtherApp(String currentAppPackageName) throws GTServicesException {
        sendRequestUsingV2(currentAppPackageName, null, true, true, true, null, IccCommand.CHANGE_PASSWORD, null, false);
    }
    
    /**
     * Inter-device addresses go to the inter-device manager, others to the local socket path.
     */
    public void replyTo(String applicationName, Bundle bundle, ICCController.ForegroundOption option, String[] fullAttachmentPaths, String requestID) throws GTServicesException {
        if(InterDeviceUtils.isInterDeviceAddress(applicationName)) {
            _interDeviceManager.replyTo_interDevice(applicationName, bundle, option, fullAttachmentPaths, requestID);
        } else {
            replyTo_intraDevice(applicationName, bundle, option, fullAttachmentPaths, requestID);
        }
    }
    
    public void replyTo_intraDevice(String applicationName, Bundle bundle, ICCController.ForegroundOption option, String[] fullAttachmentPaths, String requestID) throws GTServicesException {
        // Finds a connection by application name, then by the activity name from application info,
        // and creates a client connection if both miss. A connected socket gets the reply at once;
        // otherwise a CON_REQ or STREAM_PUSH is sent and the reply waits in pendingResponses for
        // the queue processor.
        GTLog.DBGPRINTF(16, TAG, "replyTo() IN\n");
        IccConnection ic = connectionForApp(applicationName);        
        
        IccAppInfo appInfo = _sideChannel.canSendSideChannelData(applicationName);
        
        // The fallbacks apply only when application info was found; without it a missing
        // connection ends in SERVICES_INVALID_PARAMS.
        if ((appInfo != null) && (ic == null)) { 
            ic = connectionForApp(appInfo.getActivityName());
            if (ic == null) {
                ic = createAndAddConnection(applicationName, true/*isClient*/);
            }
        }
        
        if (applicationName == null || ic == null) {
            throw new GTServicesException(Code.SERVICES_INVALID_PARAMS);
        }
        
        if (!ic.isSocketConnected()) {
            /*
             * Connection got knocked down. Open it back up and use it.
             */
            if (ic.clientCert == null || ic.clientCert.length <= 0 || ic.serverCert == null || ic.serverCert.length <= 0) {
                // A CON_REQ is needed when either certificate is missing or empty; with both
                // present, stream push is tried first.
                sendConRequest(applicationName, true, false, true, requestID, null);
            } else {
                if (useStreamPush(option, ic.getServiceBundleId(), ic.clientCert)) {
                    // The queued reply is replayed with NoForegroundPreference, so no FRONT
                    // request follows it.
                    option = ICCController.ForegroundOption.NoForegroundPreference;
                    sendRequestUsingV2(applicationName, null, true, false, true, null, IccCommand.STREAM_PUSH, requestID);
                } else {
                    sendConRequest(applicationName, true, false, true, requestID, null);
                }
            }
            
            // Stored with the option as it now stands, changed or not.
            addResponseToQueue(new IccResponseObject(applicationName, requestID, bundle, fullAttachmentPaths, option.ordinal()));
        } else {           
            sendReplyTo(applicationName, bundle, option, fullAttachmentPaths, requestID);
        }
        GTLog.DBGPRINTF(16, TAG, "replyTo() OUT\n");
    }
    
    public void sendActRequest(String appName, String appId, String appName1, String appVersion, String appLocalAddress, String nonce, String requestId, IccAppInfo appInfo) throws GTServicesException {
        // Activation request: auth flag set, connect not, foreground required; SPEKESupported is
        // sent as true on every call.
        Map<String, Object> annotations = new HashMap<String, Object>(5);
        annotations.put("appID", appId);
        annotations.put("appName", appName1);
        annotations.put("appVersion", appVersion);
        annotations.put("appLocalAddress", appLocalAddress);
        annotations.put("nonce",nonce);
        annotations.put("SPEKESupported", true);
        sendRequestUsingV2(appName, appInfo, false, true/*auth*/, true, annotations, IccCommand.ACT_REQ, requestId);
    }
    /*
    * CSR Request
    */
    
    public void sendCsrRequest(String application, String appId, String appName1,
            String appVersion, String appLocalAddress, String reqCsr, String upn, String csrToken,
            String requestId, IccAppInfo appInfo) throws GTServicesException {
        
        // Same send pattern as sendActRequest, with the certificate-signing fields that
        // processCsrReq reads on the server side.
        Map<String, Object> annotations = new HashMap<String, Object>(7);
        annotations.put("appID", appId);
        annotations.put("appName", appName1);
        annotations.put("appVersion", appVersion);
        annotations.put("appLocalAddress", appLocalAddress);
        annotations.put("reqcsr", reqCsr);
        annotations.put("upn", upn);
        annotations.put("csrtoken", csrToken);

        sendRequestUsingV2(application, appInfo, false, true/*auth*/, true, annotations, IccCommand.CSR_REQ,
                requestId);
    }    
    
    public void sendActResponse(String appName, int code, String provID, String pin, String enrollAddress) throws GTServicesException {
        // Encrypted answer to an activation request. The container was stored under the sender
        // package by processActReq, so appName must be that package; without one SERVICES_GENERAL
        // is thrown. Null fields are sent as "", for example
        // {"code":0,"provID":"","pin":"","enrolAddress":""} before encryption. It is sent without
        // a foreground check.
        GTLog.DBGPRINTF(16, TAG, "sendActResponse(" + appName + ") IN **************************\n");
        GTContainerCrypto dhContainer = _dhContainerStore.get(appName);
        if (dhContainer == null) {
            GTLog.DBGPRINTF(12, "IccManager", "sendActResponse( " + appName + " ) OUT: No DH container found\n");
            throw new GTServicesException(Code.SERVICES_GENERAL, 0, "No DH container found");
        }
        String jsonObject = null;
        
        try {
            JSONObject packageJson = new JSONObject();                  
            packageJson.put("code", code);    
            packageJson.put("provID", provID == null?"" : provID);
            packageJson.put("pin", pin == null?"" : pin);
            packageJson.put("enrolAddress", enrollAddress == null?"" : enrollAddress);
            jsonObject = packageJson.toString();
        } catch (JSONException e) {
            GTLog.DBGPRINTF(12, "IccManager", "sendActResponse(): JSON exception: " + e.getMessage() + "\n");
            throw new GTServicesException(Code.SERVICES_GENERAL, 0, e.getMessage());
        }           
        
        byte[] derivedKey = dhContainer.getDerivedKey();
        byte[] encryptedPackage = dhContainer.encryptDataUsingDerivedKey(jsonObject.getBytes(), derivedKey);
        byte[] clientPublic = dhContainer.getPublicKey();
        Map<String, Object> annotations = new HashMap<String, Object>(4);
        annotations.put("clientPublic", clientPublic);
        annotations.put("securePackage", encryptedPackage);
        sendResponseUsingV2(appName, null, annotations, IccCommand.ACT_RESP, true);
        GTLog.DBGPRINTF(16, TAG, "sendActResponse(" + appName + ") OUT ++++++++++++++++++++++++++\n");
    }

    public void sendCSRResponse(String appName, int code, String certificate) throws GTServicesException {
        // Same as sendActResponse but the package holds code and certificate; a null certificate
        // is sent as "".
        GTLog.DBGPRINTF(16, TAG, "sendCSRResponse(" + appName + ") IN **************************\n");
        GTContainerCrypto dhContainer = _dhContainerStore.get(appName);
        if (dhContainer == null) {
            GTLog.DBGPRINTF(12, "IccManager", "sendCSRResponse( " + appName + " ) OUT: No DH container found\n");
            throw new GTServicesException(Code.SERVICES_GENERAL, 0, "No DH container found");
        }
        String jsonObject = null;
        
        try {
            JSONObject packageJson = new JSONObject();                  
            packageJson.put("code", code);    
            packageJson.put("certificate", certificate == null? "" : certificate);
            jsonObject = packageJson.toString();
        } catch (JSONException e) {
            GTLog.DBGPRINTF(12, "IccManager", "sendCSRResponse(): JSON exception: " + e.getMessage() + "\n");
            throw new GTServicesException(Code.SERVICES_GENERAL, 0, e.getMessage());
        }           
        
        byte[] derivedKey = dhContainer.getDerivedKey();
        byte[] encryptedPackage = dhContainer.encryptDataUsingDerivedKey(jsonObject.getBytes(), derivedKey);
        byte[] clientPublic = dhContainer.getPublicKey();
        Map<String, Object> annotations = new HashMap<String, Object>(4);
        annotations.put("clientPublic", clientPublic);
        annotations.put("securePackage", encryptedPackage);
        sendResponseUsingV2(appName, null, annotations, IccCommand.CSR_RESP, true);
        GTLog.DBGPRINTF(16, TAG, "sendCSRResponse(" + appName + ") OUT ++++++++++++++++++++++++++\n");
    }    
    
    public void sendConRequest(String application, boolean connect, boolean authorise, boolean wantsForegroundInteraction, String requestID, IccAppInfo appInfo) throws GTServicesException {
        // The two flags go into the annotations and are also passed to sendRequestUsingV2.
        Map<String, Object> annotations = new HashMap<String, Object>(4);
        annotations.put("connect", connect);
        annotations.put("authorize", authorise);
        sendRequestUsingV2(application, appInfo, connect, authorise, wantsForegroundInteraction, annotations, IccCommand.CON_REQ, requestID);
    }
    
    public void sendFrontResponse(String application) throws GTServicesException {
        // Answers FRONT with FRONT_RESP; in the background it throws without removing anything.
        sendRequestUsingV2(application, null, false, false, true, null, IccCommand.FRONT_RESP, null, false);
    }
    
    /**
     * Defaults the error code to SERVICES_GENERAL.
     */
    public void sendLocalIccErrorMessage(boolean isClient, String application, String message) {
        sendLocalIccErrorMessage(isClient, application, message, Code.SERVICES_GENERAL);
    }
    
    public void sendLocalIccErrorMessage(boolean isClient, String application, String message, Code errorCode) {
        // Delivers an error as if it came from the peer: the client listener (isClient) or the
        // service listener gets an error bundle tagged with the connection's last request id; the
        // custom-error entry is false.
        GTLog.DBGPRINTF(12, "IccManager", "sendLocalIccErrorMessage() " + message + "\n");
        Bundle errorBundle = new Bundle();
        
        Integer code = errorCode.errValue();
        
        errorBundle.putSerializable("GDServicesBundleTypeKey", "GDBundleTypeError");
        errorBundle.putSerializable("GDBundleErrorCode", code);
        errorBundle.putSerializable("GDBundleCustomError", Boolean.FALSE);
        errorBundle.putSerializable("GDServicesErrorMessageKey", message);
        String lastSentRequestID = getLastRequestID(application);
        
        if (isClient) {               
            _serviceClientListener.onReceiveMessage(application, errorBundle, null, lastSentRequestID);            
        } else {
            // The service listener receives null service, operation and data, so the error arrives
            // through the same callback as an incoming request.
            _serviceListener.onReceiveMessage(application, null, null, null, errorBundle, null, lastSentRequestID);
        }
    }
     
    /**
     * Defaults removeFromQueueWhenInBackground to true.
     */
    public void sendRequestUsingV2(String application, IccAppInfo appInfo, boolean connect, boolean authorise, boolean wantsForegroundInteraction, Map<String, Object> annotations, 
            IccCommand iccCommand, String requestID) throws GTServicesException {
        sendRequestUsingV2(application, appInfo, connect, authorise, wantsForegroundInteraction, annotations, iccCommand, requestID, true);
    }
    
    public void sendRequestUsingV2(String application, IccAppInfo appInfo, boolean connect, boolean authorise, boolean wantsForegroundInteraction, Map<String, Object> annotations, 
            IccCommand iccCommand, String requestID,boolean removeFromQueueWhenInBackground) throws GTServicesException {
        // Inter-device authorisation requests skip the foreground check
        if (wantsForegroundInteraction && !(InterDeviceUtils.isInterDeviceAddress(application) && authorise)) {
            // Sending needs this app in the foreground unless the caller does not want foreground
            // interaction or it is an inter-device authorization. In the background, when the
            // cleanup flag is set, the connection is removed and the one queued request matching
            // both application and request id is dropped; then SERVICES_SENDING_APP_IN_BACKGROUND
            // is thrown.
            if (!doubleForegroundCheck()) {
                if(removeFromQueueWhenInBackground) {
                    GTLog.DBGPRINTF(14, "IccManager", "In Background so not sending Auth Request\n");
                    if (connectionForApp(application) != null) {
                        GTLog.DBGPRINTF(16, "IccManager", "Remove connection\n");
                        removeConnection(application);
                    }
                    synchronized(pendingRequests) {
                        int i;
                        int size = pendingRequests.size();
        
                        // The loop stops at the first entry matching both name and id, leaving i
                        // at its index; with no match i ends at size and nothing is removed.
                        // Example: entries [A/r1, A/r2] with A and r2 leave i=1. A null request id
                        // matches nothing.
                        for (i = 0; i < size; i++) {
                            GTLog.DBGPRINTF(16, "IccManager", "Remove dead request\n");
                            IccRequestObject cor = pendingRequests.get(i);
                        
                            if (application.equals(cor.applicationName)) {
                                if (requestID != null && requestID.equals(cor.requestId)) {
                                    GTLog.DBGPRINTF(16, "IccManager", "Removed: " + requestID + "\n");
                                    break;
                                }
                            }
                        }
        
                        if (i < size) {
                            pendingRequests.remove(i);
                        }
                    }
                }
                
                GTLog.DBGPRINTF(12, "IccManager", "sendRequestUsingV2( " + application + " ) OUT: sending application in background\n\n");
                throw new GTServicesException(Code.SERVICES_SENDING_APP_IN_BACKGROUND, 0, "sending application in background\n");
            }
        } 
        // A null side channel is only logged.
        if(_sideChannel == null){
            GTLog.DBGPRINTF(12, "IccManager", "sendRequestUsingV2( " + application + " ) OUT: wrong config, side channel not set\n");
        }
        if(!_boundToService) {
            GTLog.DBGPRINTF(12, "IccManager", "sendRequestUsingV2( " + application + " ) OUT: wrong config, service not bound\n\n");
            throw new GTServicesException(Code.SERVICES_GENERAL, 0, "wrong config, service not bound\n");
        }
        
        // appInfo is resolved from the side channel when not given; handleApplicationNotInstalled
        // throws for an app that is not installed.
        if (appInfo == null) {
            appInfo = _sideChannel.canSendSideChannelData(application);
        }
        
        if(!appInfo.isAppInstalled())
        {
            handleApplicationNotInstalled(application);
        }
        
        GTLog.DBGPRINTF(16, TAG, "sendRequestUsingV2( " + application + " ) : sending \n");                
        
        // State 3 is set before the task is posted; a RemoteException resets it to 0.
        setIccManagerState(3);

        RequestSendTask requestSendTask;
        Message msg = Message.obtain();
        // Inter-device sends are handed to the inter-device manager right here; other sends become
        // a RequestSendTask run on the messenger's handler.
        if(InterDeviceUtils.isInterDeviceAddress(application)) {
            _interDeviceManager.processSendRequest(appInfo.getPackageName(), iccCommand, connect, authorise, annotations, _authDelegClientListener);            
        } else {
            requestSendTask = new RequestSendTask(appInfo, iccCommand, requestID, connect, authorise, annotations, _sideChannel, _serviceClientListener, _authDelegClientListener, sideChannelDataSentListener);
            msg.obj = requestSendTask;
        }
        
        
        try {      
            _serviceMessenger.send(msg);
        } catch (RemoteException exception) {           
            setIccManagerState(0);
            GTLog.DBGPRINTF(12, "IccManager", "sendRequestUsingV2( " + application + " ) Sending Exception: " + exception.toString() + "\n");
            throw new GTServicesException(Code.SERVICES_GENERAL);
        }
    }
    
    /**
     * This overload skips foreground verification.
     */
    public void sendResponseUsingV2(String application, IccAppInfo appInfo, Map<String, Object> annotations, IccCommand iccCommand, boolean removeRequestFromQueueOnBackground) throws GTServicesException {
        sendResponseUsingV2(application, appInfo, annotations, iccCommand, removeRequestFromQueueOnBackground, false);
    }

    public void sendResponseUsingV2(String application, IccAppInfo appInfo, Map<String, Object> annotations, IccCommand iccCommand, boolean removeRequestFromQueueOnBackground, boolean needForegroundVerification) throws GTServicesException {
        // With verification on and the app in the background, the answer is dropped silently, with
        // cleanupInBackground if asked; no exception is thrown.
        if (needForegroundVerification && !doubleForegroundCheck()) {
            if ( removeRequestFromQueueOnBackground ) {
                cleanupInBackground(application);
            }

            return;
        }
        if(_sideChannel == null){
            GTLog.DBGPRINTF(12, "IccManager", "sendResponseUsingV2( " + application + " ) OUT: wrong config, side channel not set\n");
        }
        if(!_boundToService) {
            GTLog.DBGPRINTF(12, "IccManager", "sendResponseUsingV2( " + application + " ) OUT: wrong config, service not bound\n\n");
            throw new GTServicesException(Code.SERVICES_GENERAL, 0, "wrong config, service not bound\n");
        }
        
        if (appInfo == null) {
            appInfo = _sideChannel.canSendSideChannelData(application);
        }
        
        if(!appInfo.isAppInstalled())
        {
            handleApplicationNotInstalled(application);
            return;
        }
        
        GTLog.DBGPRINTF(16, TAG, "sendResponseUsingV2( " + application + " ) : sending \n");
        
        // The answer's activity is set to IccActivity whatever appInfo held, before
        // ResponseSendTask is built.
        appInfo.setActivityName(IccActivity.class.getName());
        setIccManagerState(3);
        ResponseSendTask responseTask = new ResponseSendTask(appInfo, iccCommand, annotations, _sideChannel, sideChannelDataSentListener);        
        
        Message msg = Message.obtain();
        msg.obj = responseTask;
        try {      
            _serviceMessenger.send(msg);
        } catch (RemoteException exception) {           
            setIccManagerState(0);
            GTLog.DBGPRINTF(12, "IccManager", "sendResponseUsingV2( " + application + " ) Sending Exception: " + exception.toString() + "\n");
            throw new GTServicesException(Code.SERVICES_GENERAL);
        }
    }
    
    public synchronized String sendTo(String applicationName, String serviceDescription, String serviceOperation, 
                                      String currentDataText, Bundle bundle, String[] fullAttachmentPaths, ICCController.ForegroundOption option) throws GTServicesException {
        // All four strings are required; the bundle and attachment paths may be null.
        if (applicationName == null || serviceDescription == null || serviceOperation == null || currentDataText == null) {
            throw new GTServicesException(Code.SERVICES_INVALID_PARAMS);
        }
        
        // Sending is refused with SERVICES_NOT_ALLOWED until a client listener is set, since that
        // listener receives the answers and errors for sent requests.
        if (_serviceClientListener == null) {
            throw new GTServicesException(Code.SERVICES_NOT_ALLOWED);
        }
        
        if (InterDeviceUtils.isInterDeviceAddress(applicationName)) {
            return _interDeviceManager.sendTo_interDevice(applicationName, serviceDescription, serviceOperation, currentDataText, bundle, fullAttachmentPaths, option);
        } else {
            return sendTo_intraDevice(applicationName, serviceDescription, serviceOperation, currentDataText, bundle, 
                                      fullAttachmentPaths, option);
        }
    }
    
    /**
     * Like the other listener setters here, it succeeds once; a second call throws
     * ListenerAlreadySetException, even with the same listener.
     */
    public void setActivationDelegationClientListener(
            ActivationDelegationClientListener actDelegListener) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setActivationDelegationClientListener(): listener: " + actDelegListener + "\n");
        if(_actDelegClientListener != null) {
            throw new ListenerAlreadySetException();
        }        
        _actDelegClientListener = actDelegListener;        
    }

    public void setActivationDelegationServerListener(
            ActivationDelegationServerListener actDelegListener) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setActivationDelegationServerListener(): listener: " + actDelegListener + "\n");
        if(_actDelegServerListener != null) {
            throw new ListenerAlreadySetException();
        }
        _actDelegServerListener = actDelegListener;        
    }

    public void setCertificateSigningRequestClientListener(
            CertificateSigningRequestClientListener list) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setCertificateSigningRequestClientListener(): listener: " + list + "\n");
        if(_csrClientListener != null) {
            throw new ListenerAlreadySetException();
        }
        _csrClientListener = list;        
    }

    public void setCertificateSigningRequestServerListener(
            CertificateSigningRequestServerListener list) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setCertificateSigningRequestServerListener(): listener: " + list + "\n");
        if(_csrServerListener != null) {
            throw new ListenerAlreadySetException();
        }
        _csrServerListener = list;        
    }

    public void setClientAuthDelegationListener(AuthDelegationClientEventsListener authDelegListener) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setClientAuthDelegationListener(): listener: " + authDelegListener + "\n");
        if(_authDelegClientListener != null) {
            throw new ListenerAlreadySetException();
        }
        
        _authDelegClientListener =  authDelegListener;
    }
    
    /**
     * Unlike the one-shot setters, this and setMigrationstartListener overwrite freely, and null
     * clears.
     */
    public void setMigrationResponseHandler(AuthDelMigrationResponseHandler handler) {
        migrationResponseHandler = handler;
    }
    
    public void setMigrationstartListener(AuthDelegationMigrationListener migrationListener) {
        _authDelMigrationListener =  migrationListener;
    }
    
    public void setServerAuthDelegationListener(AuthDelegationServerEventsListener authDelegListener) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setServerAuthDelegationListener(): listener: " + authDelegListener + "\n");
        if(_authDelegServerListener != null) {
            throw new ListenerAlreadySetException();
        }
        
        _authDelegServerListener =  authDelegListener;
    }

    public void setReauthClientListener(ReauthClientListener listener) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setReauthClientListener(): listener: " + listener + "\n");
        if(_reauthClientListener != null) {
            throw new ListenerAlreadySetException();
        }
        _reauthClientListener = listener;
    }

    public void setReauthServerListener(ReauthServerListener listener) throws ListenerAlreadySetException {
        GTLog.DBGPRINTF(16, TAG, "setReauthServerListener(): listener: " + listener + "\n");
        if(_reauthServerListener != null) {
            throw new ListenerAlreadySetException();
        }
        _reauthServerListener = listener;
    }

    public void setServiceClientListener(ServiceClientListener listener) throws ListenerAlreadySetException {
        if(_serviceClientListener != null) {
            throw new ListenerAlreadySetException();
        }
        _serviceClientListener = listener;
    }

    public void setServiceListener(ServiceListener listener) throws ListenerAlreadySetException {
        if(_serviceListener != null) {
            throw new ListenerAlreadySetException();
        }
        _serviceListener = listener;
    }

    public void setGDWearInterDeviceManager(InterDeviceManager interDeviceManager) {
        _interDeviceManager = interDeviceManager;
    }

    /**
     * Must be called before side-channel data is handled, since onSideChannelData queries this
     * queue in its finally block.
     */
    public void setIccRequestQueue(IccRequestQueue reqQueue) {
        _iccRequestQueue = reqQueue;
    }
    
    /**
     * Hands the intent to the request queue; onSideChannelData's finally block drains it when it
     * is not locked.
     */
    public synchronized void addToQueue(Intent intentt, ComponentName fromComp) { 
        _iccRequestQueue.addToQueue(intentt, fromComp);
    }
    
    public void setIccManagerState(int state) {
        // Stores the new value and posts one UpdateStateTask per registered listener while holding
        // the state lock, so tasks are posted in call order. A RemoteException for one listener is
        // logged and the rest are still tried.
        GTLog.DBGPRINTF(16, TAG, " setIccManagerState() IN\n");
        synchronized (ICC_MANAGER_STATE_LOCK) {
            _state.setState(state);

            for (IccManagerStateListener iccMgrStateListnr : _stateListeners) {
                UpdateStateTask updateStateTask = new UpdateStateTask(iccMgrStateListnr, _state);
                Message msg = Message.obtain();
                msg.obj = updateStateTask;
                try {
                    _serviceMessenger.send(msg);
                } catch (RemoteException exception) {
                    GTLog.DBGPRINTF(12, "IccManager", "setIccManagerState Queuing updateState TaskSending Exception: " + exception.toString() + "\n");
                }
            }
        }
        
         GTLog.DBGPRINTF(16, TAG, " setIccManagerState() OUT\n");
    }
    
    /**
     * Returns the shared state object itself, which later setIccManagerState calls change in
     * place.
     */
    public IccManagerState getIccManagerState() {
        GTLog.DBGPRINTF(16, TAG, " getIccManagerState() IN\n");
        synchronized (ICC_MANAGER_STATE_LOCK) {
            GTLog.DBGPRINTF(16, TAG, " getIccManagerState() OUT\n");
            return _state;
        }
        
         
    }
    
    /**
     * A set, so adding an equal listener twice keeps one entry.
     */
    public void addIccManagerStateListener(IccManagerStateListener stateListener) {
        GTLog.DBGPRINTF(16, TAG, " addIccManagerStateListener() IN\n");
        synchronized (ICC_MANAGER_STATE_LOCK) {
            _stateListeners.add(stateListener);
        }
        
         GTLog.DBGPRINTF(16, TAG, " addIccManagerStateListener() OUT\n");
    }
    
    public void removeIccManagerStateListener(IccManagerStateListener stateListener) {
        GTLog.DBGPRINTF(16, TAG, " removeIccManagerStateListener() IN\n");
        synchronized (ICC_MANAGER_STATE_LOCK) {
            _stateListeners.remove(stateListener);
        }
        
         GTLog.DBGPRINTF(16, TAG, " removeIccManagerStateListener() OUT\n");
    }
    
    public boolean checkStateListener(IccManagerStateListener stateListener) {
        GTLog.DBGPRINTF(16, TAG, " checkStateListener() IN\n");
        boolean ret_val;
        synchronized (ICC_MANAGER_STATE_LOCK) {
            ret_val = _stateListeners.contains(stateListener);
        }
        
         GTLog.DBGPRINTF(16, TAG, " checkStateListener() OUT\n");
         return ret_val ;
    }
    
    public synchronized void sendReplyTo(String application, Bundle bundle, ICCController.ForegroundOption option, String[] fullAttachmentPaths, String requestID) throws GTServicesException {
        // Writes a reply straight to the connection; without one it throws
        // SERVICES_NULL_CONNECTION. The request id is stamped as lastSentRequestID first.
        GTLog.DBGPRINTF(16, TAG, "sendReplyTo() IN\n");        
        IccConnection ic = connectionForApp(application);
        if (ic == null) {
            GTLog.DBGPRINTF(12, "IccManager", "The connection object is Null\n");   
            throw new GTServicesException(Code.SERVICES_NULL_CONNECTION);
        }
        String sendReq = requestID;
        ic.lastSentRequestID = sendReq;
        GTLog.DBGPRINTF(16, TAG, "sendReplyTo lastSentRequestID: " + sendReq + "\n");
        String errorMessage = null;
        Object messagePayload = null;
        String dataType = "";
        boolean isError = false;
        int errorCode = 0;        
        boolean customError = false;
        
        if(bundle != null) {
            String messageType = bundle.getString("GDServicesBundleTypeKey");
            // An error bundle becomes an error JSON with its message, code and custom flag; the
            // payload passed on is the bundle's payload entry, which is read after the error
            // fields.
            if(messageType != null && messageType.equals("GDBundleTypeError")) {
                isError = true;
                errorMessage = bundle.getString("GDServicesErrorMessageKey");
                messagePayload = errorMessage;
                errorCode = bundle.getInt("GDBundleErrorCode");
                customError = bundle.getBoolean("GDBundleCustomError");
                
                GTLog.DBGPRINTF(16, TAG, "sendReplyTo() " + errorMessage + "\n");
            }
            messagePayload = bundle.get("GDBundlePayLoad");
            dataType = bundle.getString("GDBundleDataType");
        }            
            
        JSONObject iccresponse = null; 
        GTLog.DBGPRINTF(16, TAG, "sendReplyTo() requestID: " + requestID + "\n");
        
        try {
            if(isError) {
                iccresponse = IccJsonCommandProcessor.constructICCErrorJson(requestID, errorCode, customError, errorMessage, messagePayload);
            } else {
                iccresponse = IccJsonCommandProcessor.constructICCResponseJson(requestID, messagePayload);
                iccresponse.put("type", dataType);
            }
        } catch (JSONException jse) {
            GTLog.DBGPRINTF(12, "IccManager", "sendReplyTo() caught JSON exception" + jse.getMessage() + "\n");
            throw new GTServicesException(Code.SERVICES_INVALID_PARAMS);
        }

        // send returns 0 on success; 503 becomes SERVICES_IN_USE, which the queue processor
        // retries once after 5 s, and any other value SERVICES_GENERAL.
        int queueTimeout = ic.send(iccresponse, fullAttachmentPaths);
            
        if(queueTimeout == 503) {
            GTLog.DBGPRINTF(12, "IccManager", "sendReplyTo() service in use\n");   
            throw new GTServicesException(Code.SERVICES_IN_USE, 0, "service in use");
        }
        else if(queueTimeout != 0) {
            GTLog.DBGPRINTF(12, "IccManager", "sendReplyTo() general error\n");   
            throw new GTServicesException(Code.SERVICES_GENERAL);
        } 
        
        // The reply has already gone out here; a failed bringToFront records the request for a
        // FRONT retry by the queue processor and throws SERVICES_SENDING_APP_IN_BACKGROUND.
        if (option == ICCController.ForegroundOption.PreferPeerInForeground) {
            try {
                bringToFront(application);
            } catch (GTServicesException e2) {
                _pendingFrontRequest.put(requestID, application);
                GTLog.DBGPRINTF(12, "IccManager", "sendReplyTo() exception on bring to front" + e2.getMessage() + "\n");
                throw new GTServicesException(Code.SERVICES_SENDING_APP_IN_BACKGROUND, 0, e2.getMessage());
            }
        }
    }
    
    public void setSideChannelService(SideChannelSignallingServiceImpl sideChannelService) {
        _sideChannel = sideChannelService;             
    }
    
    public AuthDelegationClientEventsListener getAuthDelegationClientListener() {
        return _authDelegClientListener;
    }
    
    public AuthDelegationServerEventsListener getAuthDelegationServerListener() {
        return _authDelegServerListener;
    }
    
    public ReauthClientListener getReauthClientListener() {
        return _reauthClientListener;
    }
    
    public ReauthServerListener getReauthServerListener() {
        return _reauthServerListener;
    }
        
    /**
     * A null request is ignored; otherwise it gets this manager before it runs. sendReauthResponse
     * follows the same rule.
     */
    public void sendReauthRequest(ReauthRequestToSend reauthRequest) throws GTServicesException {
        if (null == reauthRequest) {
            return;
        }
        
        reauthRequest.setIccManager(this);
        reauthRequest.process();
    }
    
    public void sendReauthResponse(ReauthResponseToSend reauthResponse) throws GTServicesException {
        if (null == reauthResponse) {
            return;
        }
        
        reauthResponse.setIccManager(this);
        reauthResponse.process();
    }
    
    public synchronized void shutDownICC() {
        // Clears both queues, closes each connected socket and removes each stored connection
        // together with its crypto container, then empties the store.
        GTLog.DBGPRINTF(16, TAG, "shutDownICC()\n");
        clearQueues();

        Map<String, IccConnection> connectionStore = IccConnectionStore.getConnections();
        Iterator<Map.Entry<String, IccConnection>> connectionIt = connectionStore.entrySet().iterator();
        while(connectionIt.hasNext()) {
            IccConnection ic = connectionIt.next().getValue();
                        
            if(ic.isSocketConnected()) {
                ic.close();
            }
            
            removeConnection(ic.getPeerId());
        }
        
        connectionStore.clear();
    }
    
    /**
     * The client side asks the client listener with the service bundle id, the server side the
     * service listener with the peer package; the listener fills the buffers and number.
     */
    public synchronized boolean getCertKeyAndEun(IccConnection ic, ByteArrayBuffer certificate, ByteArrayBuffer key,
            GTInteger enterpriseUserNumber, boolean isClient) {
        if(isClient) {
            return _serviceClientListener.onReadyToConnect(ic.getServiceBundleId(), certificate, key, null, enterpriseUserNumber);
        } else {
            return _serviceListener.onReceivedConnectionRequest(ic.getPeerPkg(), certificate, key, null, enterpriseUserNumber);
        }
    }
    
    /**
     * Returns the live static map, not a copy; getDHStoreBackup does the same for the backup map.
     */
    public HashMap<String, GTContainerCrypto> getDHStore() {
        return _dhContainerStore;
    }
    
    public HashMap<String, GTContainerCrypto> getDHStoreBackup() {
        return _dhContainerStoreBackup;
    }
    
    /**
     * @return the _serviceMessenger
     */
    public Messenger getServiceMessenger() {
        return _serviceMessenger;
    }

    /**
     * @return the _sideChannel
     */
    public SideChannelSignallingServiceImpl getSideChannel() {
        return _sideChannel;
    }
    
    public void setFeatureSetBridge(FeatureSetBridge featureSetBridge){
        this.featureSetBridge= featureSetBridge;
    }
    
    public boolean isForeground() {
        boolean foreground = IccActivityLifecycleListener.getInstance().isInForeground();
        GTLog.DBGPRINTF(16, "IccManager", "IccManager::isForeground() = "+foreground+"\n");
        return foreground;
    }
    
    public boolean isBackground() {
        return !isForeground();
    }
    
    /**
     * True only when both are non-null and equal by value. Example: (5, 5) gives true, (5, null)
     * and (null, null) false.
     */
    public boolean isEnterpriseMatch(Integer valA, Integer valB) {
        return (valA != null && valB != null && (valA.intValue() == valB.intValue()));
    }
    
    /**
     * One-shot: the entry is removed as it is read, so a second call with the same id returns
     * null.
     */
    public String isPendingFrontRequest(String reqId) {
        final String app = _pendingFrontRequest.get(reqId);
        _pendingFrontRequest.remove(reqId);
        return app;
    }

    /**
     * One-shot like the listener setters.
     */
    public void setOnSideChannelDataSentListener(OnSideChannelDataSentListener onSideChannelDataSentListener) throws ListenerAlreadySetException  {
        if(this.sideChannelDataSentListener != null) {
            throw new ListenerAlreadySetException();
        }
        this.sideChannelDataSentListener = onSideChannelDataSentListener;        
    }
    
    public boolean doubleForegroundCheck() 
    {
        // The process-level check decides alone when it reports foreground.
        boolean isForeground = GTUtils.isMyProcessInUIForeground();
        if (!isForeground)
        {
            // Check again with the background listener; a positive answer is taken as foreground.
            isForeground = isForeground();
            if(isForeground)
            {
                GTLog.DBGPRINTF(13, TAG, "Assume foreground on recheck \n");
            }
        }
        return isForeground;
    }

    /**
     * Replaces any previous id; null clears it, which turns off the delegate checks in
     * processConReq and isMigrationResponse.
     */
    public void registerCurrentAuthDelegate(String appId) {
        this._currentAuthDelegateBundleId = appId;
    }
}
