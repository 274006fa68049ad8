/*
 * Tracks the analytics service's view of the container: lock state, entitlements, enterprise
 * identifiers and the servers to use. It acts on container state broadcasts, entitlement callbacks
 * and push channel events. All three are handed to one single-thread scheduled executor, so the
 * state changes they make run one after another. On an entitlement update the geo location
 * entitlement is queried first, and the analytics entitlement is queried only when geo location is
 * absent. A positive result of either leads to fetchServerDetails, which takes the analytics and
 * SDE servers from the listed service providers. The resulting flags are persisted in pre-unlock
 * storage and reloaded by refresh, and they back gate checks such as isSdeRequestAllowed and
 * isWanIpTaskAllowed.
 */
package com.solmetro.gd.analytics;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.garrobex.bis.core.SIS.BISPreUnlockStorage.BISPreUnlockStorageManager;
import com.solmetro.gd.GDAndroidAPI;
import com.solmetro.gd.GDAppResultCode;
import com.solmetro.gd.GDAppServer;
import com.solmetro.gd.GDEntitlementVersionsRequestCallback;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;
import com.solmetro.gd.connection.Config;
import com.solmetro.gd.containerstate.ContainerState;
import com.solmetro.gd.device.DeviceManager;
import com.solmetro.gd.device.DeviceUtils;
import com.solmetro.gd.device.NetworkMonitor;
import com.solmetro.gd.error.GDNotAuthorizedError;
import com.solmetro.gd.http3.GnpTokenManager;
import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.logging.DiagnosticLog;
import com.solmetro.gd.marker.ConsentManager;
import com.solmetro.gd.net.GDConnectivityManager;
import com.solmetro.gd.network.ServerSettings;
import com.solmetro.gd.push.PushChannel;
import com.solmetro.gd.registry.ServerRegistry;
import com.solmetro.gd.sde.SdeController;
import com.solmetro.gd.services.ConfigHandler;
import com.solmetro.gd.services.PersonaChecker;
import com.solmetro.gd.services.ServiceRegistry;
import com.solmetro.gd.tracking.Tracker;
import com.solmetro.gd.utility.DynamicsSharedUserID;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.gt.context.GTBaseContext;

/**
 * There is exactly one instance, built eagerly in the static field below, and the constructor is
 * private. The class is both the receiver for container state broadcasts and the ConfigHandler the
 * rest of the analytics code queries, so its fields are shared between the executor thread and
 * callers of its getters.
 */
public class AnalyticsManager extends BroadcastReceiver implements ConfigHandler{
    private static final AnalyticsManager instance = new AnalyticsManager();
    private Callback listener;
    private Config connectivity;
    /**
     * Set on AUTHORIZED and cleared on LOCKED, so unlike authorizedOnce it follows the current
     * lock state.
     */
    private Boolean authorized = false;
    /**
     * Becomes true the first time applyEnterpriseIdStatus sees a non-empty application config and
     * is never reset here. isThreatResetAllowed waits on it.
     */
    private boolean configLoaded = false;
    /**
     * Both entitlement flags start true, so getStoredFlag reports entitled until a callback
     * answers or refresh loads stored values.
     */
    private boolean geoLocationEntitled = true;
    private boolean analyticsEntitled = true;
    private String enterpriseId = null;
    private String containerId = null;
    private String ecoId = null;
    private String userGuid = null;
    private String uemTenantId = null;
    private String deviceId = null;
    private String sharedUserId = null;
    /**
     * Mirrors the config's enterpriseIdActivated value. Only its change from false to true
     * triggers the activation actions in applyEnterpriseIdStatus.
     */
    private boolean enterpriseIdActivated = false;
    /**
     * Each is set once the first successful callback of its kind has been handled, and it then
     * sends later callbacks down the change-detection branch. analyticsEntitlementReceived is also
     * set when a geo location entitlement implies analytics.
     */
    private Boolean bisEntitlementReceived = false;
    private Boolean analyticsEntitlementReceived = false;
    /**
     * Set by every run of fetchServerDetails, whether or not a usable server was found. Never
     * cleared here.
     */
    private boolean serverDetailsReceived = false;
    private final Class logTag = this.getClass();
    /**
     * True only after applyServerDetails last received a non-blank host and a positive port.
     * hasCustomServer and isTokenDisabled report it.
     */
    private boolean customServer = false;
    /**
     * Set by onContainerUnlocked, either on the first AUTHORIZED or on a blocked lock when BIS
     * status is already stored. It is never reset here, and it gates most request checks.
     */
    private boolean authorizedOnce;
    private boolean includeContainer = false;
    /**
     * One thread runs broadcast handling, entitlement processing, push events and the token and
     * retry timers in submission order. ensureExecutor replaces it if it has terminated.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Set when a LOCKED broadcast carries GDErrorBlocked. onAuthorized clears it and refetches
     * entitlements if it was set.
     */
    private boolean blocked = false;

    /**
     * Handles the analytics entitlement query. A non-zero result code keeps the current status,
     * and a non-empty entitlement list means entitled.
     */
    private final GDEntitlementVersionsRequestCallback analyticsEntitlementCallback = new GDEntitlementVersionsRequestCallback() {
        @Override
        public void onReceivedEntitlementVersions(int requestID, int aResultCode, final List aEntitlementList) {
            AnalyticsLog.logVerbose(logTag, "Callback for Analytics Entitlement Received.");
            if (aResultCode == 0) {
				ensureExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BISPreUnlockStorageManager storageManager = ServiceRegistry.getPreUnlockStorage();
                        // This is the previously stored combined status, not the old analytics
                        // flag alone. That is why the comparison below is against getStoredFlag,
                        // which also includes geo location.
                        boolean wasAnalyticsEntitled = storageManager.getBoolean("AnalyticsEntitlementStatus");
                        analyticsEntitled = true != aEntitlementList.isEmpty();

                        AnalyticsLog.logWarning(logTag, "Received Analytics Entitlement - isAnalyticsEntitlementEnabled: " + analyticsEntitled);
                        AnalyticsLog.logVerbose(logTag, String.format("Analytics Entitlement Status : %s.", getStoredFlag()));
                        // On the first successful result the combined status is stored without
                        // comparing it to the old value.
                        if (true != analyticsEntitlementReceived) {
                            analyticsEntitlementReceived = true;
                            // The stored value is analytics OR geo location. For example, geo
                            // false and an empty list store false, while geo true stores true
                            // whatever the list holds.
                            storageManager.putBoolean("AnalyticsEntitlementStatus", analyticsEntitled || geoLocationEntitled ? true : false);
                            if (analyticsEntitled) {
                                // fetchServerDetails(true) notifies the listener itself, so
                                // returning here keeps listener.onError at the end from firing a
                                // second time.
                                fetchServerDetails(true);
                                return;
                            }
                            else if (listener == null){
                                return;
                            }
                        } else if (wasAnalyticsEntitled == getStoredFlag()){
                            AnalyticsLog.logVerbose(logTag, "No change in Analytics Entitlement status.");
                            return;
                        }
                        else {
                            AnalyticsLog.logWarning(logTag, "Analytics Entitlement status toggled.");
                            storageManager.putBoolean("AnalyticsEntitlementStatus", analyticsEntitled || geoLocationEntitled ? true : false);
                            if (analyticsEntitled) {
                                fetchServerDetails(true);
                                return;
                            }
                            else if (listener == null){
                                return;
                            }
                        }
                        // Reached only when analytics is not entitled and a listener is set, after
                        // the first result or a toggle.
                        listener.onError();
                    }
                });
            } else {
                AnalyticsLog.logDebug(logTag, "Analytics Entitlements failed to complete, preserving Analytics Entitlement status: " + analyticsEntitled);
            }
        }
    };

    /**
     * Handles the geo location query, which starts the entitlement chain. A non-zero result code
     * keeps the current status.
     */
    private GDEntitlementVersionsRequestCallback geoEntitlementCallback = new GDEntitlementVersionsRequestCallback() {

        @Override
        public void onReceivedEntitlementVersions(int requestID, int aResultCode, final List aEntitlementList) {
            AnalyticsLog.logVerbose(logTag, "Callback for Geo Location Entitlement Received.");
            if (aResultCode == 0) {
				ensureExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The previous value is taken from memory here, not from storage as in the
                        // analytics callback.
                        boolean wasGeoEntitled = geoLocationEntitled;
                        geoLocationEntitled = true != aEntitlementList.isEmpty();
                        AnalyticsLog.logWarning(logTag, "Received Geo Location Entitlement - isGeoLocationEntitlementEnabled: " + geoLocationEntitled);
                        AnalyticsLog.logVerbose(logTag, String.format("Analytics Entitlement Status : %s.", getStoredFlag()));
                        BISPreUnlockStorageManager storageManager = ServiceRegistry.getPreUnlockStorage();
                        if (true != bisEntitlementReceived) {
                            bisEntitlementReceived = true;
                            // Runs on the first successful geo location result only.
                            upgradeKeyStore();
                            // A geo location entitlement implies analytics. Both stored statuses
                            // and both in-memory flags are set to true, so a later analytics
                            // callback goes down its change-detection branch.
                            if (geoLocationEntitled) {
                                storageManager.putBoolean("BISEntitlementStatus", true);
                                storageManager.putBoolean("AnalyticsEntitlementStatus", true);
                                analyticsEntitled = true;
                                analyticsEntitlementReceived = true;
                                fetchServerDetails(true);
                            } else {
                                storageManager.putBoolean("BISEntitlementStatus", false);
                                // Without geo location the chain continues to the analytics
                                // entitlement, whose callback decides on fetching server details.
                                fetchAnalyticsEntitlement();
                            }
                            // No return follows fetchServerDetails here, so onGeoLocationUpdated
                            // runs in both branches whenever a listener is set.
                            if (listener == null){
                                return;
                            }
                        } else if (wasGeoEntitled == geoLocationEntitled) {
                            AnalyticsLog.logVerbose(logTag, "No change in Geo Location Entitlement status.");
                            if (true != geoLocationEntitled) {
                                fetchAnalyticsEntitlement();
                            }
                            return;
                         }
                        else {
                            AnalyticsLog.logWarning(logTag, "Geo Location Entitlement status toggled.");
                            if (geoLocationEntitled) {
                                storageManager.putBoolean("BISEntitlementStatus", true);
                                storageManager.putBoolean("AnalyticsEntitlementStatus", true);
                                analyticsEntitled = true;
                                analyticsEntitlementReceived = true;
                                fetchServerDetails(true);
                            } else {
                                storageManager.putBoolean("BISEntitlementStatus", false);
                                fetchAnalyticsEntitlement();
                            }
                            if (listener == null){
                                return;
                            }
                        }
                        // Reached after the first result or a toggle, when a listener is set.
                        listener.onGeoLocationUpdated();
                    }
                });
            } else {
                AnalyticsLog.logDebug(logTag, "Geo Location Entitlement failed to complete, preserving Geo Location Entitlement status: "+geoLocationEntitled);
            }
        }
    };

    /**
     * Writes the marker key into the network monitor's storage only once. The contains check turns
     * every later call into a no-op.
     */
    private void upgradeKeyStore() {
        NetworkMonitor networkMonitor = ServiceRegistry.getNetworkMonitor();
        if(networkMonitor.contains("keyStoreUpgradeStatusKey")){
            return;
        }
        networkMonitor.putBoolean("keyStoreUpgradeStatusKey", true);
    }

    /**
     * Null until the first token arrives. It becomes an empty string after a close, a token error
     * or closePushChannel.
     */
    private String pushToken;
    /**
     * Push channel events are moved onto the executor. Open and Error unregister the receiver
     * because the connection attempt has ended. Close, Message and PingFail leave it registered.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context ctx, final Intent intent) {
			ensureExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    switch (PushChannel.getEventType(intent)) {
                        case Open:
                            unregisterPushReceiver();
                            onTokenObtained(PushChannel.getToken(intent));
                            break;
                        case Close:
                            onChannelClosed(PushChannel.getToken(intent));
                            break;
                        case Error:
                            unregisterPushReceiver();
                            onTokenError(PushChannel.getErrorCode(intent, 0));
                            break;
                        case Message:
                            onPushMessage(PushChannel.getMessage(intent));
                            break;
                        case PingFail:
                            onPingFailed(PushChannel.getPingFailCode(intent, 0));
                            break;
                    }
                }
            });
        }
    };
    /**
     * Guards registerPushReceiver against registering the same receiver twice.
     * unregisterPushReceiver clears it.
     */
    private boolean pushReceiverRegistered;
    private ValueSetter pushListener;
    /**
     * Holds the timeout task from the latest startTokenTimer so that a token or error can cancel
     * it.
     */
    private ScheduledFuture tokenTimer;
    /**
     * True from connect until a token or an error arrives. The timeout task fires onTokenTimeout
     * only while it is still true.
     */
    private boolean pushConnecting;
    private Tracker tracker = new Tracker();
    private final GnpTokenManager tokenManager = new GnpTokenManager();
    private PushChannel pushChannel;
    private final GDAndroidAPI androidApi;
    private final DynamicsSharedUserID sharedUserIdProvider;
    private final ContainerState containerState;

    private void onPingFailed(int errorCode) {
        AnalyticsLog.logVerbose(logTag, "Ping to Push Channel failed with Error Code: " + errorCode);
    }

    private void onPushMessage(String message) {
        AnalyticsLog.logVerbose(logTag, "Message received from Push Channel: " + message);
    }

    /**
     * pushConnecting is cleared first, so a timeout task that is already running finds it false
     * and does not report a timeout.
     */
    private void onTokenObtained(String pushToken) {
        pushConnecting = false;
        AnalyticsLog.logVerbose(logTag, "Token obtained. Cancelling Token Timer.");
        cancelTokenTimer();
        AnalyticsLog.logVerbose(logTag,"Push Channel is Open.");
        DiagnosticLog.logSensitive(logTag,"Push Token: "+pushToken);
        this.pushToken = pushToken;
        if (pushListener != null) {
            pushListener.onTokenReceived(pushToken);
        }
    }
    private void onChannelClosed(String pushToken) {
        AnalyticsLog.logVerbose(logTag, "Push Channel is Closed.");
        DiagnosticLog.logSensitive(logTag, "Push Token when channel is Closed: " + pushToken);
        // Cleared to an empty string, so getPushToken returns "" after a close but null before
        // any token was obtained.
        this.pushToken = "";
    }

    /**
     * Server details are refetched only when the analytics result has arrived and either
     * entitlement holds. Passing false keeps fetchServerDetails from notifying the listener.
     */
    private void onServiceUpdate() {
        AnalyticsLog.logVerbose(logTag,"Received GD Notification: Service Update");
        boolean serviceDetailsStatus =   getDefaultFlag();
        if(serviceDetailsStatus) {
            fetchServerDetails(false);
        }
    }

    private void applyEnterpriseIdStatus(){
        // The config is read again here, even when called from loadAppConfig, so the status
        // follows the latest config.
        Map<String, Object> _config = androidApi.getApplicationConfig();
        if( null != _config && true != _config.isEmpty()) {
            if (true != configLoaded) {
                configLoaded = true;
            }
            // The config must carry enterpriseIdActivated as a Boolean for this cast and unboxing
            // to succeed.
            final boolean activated = (boolean) _config.get("enterpriseIdActivated");
            final boolean storedStatus = enterpriseIdActivated;
            enterpriseIdActivated = activated;
            // Only a change from false to true triggers the actions below. A change from true to
            // false just updates the field.
            if (!storedStatus && enterpriseIdActivated) {
                AnalyticsLog.logWarning(logTag, "EID Infrastructure Activated.");
                // isWanIpTaskAllowed itself requires isEnterpriseIdActivated, which was just set, so it can pass only
                // from here on.
                if (isWanIpTaskAllowed()) {
                    ConsentManager.getInstance().onServiceUpdate();
                }
                SdeController.getInstance().refreshState();
                if(null != listener) {
                    listener.onEnterpriseIdActivated();
                }
            }
        }
    }

    /**
     * Returns the eagerly created singleton.
     */
    public static AnalyticsManager getInstance(){
        return instance;
    }

    /**
     * The first AUTHORIZED only marks the container as unlocked. Each later one resets the
     * listener, notifies it when the analytics status is known and positive, refetches
     * entitlements after a block, and runs SDE unless the SDERequest flag is set.
     */
    private void onAuthorized() {
        AnalyticsLog.logVerbose(logTag,"Received GD Notification: State Changed - Authorized");
        authorized = true;
        // The old value is kept before clearing, so the unblock handling below still knows the
        // container was blocked.
        boolean wasBlocked = blocked;
        blocked = false;
        if(true != authorizedOnce) {
            onContainerUnlocked();
        }
        else {
            if(null != listener) {
                listener.onReset();
            }
            boolean hasSecureFlag = getDefaultFlag();
            if(hasSecureFlag) {
                if(null != listener) {
                    listener.onError();
                }
            }
            if(wasBlocked){
                fetchGeoLocationEntitlement();
                AnalyticsLog.logWarning(logTag, "Application gets Unblocked.");
            }
            if(true != SdeController.getInstance().hasFlag("SDERequest")) {
                SdeController.getInstance().execute();
            }
        }
    }

    /**
     * Fields are overwritten only when the config is non-empty. The getters call this whenever
     * their value is blank, so a getter can cause a config read and applyEnterpriseIdStatus on the
     * caller's thread.
     */
    private void loadAppConfig() {
        final Map<String, Object> _config = androidApi.getApplicationConfig();
        if(_config != null && true != _config.isEmpty()){
            enterpriseId = (String) _config.get("enterpriseId");
            containerId = (String) _config.get("containerId");
            deviceId = (String) _config.get("bbd.device.id");
            applyEnterpriseIdStatus();
            String extra = (String) _config.get("extraInfo");
            if (true != DeviceUtils.isBlank(extra))
            {
                try {
                    // An empty JSON object leaves the previous ecoId, userGuid and uemTenantId in
                    // place. Malformed JSON is logged and also leaves them in place.
                    JSONObject info = new JSONObject(extra);
                    if (info.length() > 0){
                        // optString with a null fallback yields null for a missing key, rather
                        // than an empty string.
                        ecoId = info.optString("eEcoID", null);
                        userGuid = info.optString("userGuid", null);
                        uemTenantId = info.optString("uemTenantID", null);
                    }
                } catch (JSONException e) {
                    AnalyticsLog.logError(logTag, "Unable to read GD application config extra info JSON: " + e.getLocalizedMessage());
                }
            };
        }
    }
    /**
     * Marks the container as unlocked at least once, starts the network monitor and tells the
     * listener through onClose.
     */
    private void onContainerUnlocked() {
        authorizedOnce = true;
        ServiceRegistry.getNetworkMonitor().start();
        if(null != listener){
            listener.onClose();
        }
    }

    private void onConfigUpdate() {
        AnalyticsLog.logVerbose(logTag,"Received GD Notification: Config Update");
        loadAppConfig();
    }
    /**
     * After NETWORK_RESPONSE_TIMEOUT (60,000 ms) the task reports a timeout only if the channel is
     * still connecting and no non-blank token has arrived. Exceptions are caught so that the
     * shared executor thread keeps running.
     */
    private void startTokenTimer() {
		ensureExecutor();
        tokenTimer = executor.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    if (pushConnecting) {
                        if (pushToken == null || pushToken.trim().length() == 0) {
                            onTokenTimeout();
                        }
                    }
                } catch (Exception e) {
                    AnalyticsLog.logError(logTag,"Exception while checking timeout for GNP Token: " + e.getLocalizedMessage());
                }
            }
        }, AnalyticsManager.NETWORK_RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops listening, disconnects the channel and reports failure code 1015 to the push listener.
     */
    private void onTokenTimeout() {
        AnalyticsLog.logDebug(logTag,"Push Channel Timeout");
        unregisterPushReceiver();
        if(null != pushChannel){
            pushChannel.disconnect();
            AnalyticsLog.logVerbose(logTag,"Disconnecting Push Channel");
        }
        if(null != pushListener) {
            pushListener.onTokenFailed(1015);
        }
    }
    /**
     * Clears the token and the timer, then passes the channel's error code on to the push
     * listener.
     */
    private void onTokenError(int errorCode) {
        this.pushToken="";
        AnalyticsLog.logVerbose(logTag,"Unable to obtain Token. Cancelling Token Timer.");
        cancelTokenTimer();
        pushConnecting = false;
        AnalyticsLog.logVerbose(logTag,"Received Push Channel Error with Code: "+errorCode);
        if(null != pushListener) {
            pushListener.onTokenFailed(errorCode);
        }
    }
    /**
     * cancel(false) does not interrupt a task that is already running. It returns false if the
     * task has already run or been cancelled, and both outcomes are only logged.
     */
    private void cancelTokenTimer() {
        if(null != tokenTimer){
            if(tokenTimer.cancel(false)) {
                DiagnosticLog.logInfo(logTag, "Token time out task cancelled");
            }
            else {
                DiagnosticLog.logFailure(logTag, "Unable to cancel token time out task");
            }
        }
        else {
            DiagnosticLog.logFailure(logTag,"Token time out task is null");
        }
    }
    /**
     * The intent filter comes from the channel, so the receiver hears only that channel's events.
     */
    private void registerPushReceiver(PushChannel channel) {
        if(true != pushReceiverRegistered) {
            IntentFilter filter = channel.prepareIntentFilter();
            androidApi.registerReceiver(pushReceiver, filter);
            AnalyticsLog.logVerbose(logTag, "Registered push channel receiver");
            pushReceiverRegistered = true;
        }
    }
    private void unregisterPushReceiver() {
        // Called without checking pushReceiverRegistered. The flag is cleared afterwards either
        // way.
        androidApi.unregisterReceiver(pushReceiver);
        AnalyticsLog.logVerbose(logTag,"Unregistered push channel receiver");
        pushReceiverRegistered = false;
    }

    private void onPolicyUpdate() {
        AnalyticsLog.logVerbose(logTag,"Received GD Notification: Policy Update");
    }
    @Override
    public void registerCallbacks(){
        AnalyticsLog.logVerbose(logTag, "Register Callbacks for GDApp States.");
        IntentFilter filter = buildIntentFilter(false);
        try {
            androidApi.registerReceiver(this, filter);
        } catch (IllegalStateException e) {
            AnalyticsLog.logVerbose(logTag, "App State receiver is already registered.");
        }
    }

    // Re-registers the state receiver so that entitlement updates are received as well
    @Override
    public void registerEntitlementCallbacks(){
        AnalyticsLog.logVerbose(logTag, "Register Callbacks for GDApp States.");
        IntentFilter filter = buildIntentFilter(true);
        try {
            // Unregistering first lets the new filter with UPDATE_ENTITLEMENTS replace the earlier
            // one. An IllegalStateException is taken to mean the receiver was not registered.
            androidApi.unregisterReceiver(this);
        } catch (IllegalStateException e) {
            AnalyticsLog.logVerbose(logTag, "App State receiver is already unregistered.");
        }
        androidApi.registerReceiver(this, filter);
    }
    @Override
    public boolean isBlocked() {
		return blocked;
    }

    @Override
    public void setApplication(Application app) {
    }

    @Override
    public void setConfig(Config config){
        connectivity = config;
    }
    @Override
    public void setListener(Callback callback) {
        listener = callback;
    }
    /**
     * Only stores the flag for isIncludeContainer.
     */
    public void setIncludeContainer(boolean includeContainer)
    {
        AnalyticsLog.logVerbose(logTag, String.format("Update include container flag : %b",includeContainer));
        this.includeContainer = includeContainer;
    }
    /**
     * Returns false until setConfig has supplied a Config.
     */
    @Override
    public boolean isConnected() {
        if(null != connectivity){
            return connectivity.isConnected();
        }
        else {
            return false;
        }
    }
    @Override
    public boolean isSdeRequestAllowed() {
        String msg = null;
        if(true != PersonaChecker.isEnabled()){
            msg = "[SDE] Network request is not possible now, as Examplecorp Profile metadata not available or disabled.";
        }
        else if(true != getInstance().connectivity.isConnected()){
            msg = "[SDE] Network request is not possible now, as internet is not connected.";
        }
        else if(true != getInstance().authorizedOnce) {
            msg = "[SDE] Network request is not possible now, as container is not authorized once.";
        }
        else if(true != isEnrolled()) {
            msg = "[SDE] Network request is not possible now, as entitlements has not been received.";
        }
        else if(true != serverDetailsReceived){
            msg = "[SDE] Network request is not possible now, as server details are not available.";
        }
        else{
            return true;
        }
        AnalyticsLog.logDebug(logTag, msg);
        return false;
    }
    /**
     * Reads the singleton's flag, which starts true and is changed by the geo location callback
     * and refresh.
     */
    @Override
    public boolean isGeoLocationEntitled() {
        return AnalyticsManager.getInstance().geoLocationEntitled;
    }

    @Override
    public boolean isRoutingRequestAllowed(){
        String msg = null;
        if(true != AnalyticsManager.getInstance().authorizedOnce){
            msg = "[SRA] Network request not possible now, as container is not authorized once.";
        }
        else if(true == AnalyticsManager.getInstance().connectivity.isConnected()){
			return ConsentManager.getInstance().isRequestAllowed();
        }
		else {
            msg = "[SRA] Network request not possible now, as internet is not connected.";
        }
        AnalyticsLog.logDebug(logTag, msg);
        return false;
    }

    /**
     * Each call counts one availability check. For example, starting at requestCount 0, calls 0 to
     * 3 each schedule a retry after 10,000 ms, and call 4 gives nextAttempt 5, which reaches
     * CHANNEL_REQUEST_MAX and reports 1003. That makes five checks and 40 seconds of delay.
     */
    public void generatePushToken(final int requestCount, final ValueSetter listener){
		final int nextAttempt;
        pushListener = listener;
        nextAttempt = requestCount + 1;
        AnalyticsLog.logVerbose(logTag,"Generating GNP Token");
        if (GDConnectivityManager.getActiveNetworkInfo().isPushChannelAvailable()) {
            AnalyticsLog.logVerbose(logTag,"Push channel is available, Connecting...");
            if(null == pushChannel){
                // One channel object is created lazily and reused for later attempts.
                pushChannel = new PushChannel("app.com.blackberry.analytics");
            }
            registerPushReceiver(pushChannel);
            pushChannel.connect();
            // Set after connect, and the timeout task starts after it. A token that arrives in
            // between is still accepted, because the timer only checks pushConnecting and the
            // token.
            pushConnecting = true;
            startTokenTimer();
        } else if (AnalyticsManager.CHANNEL_REQUEST_MAX <= nextAttempt) {
            AnalyticsLog.logDebug(logTag,"Push Channel is not reachable. All channel request retries completed.");
            if(null != listener){
                // pushListener was assigned this same listener above, so the null check and the
                // call refer to one object.
                pushListener.onTokenFailed(1003);
            }
        }
        else {
            AnalyticsLog.logVerbose(logTag, "Push channel is not available, Proceeding to retry with delay [" + AnalyticsManager.CHANNEL_REQUEST_DELAY +"]ms");
			ensureExecutor();
            executor.schedule(new Runnable() {

                @Override
                public void run() {
                    generatePushToken(nextAttempt, listener);
                }
            }, AnalyticsManager.CHANNEL_REQUEST_DELAY, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public boolean hasCustomServer() {
		return customServer;
    }

    /**
     * Clears the token even when no channel was ever created.
     */
    public void closePushChannel(){
        pushToken = "";
        if(null != pushChannel) {
            AnalyticsLog.logVerbose(logTag, "close push channel");
            pushChannel.disconnect();
        }
    }

    @Override
    public String getUemTenantId() {
		if (null == uemTenantId || uemTenantId.trim().isEmpty()){
            loadAppConfig();
        }
        return uemTenantId;
    }

    @Override
    public String getEnterpriseId() {
		// Unlike the other getters, this reloads only when the value is null, so an empty string
		// is returned as it is.
		if(null == enterpriseId){
			loadAppConfig();
		}
		return enterpriseId;
    }

    @Override
    public String getRealm() {
        return null;
    }

    @Override
    public String getContainerId() {
        if (null == containerId || containerId.trim().isEmpty()){
            loadAppConfig();
        }
        return containerId;
    }

    @Override
    public String getClientVersion() {
        return androidApi.getClientVersion();
    }

    @Override
    public Boolean isContainerAuthorized() {
        return containerState.isAuthorized();
    }

    @Override
    public boolean isAuthenticated() {
        return authorizedOnce;
    }

    public String getDeviceId() {
        if( null == deviceId || deviceId.trim().isEmpty()) {
            loadAppConfig();
        }
        return deviceId;
    }
    public String getUserGuid() {
        if( null == userGuid || userGuid.trim().isEmpty()) {
            loadAppConfig();
        }
        return userGuid;
    }
    public String getEcoId() {
        if( null == ecoId || ecoId.trim().isEmpty()) {
            loadAppConfig();
        }
        return ecoId;
    }
    public Tracker getTracker() {
        return tracker;
    }
    public GnpTokenManager getTokenManager() {
        return tokenManager;
    }
    /**
     * The GNP token is used only with a server the UEM listed; the default server takes none.
     */
    public boolean isTokenDisabled() {
        return !customServer;
    }
    /**
     * Starts the entitlement chain, and the result arrives in geoEntitlementCallback.
     */
    public void fetchGeoLocationEntitlement(){
        AnalyticsLog.logVerbose(logTag,"Fetch Geo Location Entitlement Update.");
        androidApi.getEntitlementVersions("com.garrobex.entitlement.geoanalytics", geoEntitlementCallback);
    }

    @Override
    public Boolean getDefaultFlag() {
		return analyticsEntitlementReceived && getStoredFlag();
    }

    @Override
    public Boolean getStoredFlag() {
        return geoLocationEntitled || analyticsEntitled;
    }

    /**
     * Requires a handled geo location result as well as a positive geo location flag.
     */
    @Override
    public boolean isEnrolled() {
        return bisEntitlementReceived && isGeoLocationEntitled();
    }

    @Override
    public boolean isEnterpriseIdActivated() {
        return enterpriseIdActivated;
    }

    @Override
    public boolean isWanIpTaskAllowed() {
        String msg = null;
        if(true != PersonaChecker.isEnabled()){
            msg = "WAN IP network task not possible now, as BIS persona metadata is not enabled.";
        }
        else if(!getInstance().serverDetailsReceived){
            msg = "WAN IP network task not possible now, as server details are not received.";
        }
        else if(!getInstance().authorizedOnce){
            msg = "WAN IP network task not possible now, as container is not unlock at least once.";
        }
        else if (true != isEnrolled()){
            msg = "WAN IP network task not possible now, as BIS entitlement is not received.";
        }
        else if (true != ConsentManager.getInstance().isConsentGiven()){
            msg = "WAN IP network task not possible now, BIS consent is not given.";
        }
        else if (true != isEnterpriseIdActivated()){
            msg = "WAN IP network task not possible now, as EID infrastructure is not activated.";
        }
        else {
            return true;
        }
        AnalyticsLog.logDebug(logTag, msg);
        return false;
    }

    @Override
    public boolean isThreatResetAllowed() {
        String msg = null;
        if(true != PersonaChecker.isEnabled()){
            msg = "[Threat] Reset threat is possible, as Examplecorp Profile not enabled or metadata not available.";
            AnalyticsLog.logDebug(logTag, msg);
            return true;
        }
        else if(true != getInstance().connectivity.isConnected()) {
            msg = "[Threat] Reset threat is not possible now, as internet is not connected.";
        }
        else if(true != getInstance().authorizedOnce) {
            msg = "[Threat] Network request is not possible now, as container is not authorized once.";
        }
        else if (true != isEnrolled()){
            msg = "[Threat] Reset threat is not possible now, as BIS status not received.";
        }
        else if (true != getInstance().configLoaded) {
            msg = "[Threat] Reset threat is not possible now, as EID infrastructure status not received.";
        }
        else if(SdeController.getInstance().wasExecuted()){
            return true;
        }
        else {
            msg = "[Threat] Reset threat is not possible now, as SDE not executed at-least once.";
        }
        AnalyticsLog.logDebug(logTag, msg);
        return false;
    }

    /**
     * Restores only the statuses that have been stored and keeps the current flags for missing
     * keys. The stored BIS status maps onto geoLocationEntitled.
     */
    @Override
    public void refresh(){
        BISPreUnlockStorageManager storageManager = ServiceRegistry.getPreUnlockStorage();
        boolean hasAnalyticsStatus = storageManager.contains("AnalyticsEntitlementStatus");
        boolean hasBisStatus = storageManager.contains("BISEntitlementStatus");
        if(hasAnalyticsStatus){
            analyticsEntitled = storageManager.getBoolean("AnalyticsEntitlementStatus");
        }
        if(hasBisStatus){
            geoLocationEntitled = storageManager.getBoolean("BISEntitlementStatus");
        }
    }

    @Override
    public String getServerUrl() {
        return PersonaChecker.buildServerUrl(GTBaseContext.getInstance().getApplicationContext());
    }

    @Override
    public String getPushToken() {
        return pushToken;
    }

    /**
     * A blank host or a port of zero or less sets customServer false and leaves the previously
     * configured server in place.
     */
    private void applyServerDetails(String serverHost, int port){
        if (true != DeviceUtils.isBlank(serverHost) && 0 < port) {
            customServer = true;
            ServerSettings.setServer(serverHost, port);
            ServerRegistry.register(serverHost, port);
        } else {
            customServer = false;
            AnalyticsLog.logWarning(logTag, "Continuing with previous server details.");
            DiagnosticLog.logInfo(logTag, "Previous server details: " + ServerSettings.Cache.details);
        }
    }

    /**
     * An SDE run is marked as no longer in progress if SDE has run before and no SDERequest flag
     * is pending.
     */
    private void onLocked() {
        authorized = false;
        SdeController sdeController = SdeController.getInstance();
        if(sdeController.wasExecuted() && true != sdeController.hasFlag("SDERequest")) {
            sdeController.setInProgress(false);
        }
    }

    private void fetchServerDetails(final boolean contentUpdated){
        AnalyticsLog.logVerbose(logTag, "Fetch Server Details.");
        // Reloading the config first keeps the identifiers current for the work triggered below.
        loadAppConfig();
        String client = "com.garrobex.gdservice.analytics";
        String version = "1.0.0.0";
        List<GDServiceProvider> providers = androidApi.getServiceProvidersFor(client, version, GDServiceType.GD_SERVICE_TYPE_SERVER);
        if((null == providers || true == providers.isEmpty())) {
            AnalyticsLog.logVerbose(logTag, "Server Details not found on UEM, using default server URL.");
        }
        else {
            for (GDServiceProvider provider : providers) {
                if(null ==provider || true == DeviceUtils.isBlank(provider.getIdentifier())){
                    continue;
                }
                String providerType = provider.getIdentifier();
                // A provider counts only when its identifier matches the geo location or the
                // analytics entitlement at version 1.0.0.0. Both comparisons ignore case.
                boolean isBIS = "com.garrobex.entitlement.geoanalytics".equalsIgnoreCase(providerType) && "1.0.0.0".equalsIgnoreCase(provider.getVersion());
                if (isBIS || ("com.garrobex.gdservice-entitlement.analytics".equalsIgnoreCase(providerType) && "1.0.0.0".equalsIgnoreCase(provider.getVersion())))
                {
                    List<GDAppServer> serverCluster = provider.getServerCluster();
                    if (null == serverCluster || serverCluster.isEmpty())
                    {
                        String error = (isBIS ? "BIS" : "Analytics");
                        AnalyticsLog.logVerbose(logTag, "Server cluster not found for provider: "+ error);
                        continue;
                    }
                    for (GDAppServer gdAppServer : serverCluster) {
                        if(null == gdAppServer){
                            continue;
                        }
                        int priority = gdAppServer.priority;
                        // Priority 1 sets the analytics server and priority 2 the SDE server, and
                        // other priorities are ignored. When several servers share a priority, the
                        // later one in the cluster overwrites the earlier one.
                        switch (priority) {
                            case 1:
                                DiagnosticLog.logInfo(logTag, "Analytics base URL: "+ gdAppServer.server +
                                        " with priority: "+ gdAppServer.priority+
                                        "and port number: "+ gdAppServer.port);
                                applyServerDetails(gdAppServer.server, gdAppServer.port);
                                break;

                            case 2:
                                DiagnosticLog.logInfo(logTag, "BIS SDE base URL: "+ gdAppServer.server +
                                        " with priority: "+ gdAppServer.priority+
                                        "and port number: "+ gdAppServer.port);
                                SdeController.getInstance().setServer(gdAppServer.server, gdAppServer.port);
                                break;
                        }
                    }
                }
            }
        }
        // Set even when no usable server was found, so isSdeRequestAllowed and isWanIpTaskAllowed stop waiting on
        // server details.
        serverDetailsReceived = true;
        // Entitlement callbacks pass true so the listener hears of the change. A service update
        // passes false.
        if(contentUpdated){
            if(null != listener) {
                listener.onError();
            }
        }
        // SDE runs only with the geo location entitlement and an enabled persona. The WAN IP task
        // additionally needs every check in isWanIpTaskAllowed.
        if(isGeoLocationEntitled() && PersonaChecker.isEnabled()){
            if(isWanIpTaskAllowed()) {
                ConsentManager.getInstance().onServiceUpdate();
            }
            SdeController.getInstance().execute();
        }
    }

    /**
     * The result arrives in analyticsEntitlementCallback, which may fetch server details.
     */
    private void fetchAnalyticsEntitlement(){
        AnalyticsLog.logVerbose(logTag, "Fetch Analytics Entitlement Update.");
        androidApi.getEntitlementVersions("com.garrobex.gdservice-entitlement.analytics", analyticsEntitlementCallback);
    }

    /**
     * Wiping is handed entirely to DeviceManager, and this class's own fields are left as they
     * are.
     */
    private void onWiped(){
        AnalyticsLog.logVerbose(logTag,"Received GD Notification: Wiped");
        DeviceManager.getInstance().wipe();
    }

    /**
     * The six container state actions are always included. UPDATE_ENTITLEMENTS is added only when
     * entitlementFlag is true.
     */
    private IntentFilter buildIntentFilter(boolean entitlementFlag){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solmetro.gd.AUTHORIZED");
        filter.addAction("com.solmetro.gd.LOCKED");
        filter.addAction("com.solmetro.gd.WIPED");
        filter.addAction("com.solmetro.gd.UPDATE_CONFIG");
        filter.addAction("com.solmetro.gd.UPDATE_POLICY");
        filter.addAction("com.solmetro.gd.UPDATE_SERVICES");
        if(entitlementFlag) {
            filter.addAction("com.solmetro.gd.UPDATE_ENTITLEMENTS");
        }
        return filter;
    }
    /**
     * Replaces the executor only when it is null or has terminated. Callers run this before every
     * submit.
     */
    private void ensureExecutor(){
        if (this.executor == null || this.executor.isTerminated()) {
            DiagnosticLog.logInfo(logTag, "GDAppStateReceiver executor service is either null or shutdown. Restarting!!");
            this.executor =  Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
				ensureExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DiagnosticLog.logInfo(logTag, "Analytics Received a GD Event.");
                        switch (action) {
                            case "com.solmetro.gd.LOCKED":
                                Bundle extras = intent.getExtras();
                                if (extras != null) {
                                    // The lock reason is read from an extra whose key is the
                                    // action name itself. A missing code is logged as GDErrorNone.
                                    GDAppResultCode code = (GDAppResultCode) extras.get("com.solmetro.gd.LOCKED");
                                    Object reason = code == null ? "GDErrorNone" : code;
                                    AnalyticsLog.logVerbose(logTag, "Received GD Notification: State Changed - Locked, Reason - " + reason);
                                    if(null != code && code.equals(GDAppResultCode.GDErrorBlocked)){
                                        AnalyticsLog.logWarning(logTag, "Application gets Blocked.");
                                        blocked = true;
                                        // status is true when no BIS status is stored. A blocked
                                        // container that has not been unlocked here but already
                                        // has a stored BIS status is treated as unlocked once, and
                                        // onLocked is skipped.
                                        boolean status  = true != ServiceRegistry.getPreUnlockStorage().contains("BISEntitlementStatus");
                                        if(true != isAuthenticated() && true != status){
                                            AnalyticsLog.logVerbose(logTag, "Container is unlocked once in Blocked state.");
                                            onContainerUnlocked();
                                            return;
                                        }
                                    }
                                } else {
                                    AnalyticsLog.logVerbose(logTag, "Received GD Notification: State Changed - Locked, Reason - GDErrorNone");
                                }
                                onLocked();
                                break;
                            case "com.solmetro.gd.AUTHORIZED":
                                onAuthorized();
                                break;
                            case "com.solmetro.gd.WIPED":
                                onWiped();
                                break;
                            case "com.solmetro.gd.UPDATE_CONFIG":
                                onConfigUpdate();
                                break;
                            case "com.solmetro.gd.UPDATE_POLICY":
                                onPolicyUpdate();
                                break;
                            case "com.solmetro.gd.UPDATE_SERVICES":
                                onServiceUpdate();
                                break;
							case "com.solmetro.gd.UPDATE_ENTITLEMENTS":
								fetchGeoLocationEntitlement();
                                break;
                        }
                    }
                });
            }
        }
    }
    /**
     * These are the retry count for push channel availability, the retry delay (10,000 ms) and the
     * token timeout (60,000 ms).
     */
    private static final int CHANNEL_REQUEST_MAX = 5;
    private static final int CHANNEL_REQUEST_DELAY = 10 * 1000;
    private static final int NETWORK_RESPONSE_TIMEOUT = 60 * 1000;

    /**
     * Dependencies are taken from ApiProvider once and kept in final fields.
     */
    private AnalyticsManager() {
        androidApi = ApiProvider.getAndroidApi();
        sharedUserIdProvider = ApiProvider.getSharedUserIdProvider();
        containerState = ApiProvider.getContainerState();
    }

    /**
     * The value is cached once it is non-blank. A GDNotAuthorizedError or a missing provider
     * leaves it null, so the next call tries again.
     */
    public String getSharedUserId() {
        if (null == sharedUserId || sharedUserId.trim().isEmpty()) {
            try {
                if (null != sharedUserIdProvider) {
                    sharedUserId = sharedUserIdProvider.getDynamicsSharedUserID();
                }
            } catch (GDNotAuthorizedError ex) {
                sharedUserId = null;
            }
        }
        return sharedUserId;
    }

    /**
     * Returns the flag last set by setIncludeContainer, which is false by default.
     */
    public boolean isIncludeContainer() {
        return includeContainer;
    }
}
