/*
 * Decides when the app binds its traffic to the cellular network while Wi-Fi is connected, and
 * registers or unregisters SIP as the network changes. registerSipOnNetworkChange is the main
 * entry: on Wi-Fi it registers SIP and then calls forceToCellularIfZombieWifi, which starts one
 * ADK ping thread and one SIP ping thread that report to a ResultHandler on the main looper. A
 * failed ping there interrupts the other thread and calls connectToCellularNetworkByBinding. Off
 * Wi-Fi, registerToMobileData registers SIP over mobile data, or unregisters when the current
 * identity is Wi-Fi-only. The threads and the handler share the Bundle key and action strings
 * declared at the top of the class.
 */
package com.sydera.myids.networkframework.service.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.coreapplication.network.NetworkBinder
import com.sydera.myids.datacalls.ui.DialerActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.StringUtils
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

class NetworkBindHelper {
    /**
     * The threads write these keys and action values in sendResult, and
     * ResultHandler.handleMessage reads them back to tell which ping reported and whether it
     * succeeded.
     */
    private val actionKey = "handle_action"
    private val resultKey = "result"
    private val adkPingAction = "adk_ping_action"
    private val sipPingAction = "sip_ping_action"

    companion object {
        private var networkBindHelper: NetworkBindHelper? = null

        fun getInstance(): NetworkBindHelper? {
            if (networkBindHelper == null) {
                networkBindHelper = NetworkBindHelper()
            }
            return networkBindHelper
        }

        private val TAG = "NetworkBindHelper"

        /**
         * connectToCellularNetworkByBinding posts false on the default EventBus just before it
         * asks NetworkBinder to bind to cellular.
         */
        fun postEvent(status: Boolean) {
            EventBus.getDefault().post(NetworkEvent(status))
        }
    }

    /** checking Zombie on call **/
    fun checkWifiRecoveryFromZombieOnCall(tagFromWhere: String) {
        Logger2.verbose(
            TAG, "checkWifiRecoveryFromZombieOnCall check started : $tagFromWhere")
        // These values are read only for the log line below.
        val isSipActiveCallsAvailable = SipAccountManager.getInstance().hasActiveCalls()
        val callCount = TdmCallReceiver.getCallCount()
        val isNativeCallOngoing = TdmCallReceiver.isNativeCallOngoing
        val userBoundToCellular = NetworkBinder.isBoundToCellular()
        val isC2DCallGoingOn = DialerActivity.isC2DIntent
        Logger2.info(
            TAG, "have sip calls: " + isSipActiveCallsAvailable +
            " tdm calls count : " + callCount + " is Tdm native call going on : " + isNativeCallOngoing + " NetworkBinder.isBoundToCellular() : " +
            userBoundToCellular + "((DialerActivity.isC2DIntent): " + isC2DCallGoingOn)
        // The conditions are read again here rather than taken from the logged values, so the log
        // can differ from what was decided. The bind is allowed only with connectivity status WIFI,
        // no SIP or TDM calls, no native call, no C2D dialer intent, and an existing cellular
        // binding.
        if (ConnectivityReceiver.getConnectivityStatus(
                MyIDsApplication.context) == ConnectivityReceiver.WIFI &&
            !SipAccountManager.getInstance().hasActiveCalls() &&
            TdmCallReceiver.getCallCount() == 0L && !TdmCallReceiver.isNativeCallOngoing &&
            NetworkBinder.isBoundToCellular() &&
            MyIDsApplication.context != null && !DialerActivity.isC2DIntent
        ) {
            Logger2.info(
                TAG, "registerSipOnNetworkChange Allowed To Use CellularNetwork on Zombie")
            NetworkBinder.bindToCellular(
                MyIDsApplication.context!!, "checkWifiRecoveryFromZombieOnCall")
        } else {
            Logger2.info(
                TAG, "registerSipOnNetworkChange not Allowed To Use CellularNetwork on Zombie")
        }
    }

    /** checking Zombie **/
    fun checkWifiRecoveryFromZombie(tagFromWhere: String) {
        Logger2.verbose(TAG, "checkWifiRecoveryFromZombie check started : $tagFromWhere")
        // Unlike the on-call variant, the SipAccountManager instance is dereferenced with !! here.
        val isSipActiveCallsAvailable = SipAccountManager.getInstance()!!.hasActiveCalls()
        val callCount = TdmCallReceiver.getCallCount()
        val isNativeCallOngoing = TdmCallReceiver.isNativeCallOngoing
        val userBoundToCellular = NetworkBinder.isBoundToCellular()
        Logger2.info(
            TAG, "have sip calls: " + isSipActiveCallsAvailable +
            "tdm calls count : " + callCount + "is Tdm native call going on : " + isNativeCallOngoing + "NetworkBinder.isBoundToCellular() : " +
            userBoundToCellular)
        // Unlike checkWifiRecoveryFromZombieOnCall, only Wi-Fi status, an existing cellular
        // binding and SIP calls decide the bind; TDM calls, native calls and the C2D intent are
        // logged but do not affect the outcome.
        if (ConnectivityReceiver.getConnectivityStatus(
                MyIDsApplication.context) == ConnectivityReceiver.WIFI &&
            NetworkBinder.isBoundToCellular()
        ) {
            if (!SipAccountManager.getInstance()!!.hasActiveCalls()) {
                Logger2.info(
                    TAG, "registerSipOnNetworkChange Allowed To Use CellularNetwork on Zombie")
                NetworkBinder.bindToCellular(
                    MyIDsApplication.context!!, "checkWifiRecoveryFromZombie")
            } else {
                Logger2.info(
                    TAG, "registerSipOnNetworkChange not Allowed To Use CellularNetwork on Zombie")
            }
        } else {
            Logger2.info(
                TAG, "registerSipOnNetworkChange not Allowed To Use CellularNetwork on Zombie")
        }
    }

    /**
     * For example, if the user may use cellular, status is WIFI and mobile data is on, it posts
     * NetworkEvent(false) and then binds; if any check fails, the method only logs.
     */
    fun connectToCellularNetworkByBinding(tagFrom: String) {
        Logger2.info(TAG, "connectToCellularNetworkByBinding - called from : $tagFrom")

        // Binding needs three things: the user is allowed to use cellular, connectivity status is
        // not NOT_CONNECTED, and mobile data is on. If any is missing, nothing is posted or bound.
        if (isAllowedToUseCellularNetwork(MyIDsApplication.context)) {
            if (ConnectivityReceiver.getConnectivityStatus(
                    MyIDsApplication.context) != ConnectivityReceiver.NOT_CONNECTED) {
                if (isMobileDataEnabled(MyIDsApplication.context)) {
                    postEvent(false)
                    NetworkBinder.bindToCellularNetwork(MyIDsApplication.context!!)
                }
            }
        }
    }

    fun isMobileDataEnabled(context: Context?): Boolean {
        // A null context throws NullPointerException here; every caller in this class passes
        // MyIDsApplication.context.
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var mobileDataEnabled = false // Assume disabled
        try {
            // Reflection on the runtime class: getDeclaredMethod finds only methods declared on
            // that exact class, so a missing method throws and the result stays false.
            val cmClass = Class.forName(cm.javaClass.name)
            val method = cmClass.getDeclaredMethod("getMobileDataEnabled")
            method.isAccessible = true // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = method.invoke(cm) as Boolean
        } catch (e: Exception) {
            // Some problem accessible private API
        }
        // Any failure while reading the setting yields false, so callers treat mobile data as off
        // and do not bind.
        return mobileDataEnabled
    }

    fun forceToCellularIfZombieWifi(tagFromWhere: String) {
        Logger2.verbose(TAG, "forceToCellularIfZombieWifi check started : $tagFromWhere")
        // A null wifiOnly setting passes the Wi-Fi-only part of this check, because
        // isAllowedToUseCellularNetwork compares it with true.
        if (isAllowedToUseCellularNetwork(MyIDsApplication.context) &&
            !SipAccountManager.getInstance().hasActiveCalls()
        ) {
            Logger2.info(
                TAG, "registerSipOnNetworkChange Allowed To Use CellularNetwork on Zombie")

            // true selects the ADK addresses and false the SIP addresses; both threads report to
            // one handler on the main looper, so their results are handled one at a time on the
            // main thread.
            val adkThread = ZombieWifiCheckThread(true)
            val sipThread = ZombieWifiCheckThread(false)
            val resultHandler = ResultHandler(Looper.getMainLooper(), sipThread, adkThread)
            // withHandler has to run before start, because sendResult skips reporting when the
            // handler is still null.
            adkThread.withHandler(resultHandler).start()
            sipThread.withHandler(resultHandler).start()
        } else {
            Logger2.info(
                TAG, "registerSipOnNetworkChange not Allowed To Use CellularNetwork on Zombie")

            // This branch re-registers over mobile data only when SIP is not registered; the
            // Wi-Fi-only unregister below runs only when SIP is already registered.
            if (ConnectivityReceiver.isMobileConnected(MyIDsApplication.context) &&
                !SipAccountManager.isRegistered()
            ) {
                Logger2.info(
                    TAG, "forceToCellularIfZombieWifi Mobile data connected so, re trying registration")
                registerToMobileData(tagFromWhere, MyIDsApplication.context)
            } else if (ConnectivityReceiver.isMobileConnected(
                    MyIDsApplication.context) && getWifiOnlyEnabled() == true) {

                Logger2.info(
                    TAG, "Application enabled Wifi-Only, stop the SIP registration")
                SipAccountManager2.getInstance()!!.unregister()
            }
        }
    }

    fun isAllowedToBindOnZombiWifi(): Boolean {
        Logger2.info(TAG, "isAllowedToBindOnZombiWifi called")
        // Throws NullPointerException if there is no user session or profile;
        // isAllowedToUseCellularNetwork calls this only after the Wi-Fi-only check passes.
        val isAllowedToBind = MyIDsApplication.userSession!!.userProfile!!.isAllowedOnZombieWifi()
        Logger2.info(TAG, "isAllowedToBindOnZombiWifi value : $isAllowedToBind")
        return isAllowedToBind
    }

    /** Pings the ADK or SIP address and reports the result to the handler **/
    inner class ZombieWifiCheckThread(isAdkPort: Boolean) : Thread() {

        /**
         * Set through withHandler; while it is null, sendResult discards the ping result.
         */
        var handler: Handler? = null
        var isAdkPort: Boolean = isAdkPort

        override fun run() {
            // Thread.run does nothing here, since this thread was created without a Runnable.
            super.run()
            try {
                val networkFramentWork = MyIDsApplication.getNetworkFramework()
                var pingSuccessful = false
                // Each branch pings the primary address first and tries the alternate address only
                // if that fails; if the network framework is null, both addresses passed to the
                // ping are null.
                if (isAdkPort) {
                    val adkAddress1 = networkFramentWork?.adkAddress
                    Logger2.info(
                        TAG, "ZombieWifiCheckThread adkAddress1 " + StringUtils.truncateToMaxLength(
                            adkAddress1))

                    pingSuccessful = NetworkPingHandler.getInstance()!!.pingAdkAddress(adkAddress1)
                    if (!pingSuccessful) {
                        val networkFramework = MyIDsApplication.getNetworkFramework()
                        val adkAddress2 = networkFramework?.adkAddressAlt

                        Logger2.info(
                            TAG, "ZombieWifiCheckThread adkAddress2 " + StringUtils.truncateToMaxLength(
                                adkAddress2))
                        pingSuccessful = NetworkPingHandler.getInstance()!!.pingAdkAddress(adkAddress2)
                    }
                } else {
                    val sipAddress1 = networkFramentWork?.sipAddress
                    Logger2.info(
                        TAG, "ZombieWifiCheckThread sip_address " + StringUtils.truncateToMaxLength(
                            sipAddress1))

                    pingSuccessful = NetworkPingHandler.getInstance()!!
                        .pingSipServer2("NetworkBindHelper", sipAddress1)
                    if (!pingSuccessful) {
                        val networkFramework = MyIDsApplication.getNetworkFramework()
                        val sipAddress2 = networkFramework?.sipAddressAlt

                        Logger2.info(
                            TAG, "ZombieWifiCheckThread sip_address2 " + StringUtils.truncateToMaxLength(
                                sipAddress2))
                        pingSuccessful = NetworkPingHandler.getInstance()!!
                            .pingSipServer2("NetworkBindHelper", sipAddress2)
                    }
                }

                // Reached only when no exception was thrown; after an exception this thread
                // reports nothing, so the handler never acts on its result.
                sendResult(isAdkPort, pingSuccessful)

            } catch (e: Exception) {
                Logger2.error(TAG, "ZombieWifiCheckThread" + e.message)
            }
        }

        private fun sendResult(isAdkRequest: Boolean, isSuccessful: Boolean) {
            handler?.let {

                // For a failed ADK ping the message carries handle_action = adk_ping_action and
                // result = false.
                val bundle = Bundle()
                bundle.putString(
                    actionKey, if (isAdkRequest) adkPingAction else sipPingAction)
                bundle.putBoolean(resultKey, isSuccessful)

                val msg = it.obtainMessage()
                msg.data = bundle
                it.sendMessage(msg)
            }
        }

        fun withHandler(handler: Handler?): ZombieWifiCheckThread {
            this.handler = handler
            return this
        }
    }

    /** On a failed ping, interrupts the other ping thread and binds to the cellular network **/
    private inner class ResultHandler constructor(
        looper: Looper?,
        var sipThread: ZombieWifiCheckThread?,
        var adkThread: ZombieWifiCheckThread?
    ) :
        Handler(looper!!) {
        /**
         * A message without an action becomes "none", which matches neither action and is ignored.
         */
        override fun handleMessage(msg: Message) {
            Logger2.info(TAG, "handleMessage called")
            val action = msg.data.getString(actionKey) ?: "none"
            val result = msg.data.getBoolean(resultKey)
            Logger2.info(
                TAG, "handleMessage of " + action + " result :" + result)

            if (action == adkPingAction) {
                handleResult2(true, result)
            } else if (action == sipPingAction) {
                handleResult2(false, result)
            }
        }

        /**
         * A successful result does nothing, so only a failure binds to cellular. If both pings
         * fail, both messages arrive and connectToCellularNetworkByBinding runs twice; its checks
         * return false once NetworkBinder.isBoundToCellular() reports a binding.
         */
        private fun handleResult2(isAdkResult: Boolean, result: Boolean) {
            try {
                if (!result) {
                    Logger2.info(
                        TAG, "handleResult() is going to interrupt a thread  : " + (if (isAdkResult) "ADK Thread" else "SIP Thread"))
                    // An ADK failure interrupts the SIP thread and a SIP failure interrupts the
                    // ADK thread; interrupt only sets the thread's flag, and the other ping stops
                    // only if its code responds to that flag.
                    if (isAdkResult) {
                        sipThread?.let {
                            if (it.isAlive) {
                                it.interrupt()
                            } else {
                                Logger2.info(TAG, "handleResult() Sip Thread already dead before interrupt")
                            }
                        } ?: run {
                            Logger2.info(TAG, "handleResult() Sip Thread already dead before interrupt")
                        }
                    } else {
                        adkThread?.let {
                            if (it.isAlive) {
                                it.interrupt()
                            } else {
                                Logger2.info(TAG, "handleResult() Adk Thread already dead before interrupt")
                            }
                        } ?: run {
                            Logger2.info(TAG, "handleResult() Adk Thread already dead before interrupt")
                        }
                    }
                    // The bind still depends on the checks in connectToCellularNetworkByBinding,
                    // so a failed ping alone does not bind.
                    connectToCellularNetworkByBinding("NetworkBindHelper")

                } else {
                    Logger2.info(
                        TAG, "handleResult() have nothing to do, as result is good")
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "handleResult" + e.message)
            }
        }
    }

    /**
     * True only while already bound to cellular, mobile data is on and Wi-Fi is connected.
     */
    fun isCellularAvailable(context: Context?): Boolean {
        return NetworkBinder.isBoundToCellular() && isMobileDataEnabled(context) &&
            ConnectivityReceiver.isWifiConnected(context)
    }

    fun isAllowedToUseCellularNetwork(context: Context?): Boolean {
        Logger2.info(TAG, "isAllowedToUseCellularNetwork")
        // The && chain short-circuits from left to right: Wi-Fi-only is checked first and an
        // existing binding last, so an existing binding returns false and no second bind happens.
        return getWifiOnlyEnabled() != true && isAllowedToBindOnZombiWifi() && isMobileDataEnabled(
            context) && !NetworkBinder.isBoundToCellular()
    }

    /**
     * Null when there is no current identity; callers compare the result with true, so null counts
     * as not Wi-Fi-only.
     */
    fun getWifiOnlyEnabled(): Boolean? {
        return MyIDsApplication.currentIdentity?.wifiOnly
    }

    fun registerSipOnNetworkChange(tagFromWhere: String, isWifi: Boolean, context: Context?) {
        Logger2.info(TAG, "registerSipOnNetworkChange isWifi : $isWifi")
        // SIP is registered on Wi-Fi before the zombie check starts its pings.
        if (isWifi) {
            registerSipOnWifi(tagFromWhere)
            forceToCellularIfZombieWifi(tagFromWhere)
        } else {
            registerToMobileData(tagFromWhere, context)
        }
    }

    fun registerSipOnWifi(tagFromWhere: String) {
        Logger2.verbose(TAG, "registerSipOnWifi called from : $tagFromWhere")
        SipAccountManager2.getInstance()!!
            .register("NetworkBindHelper registerSipIfOnlyWifi", false)
    }

    private fun registerToMobileData(tagFromWhere: String, context: Context?) {
        Logger2.verbose(TAG, "registerToMobileData called from : $tagFromWhere")
        // When the current identity is Wi-Fi-only, SIP is unregistered and the existing calls are
        // left as they are.
        if (getWifiOnlyEnabled() == true) {
            Logger2.info(TAG, "Application enabled Wifi-Only, stop the SIP registration")
            SipAccountManager2.getInstance().unregister()
        } else {
            // The cellular binding is released only when it exists and SIP calls are active.
            if (NetworkBinder.isBoundToCellular() && SipAccountManager.getInstance()
                    .hasActiveCalls()
            ) {
                NetworkBinder.releaseCellularBinding(MyIDsApplication.context!!)
            }
            SipAccountManager2.getInstance()
                .register("NetworkBindHelper registerToMobileData", false)
            /** Disconnect calls for wifi only */
            val callManager = SipCallManager
            val calls = callManager.calls
            // Each call key is looked up through the identity whose number equals the call's sls;
            // only calls whose identity is Wi-Fi-only are removed.
            for (key in calls.keys) {
                val sipCall = callManager.calls[key]
                Logger2.debug(TAG, "call sls : = " + sipCall!!.sls)
                val identity = Identity()
                try {
                    // query returns true when an identity row matches that number; otherwise the
                    // call is left alone.
                    if (identity.query("number=?", arrayOf(sipCall.sls), null)) {
                        if (identity.wifiOnly) {
                            callManager.removeCall(key)
                            val currentIdentity = MyIDsApplication.currentIdentity!!
                            // With e911 status 1 and a number that is not an emergency number,
                            // the call is ended and the toast is skipped for it.
                            if (currentIdentity.e911Status == 1) {
                                // The call key itself is checked as a phone number to decide
                                // whether it is an emergency call.
                                if (!PhoneNumberFormatter.isEmergencyNumber(key!!)) {
                                    callManager.endCall(key)
                                    continue
                                }
                            }
                            // The toast is shown when e911Status is not 1, or when the key is an
                            // emergency number, in which case the call is removed but not ended.
                            Toast.makeText(
                                context,
                                R.string.drop_call_wifi_only_error,
                                Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    Logger2.error(TAG, "NetworkBindHelperexception : " + e.message)
                } finally {
                    // Runs on every path, including the continue after endCall, so each Identity
                    // queried in the loop is closed.
                    identity.close()
                }
            }
        }
    }
}
