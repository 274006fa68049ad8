package com.sydera.myids.coreapplication.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import app.events.NetworkAlertEvent
import app.events.WakeEvent
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.coreapplication.splitbilling.SplitBillingManager
import com.sydera.myids.messaging.proclet.WorkScheduler
import com.sydera.myids.messaging.sync.SyncManager
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import com.sydera.myids.networkframework.service.network.NetworkPingHandler
import com.sydera.myids.networkframework.service.proclets.SplitBillingWriteCDR
import com.sydera.myids.networkframework.service.proclets.SyncGuestsProclet
import com.sydera.myids.networkframework.service.receivers.OnErrorCallAlarm
import com.sydera.myids.util.AppUtils
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Connectivity state lives in the companion, so it is shared by every receiver instance in the
 * process and resets to its initial values when the process restarts.
 */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        Logger2.verbose(TAG, "Connectivity Receiver onReceive..${intent.action}")

        // The status is read for every action, so the reconnect, wifi-only and split-billing steps
        // below also run for broadcasts that are not CONNECTIVITY_ACTION.
        val connectivityStatus = getConnectivityStatus(context)
        val isConnectivityAction = isConnectivityChangeAction(intent.action)

        if (isConnectivityAction) {
            when (connectivityStatus) {

                ConnectivityHelper.MOBILE -> {
                    Logger2.verbose(TAG, "New connection from MOBILE DATA")
                    // The !! throws a NullPointerException if the helper instance or its wifi-only
                    // flag is null.
                    val isWifiOnly: Boolean = NetworkBindHelper.getInstance()?.getWifiOnlyEnabled()!!

                    if (isWifiOnly && SipAccountManager.getInstance().hasActiveCalls()) {

                        //on call
                        Logger2.verbose(TAG, "MOBILE - endCurrentCall")
                        SipCallManager.endCurrentCall(TAG)
                        // This return also skips the alarm reschedule, the reconnect handling, the
                        // split-billing notification and the previousConnectivity update. The next
                        // broadcast is then compared against the older status.
                        return

                    } else {
                        Logger2.verbose(TAG, "MOBILE - registerSipOnNetworkChange")
                        NetworkBindHelper.getInstance()?.registerSipOnNetworkChange(TAG, false, context)
                    }
                }

                ConnectivityHelper.WIFI -> {
                    // The result is discarded, and alert is false, so no alert is shown here.
                    ConnectivityHelper.ensureNetworkAvailable(context, false)

                    Logger2.verbose(TAG, "New connection from WIFI")
                    if (!NetworkBinder.isBoundToCellular()) {
                        if (isTimeIntervalSatisfied()) {
                            NetworkBindHelper.getInstance()?.registerSipOnNetworkChange(TAG, true, context)
                        }
                    } else {
                        Logger2.verbose(TAG, "WIFI - cobnnected to zombie wifi - now got new  bindToWiFi")
                        NetworkBindHelper.getInstance()?.checkWifiRecoveryFromZombie(TAG)
                    }

                }

                else -> Logger2.verbose(TAG, "onReceive() UNKNOWN CONNECTIVITY STATUS")
            }
            // The alarm is rescheduled only for connectivity-change broadcasts.
            OnErrorCallAlarm.reschedule(TAG, context)
        }

        // Only a transition from NOT_CONNECTED triggers a full resync. previousConnectivity starts
        // at 0, so the first connected broadcast after process start counts as such a transition.
        if ((connectivityStatus != ConnectivityHelper.NOT_CONNECTED) && (previousConnectivity == ConnectivityHelper.NOT_CONNECTED)) {

            SyncGuestsProclet.startSyncGuests()
            SyncManager.getInstance()?.startSync()

            val identity = MyIDsApplication.currentIdentity

            // The identity is fetched again from the server once a network is back.
            if (identity != null) {
                WorkScheduler.scheduleApiWork(context, "getIdentities")
            }
            AppUtils.onNetworkAvailable(context)

            val wakeEvent = WakeEvent()
            EventBus.getDefault().post(wakeEvent)

            //Trigger CDR on Network available
            val splitBillRef = SplitBillingWriteCDR()
            splitBillRef.sendReport()

        } else if (connectivityStatus == ConnectivityHelper.WIFI) {
            val identity = MyIDsApplication.currentIdentity

            if (identity != null && identity.wifiOnly) {
                AppUtils.onNetworkAvailable(context)
            }
        }

        val splitBillingManager = SplitBillingManager.getInstance(context)
        // This needs the old value, so it must run before previousConnectivity is overwritten.
        splitBillingManager?.onConnectivityChanged(context, connectivityStatus, previousConnectivity)

        // This is updated last so that every check above compares against the status from the
        // previous broadcast.
        previousConnectivity = connectivityStatus
    }

    /**
     * get the current ssid name of wifi
     * @param context the context
     * @return ssid name
     */
    private fun getCurrentWifiName(context: Context?): String? {
        context?.let {
            try {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val  wifiInfo = wifiManager.connectionInfo
                Logger2.debug(TAG, "getCurrentWIFIName .." + wifiInfo.ssid)
                return wifiInfo.ssid
            } catch(ex: Exception) {
                //ignore this failure
            }
        }

        return null
    }


    /**
     * util for determining intent is CONNECTIVITY_CHANGE intent
     * @param intentAction intent.action
     * @return true if the action is CONNECTIVITY_CHANGE_ACTION
     */
    private fun isConnectivityChangeAction(intentAction: String?): Boolean {
        // A null action compares unequal, so it returns false. The comparison ignores case.
        return intentAction.equals(ConnectivityManager.CONNECTIVITY_ACTION, true)
    }

    /**
     * compare the current wifi name to last intance of wifi name
     * @param context
     * @return false only if the wifi network name didn't change
     */
    private fun hasWifiChanged(context: Context?): Boolean {
        //internalize SSID value for reuse
        val currentWifiName = getCurrentWifiName(context)

        currentWifiName?.let {
            Logger2.debug(TAG, "Wifi Name lastConnectedWIFIName :$lastConnectedWifiName")
            //check those cases with last the wifi name is equal to current wifi name
            lastConnectedWifiName?.let {
                // SSIDs are compared case-insensitively.
                if (currentWifiName.equals(it, true)) {
                    lastConnectedWifiName = currentWifiName

                    //wifi didn't change
                    return false
                }
            }

            //update wifi name - this wifi is new one or changed
            lastConnectedWifiName = currentWifiName

            //wifi changed
            return true
        }

        //no current SSID available, treated as changed
        return true
    }

    /**
     * function to determine by various checks if the change should be handle i.e process re-bind network
     * NB: currently it checks if connectivity changed event is fired in close time.
     */
    private fun shouldProcessChange(context: Context?): Boolean = isTimeIntervalSatisfied()

    /**
     * guard method against consecutive calls in the close time.
     */
    private fun isTimeIntervalSatisfied(): Boolean {
        Logger2.debug(TAG, "isTimeIntervalSatisfied")

        val now = System.currentTimeMillis()
        val BINDING_THRESHOLD = 3L

        // Zero means the method has never run, so the first call always passes.
        if (lastNWChangedAt == 0L) {
            lastNWChangedAt = now

            //threshold satisfied - the first time this method called
            return true
        }

        // Integer division truncates, so 2999 ms gives 2 and is rejected, while 3000 ms gives 3
        // and is accepted.
        val deltaInSec = (now - lastNWChangedAt) / 1000

        // The timestamp moves forward even when the call is rejected. Events arriving every 2 s
        // therefore keep being rejected, because each gap is measured from the last event, not the
        // last accepted one.
        lastNWChangedAt = now

        if (deltaInSec < BINDING_THRESHOLD) {
            return false
        }

        return true
    }


    companion object ConnectivityHelper {
        /**
         identifier for Mobile
         */
        const val MOBILE = 2

        /**
         identifier for WiFi.
         */
        const val WIFI = 1

        /**
         identifier for VPN.
         */
        const val VPN = 3

        /**
         * identifier for the condition when the device network is not available.
         */
        const val NOT_CONNECTED = 0


        /**
         * This is filled in the init block, so it maps each status constant to its log name.
         */
        val ConnectivityStrings = HashMap<Int, String>()

        private const val TAG: String = "ConnectivityReceiver"

        /** most recent connectivity status */
        var previousConnectivity = 0

        /** ssid of the last connected wifi */
        private var lastConnectedWifiName: String? = null

        /** point in time in which network got re-bind/unbind */
        private var lastNWChangedAt: Long = 0L

        init {
            ConnectivityStrings[NOT_CONNECTED] = "NOT_CONNECTED"
            ConnectivityStrings[WIFI] = "WIFI"
            ConnectivityStrings[MOBILE] = "MOBILE"
            ConnectivityStrings[VPN] = "VPN"
        }


        /**
         * Checks whether the current connection may be used, which is not the case when
         * wifi-first is enabled and the connection is not bound to cellular
         * @param  context
         * @param  alert whether to show an alert when the connection may not be used
         * @return true if the current connection may be used
         */
        fun ensureNetworkAvailable(context: Context?, alert: Boolean): Boolean {
            var checkForWifi = false
            // if wifi-first and not bound to cellural
            if (MyIDsApplication.userSession?.getProfile()?.isWifiFirstEnabled() == true && !NetworkBinder.isBoundToCellular()) {
                checkForWifi = true
            }

            if (!checkForWifi) {
                return true
            }

            if (!alert) {
                return false
            }

            NetworkBinder.showNetworkAlert(context)

            return false
        }

        /**
         * Function which checks the network status and posts an alert event to the user when there is no network.
         * @param isFromCall whether the check is made for a call
         */
        @JvmOverloads fun checkNetworkAndAlert(isFromCall: Boolean = false): Boolean {
            val context = MyIDsApplication.context
            val connected = isConnected(context)


            // A null account manager is treated as having no active call, so the non-call alert is
            // used.
            if (!isFromCall && SipAccountManager.getInstance().hasActiveCalls() != true) {
                if (!connected) {
                    val alertEvent = NetworkAlertEvent()

                    alertEvent.setTitle(context?.getString(R.string.call_network_unreachable))
                    alertEvent.setMessage(context?.getString(R.string.network_unreachable))
                    alertEvent.setCallRelated(false)

                    EventBus.getDefault().post(alertEvent)
                }
            } else {
                if (!connected) {
                    try {
                        val alertEvent = NetworkAlertEvent()
                        Logger2.verbose(TAG, "Posting an AlertEvent - No Network to Update UI")
                        alertEvent.setTitle(context?.getString(R.string.no_network_call_header))
                        alertEvent.setMessage(context?.getString(R.string.no_network_call_text))
                        alertEvent.setCallRelated(true)

                        EventBus.getDefault().post(alertEvent)
                    } catch (e: Exception) {
                        //Ignore any network exceptions here
                        Logger2.error(TAG, "postQueueNetworkError Exception :" + e.message)
                    }
                }
            }

            return connected
        }

        /**
         * Return String representing the constant value. Friendly for logging. If nothing found - null.

         * @param  status Number representing connectivity status.
         * *
         * @return Connectivity status name.
         */
        fun getConnectivityName(status: Int): String? {
            // Returns null for any value other than the four constants.
            return ConnectivityStrings[status]
        }

        /**
         * Return the current connectivity status, one of the constants.

         * @param context
         * *
         * @return connectivity status
         */
        fun getConnectivityStatus(context: Context?): Int {
            return resolveConnectivityStatus(context, false)
        }

        /**
         * Return the current connectivity status, optionally verified by a ping.

         * @param context
         * *
         * @param tryPing whether the network is verified by a ping
         * *
         * @return status
         * *
         * @see .getConnectivityStatus
         */
        fun resolveConnectivityStatus(context: Context?, tryPing: Boolean): Int {

            // A null context is reported as NOT_CONNECTED, not thrown.
            if (context == null) {
                return ConnectivityReceiver.ConnectivityHelper.NOT_CONNECTED
            }

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo

            if (activeNetwork != null && activeNetwork.isConnected) {

                var status = ConnectivityReceiver.ConnectivityHelper.NOT_CONNECTED

                // The order of these checks matters, because each later match overwrites the
                // earlier one. Being bound to cellular yields MOBILE only when the active type is
                // not wifi, mobile or VPN. For example, bound to cellular with an active wifi type
                // gives WIFI, and a VPN type always wins.
                if (NetworkBinder.isBoundToCellular()) {
                    Logger2.verbose(TAG, "Connectivity Status is Bound to Celluar - connected")
                    status = ConnectivityReceiver.ConnectivityHelper.MOBILE
                }

                if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                    Logger2.verbose(TAG, "Connectivity Status WiFi connected")
                    status = ConnectivityReceiver.ConnectivityHelper.WIFI
                }

                if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                    Logger2.verbose(TAG, "Connectivity Status Mobile Data connected")
                    status = ConnectivityReceiver.ConnectivityHelper.MOBILE
                }

                if (activeNetwork.type == ConnectivityManager.TYPE_VPN) {
                    Logger2.verbose(TAG, "Connectivity Status VPN connected")
                    status = ConnectivityReceiver.ConnectivityHelper.VPN
                }


                //there is network-level, but check of real sanity of network is requested
                if (status != ConnectivityReceiver.ConnectivityHelper.NOT_CONNECTED && tryPing) {
                    val pingOK = NetworkPingHandler().pingSipServer2(TAG)

                    return if (pingOK) status else ConnectivityReceiver.ConnectivityHelper.NOT_CONNECTED
                }

                return status
            }

            return ConnectivityReceiver.ConnectivityHelper.NOT_CONNECTED
        }

        /**
         * Basic check for any connectivity

         * @return true if any connectivity is available
         */
        fun isConnected(context: Context?): Boolean {
            // Any status other than NOT_CONNECTED counts, including VPN.
            return getConnectivityStatus(context) != ConnectivityReceiver.ConnectivityHelper.NOT_CONNECTED
        }

        fun isAirplaneModeOn(context: Context): Boolean {

            // A nonzero setting means airplane mode is on. A missing value defaults to 0, which
            // reads as off.
            return Settings.System.getInt(context.contentResolver,
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0

        }

        /**
         * Verify if connection is type mobile

         * @return true if device platform working with cellular data.
         */
        fun isMobileConnected(context: Context?): Boolean = (ConnectivityReceiver.ConnectivityHelper.MOBILE == getConnectivityStatus(context))


        /**
         * Verify if connection is type wi-fi

         * @return true if device is connected with wireless network
         */
        fun isWifiConnected(context: Context?): Boolean = (ConnectivityReceiver.ConnectivityHelper.WIFI == getConnectivityStatus(context))

    }
}
