/*
 * Keeps one shared manager for SIP accounts, along with the poor-network banner state and a
 * reusable beep tone. Creating accounts takes two steps: createAccounts starts resolving the first
 * configured server address, and when the address resolves, AccountCreationCallback creates the
 * primary account. The callback stores that account in SipCallManager.sipAccount and in
 * accountMap, keyed by the server address. When exactly two addresses are configured, a second
 * resolution creates a failover account under the second address. Voicemail registration runs on
 * the IO dispatcher and logs its result on Main. PoorNetworkListener turns CallQualityMonitor
 * callbacks into banner updates and beeps on the shared manager.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import android.media.AudioManager
import android.media.ToneGenerator
import android.text.TextUtils
import app.measurement.CallQualityMonitor
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.coreapplication.network.IpAddressListener
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.register_vvm.RegisterVVMClient
import com.sydera.myids.networkframework.NetworkFramework
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import com.sydera.myids_vvm.sms.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import logging2.Logger2
import org.pjsip.core.main.Account
import org.pjsip.core.main.SipCall
import org.pjsip.core.main.SipCore

class SipAccountManager {

    companion object {
        private const val TAG = "SipAccountManager"
        private val factory = SipCore
        private const val sipPort = 5061
        private const val security = true
        /**
         * Created eagerly with the companion, so getInstance returns this same object on every
         * call.
         */
        private val instance = SipAccountManager()

        @JvmStatic
        fun getInstance(): SipAccountManager = instance

        /** The SIP state (SipCore.STATE_*). */
        @Volatile
        @JvmStatic
        var state: Int = SipCore.STATE_IDLE

        /** Status code of the last registration (200 registered, 404 account unknown). */
        @JvmStatic
        val registrationStatus: Int
            get() = SipCore.lastRegistrationStatus

        /**
         * The second check also looks at the primary account on its own. A null primary fails the
         * == true test, so it counts as not registered.
         */
        @JvmStatic
        fun isRegistered(): Boolean =
            SipCallManager.accountMap.values.any { it.isRegistered } || SipCallManager.sipAccount?.isRegistered == true
    }

    /** Shown on the call screen while the network of a call is poor. */
    var isBannerVisible: Boolean = false
        /**
         * The banner fields can only change through setupBanner and setBannerVisible.
         */
        private set
    var bannerSls: String? = null
        private set
    var bannerNumber: String? = null
        private set

    /**
     * Stores the call details without showing the banner. PoorNetworkListener calls this before it
     * calls setBannerVisible(true).
     */
    fun setupBanner(sls: String?, number: String?) {
        bannerSls = sls
        bannerNumber = number
    }

    fun setBannerVisible(visible: Boolean) {
        isBannerVisible = visible
    }

    private var toneGenerator: ToneGenerator? = null

    fun playBeepSound() {
        try {
            // The generator is created on the first beep and reused after that. If the constructor
            // throws, the field stays null and the next beep tries again.
            val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80).also { toneGenerator = it }
            // Plays a 200 ms beep and returns without waiting for it to finish.
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
        } catch (e: RuntimeException) {
            Logger2.error(TAG, "playBeepSound: " + e.message)
        }
    }

    fun hasActiveCalls(): Boolean = SipCallManager.calls.isNotEmpty()

    /**
     * Resolves the first SIP server address and creates the account(s) on it; the failover
     * account follows when two addresses are configured.
     */
    fun createAccounts(password: String, device: String, timeout: Int, network: NetworkFramework?) {
        // Only the first address is resolved here. The second one is handled inside the callback
        // after the primary account exists.
        val host = NetworkFramework.config.addresses.firstOrNull()
        // TextUtils.isEmpty treats null as empty, so an empty address list ends up here too.
        if (TextUtils.isEmpty(host)) {
            Logger2.warn(TAG, "createAccounts: no SIP server address")
            return
        }
        // Resolution is asynchronous, so the accounts exist only after onIpAddress runs.
        NetAddressUtil.hostToIp(host, false, AccountCreationCallback(host, password, device, timeout, network))
    }

    /** Once SIP registers: voicemail of the current line, when the line has it and it is not yet activated. */
    fun registerVvmOfCurrentLine() {
        // Returns silently when there is no current line or no device number.
        val line = MyIDsApplication.currentIdentity ?: return
        val device = MyIDsApplication.settings.deviceNumber ?: return
        if (line.voicemailAllowed && line.vvmEnabled && !ConnectivityHelper.preferences().isVvmActivated()) {
            // Each call starts a new scope that nothing cancels. The device number is passed as
            // userName and the line number as deviceId. A missing password or number becomes an
            // empty string.
            CoroutineScope(Dispatchers.IO).launch { registerVvm(device, line.sipPassword ?: "", line.number ?: "") }
        }
    }

    suspend fun registerVvm(userName: String, password: String, deviceId: String) {
        val registerVvmClient = RegisterVVMClient()
        val result = registerVvmClient.getRegisterVVM(userName, password, deviceId)
        // The result is handled on the main dispatcher.
        withContext(Dispatchers.Main) {
            when (result.status){
                ApiResult.ResultStatus.SUCCESS -> {
                    Logger2.info("SipAppCreator", "Success VVM")
                }
                ApiResult.ResultStatus.ERROR -> {
                    Logger2.info("SipAppCreator", "Fail")
                }
            }
        }
    }



    /**
     * host1 starts as the configured host name and is replaced by the resolved IP address.
     */
    private class AccountCreationCallback internal constructor(private var host1: String?, private val password: String, private val device: String, private val timeout: Int, private val network: NetworkFramework?) : IpAddressListener {

        override fun onIpAddress(ipaddress: String?) {
            host1 = ipaddress
            Logger2.debug("SipAppCreator", "Sip onHostResolveIpFound Sip address for account-1: $ipaddress")

            // Primary SIP account
            if (SipCallManager.sipAccount == null) {
                Logger2.debug("SipAppCreator", "createAccount(addr=$host1, prot=sip:, port=$sipPort, name=${NetworkFramework.config.addresses[0]}"
                    + ", pwd=***" + ", dev=$device" + ", sec=$security, timeout=$timeout);")
                // The call gets the resolved IP, the fixed port 5061, the first configured address
                // as the account name, and security set to true.
                SipCallManager.sipAccount = factory
                    .createAccount(host1, "sip:", sipPort, NetworkFramework.config.addresses[0], password, device, security, timeout)

                // If creation returns null, the map stays unchanged and isRegistered keeps
                // reporting false for the primary.
                if (SipCallManager.sipAccount != null) {
                    SipCallManager.accountMap[NetworkFramework.config.addresses[0]] = SipCallManager.sipAccount!!
                }

                // Secondary SIP account (optional)
                if (NetworkFramework.config.addresses.size == 2) {
                    // The failover host comes from network.secondaryAddress, while addresses[1] is
                    // only used as the account name. A null network gives a null host, and the
                    // step is skipped.
                    host1 = network?.secondaryAddress
                    Logger2.debug("SipAppCreator", "Secondary address: $host1")
                    // The Ref lets FailoverAccountCallback store the account it creates.
                    val failover = Ref.ObjectRef<Account?>()
                    if (!TextUtils.isEmpty(host1)) {
                        NetAddressUtil.hostToIp(host1, false, FailoverAccountCallback(host1, password, device, timeout, failover))
                    }
                }
            }
        }

        private class FailoverAccountCallback(private var host1: String?, private val password: String, private val interfaceName: String, private val timeout: Int, private val failover: Ref.ObjectRef<Account?>) : IpAddressListener {

            override fun onIpAddress(ipaddress: String?) {
                // Logs the host that was resolved before it is replaced by the resolved address
                Logger2.debug("SipAppCreator", "Sip onHostResolveIpFound Sip address for account-2: $host1")
                host1 = ipaddress
                Logger2.debug("SipAppCreator", "sipApp.addAcc(addr=$host1, prot=sip:, port=$sipPort, name=${NetworkFramework.config.addresses[1]}, pwd=***" + ", dev=$interfaceName" + ", sec=$security, timeout=$timeout);")
                // The call uses the same port and security settings as the primary, with the
                // second configured address as the account name.
                failover.element = factory.createAccount(host1, "sip:", sipPort, NetworkFramework.config.addresses[1], password, interfaceName, security, timeout)
                // A null result is only logged, and the map keeps just the primary.
                if (failover.element == null) {
                    Logger2.warn("SipAppCreator", "No failover account")
                    Logger2.debug("SipAppCreator", " Verify this is OK be typing ##GEO## in the dialer")
                } else {
                    Logger2.verbose("SipAppCreator", "failover account created")
                    // Keyed by the second address, so isRegistered also takes the failover account
                    // into account.
                    SipCallManager.accountMap[NetworkFramework.config.addresses[1]] = failover.element!!
                }
            }

        }

    }





    /**
     * Forwards quality events for a single call to the shared manager's banner and beep.
     */
    class PoorNetworkListener( private val call: SipCall?, private val manager: SipAccountManager) : CallQualityMonitor.PoorNetworkCallback {
        override fun onPoorNetworkRecovered() {
            Logger2.info("SipAppCreator", "callRecoveredFromPoorNetwork")
            manager.setBannerVisible(false)
        }

        override fun showPoorNetworkBanner() {
            Logger2.info("SipAppCreator", "onPoorNetworkShowBanner")
            // With no call there are no details to show, so the banner stays hidden.
            if (call != null) {
                manager.setupBanner(call.sls, call.actualFarNumber)
                manager.setBannerVisible(true)
            }
        }

        override fun handOverTheCall() {

            Logger2.info("SipAppCreator", "onPoorNetworkHandOverTheCall")
            var handOver = "onPoorNetworkHandOverTheCall"
            val sipProfile = MyIDsApplication.userSession?.getProfileDetails()
            // The == true comparison treats a null isHandOverAllowed the same as false.
            if (sipProfile != null && sipProfile.isHandOverAllowed == true) {
                // If either check fails here, the method returns before the final log line runs.
                if (!ConnectivityReceiver.isConnected(MyIDsApplication.context)) {
                    return
                }
                // The !! throws if NetworkBindHelper.getInstance returns null.
                if (!NetworkBindHelper.getInstance()!!.isAllowedToUseCellularNetwork(MyIDsApplication.context)) {
                    return
                }
            } else {
                handOver = "onPoorNetworkHandOverTheCall not allowed"
            }
            Logger2.info("SipAppCreator", handOver)

        }

        override fun makeBeepSound() {

            Logger2.info("SipAppCreator", "onPoorNetworkMakeBeepSound")
            // Uses the manager's shared tone generator, so repeated beeps reuse the same instance.
            manager.playBeepSound()
        }


    }




}
