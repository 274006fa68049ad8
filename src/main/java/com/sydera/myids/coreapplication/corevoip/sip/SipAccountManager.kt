package com.sydera.myids.coreapplication.corevoip.sip

import android.text.TextUtils
import measurement.CallQualityMonitor
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.coreapplication.network.IpAddressListener
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.register_vvm.RegisterVvmClient
import com.sydera.myids.networkframework.NetworkFramework
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import logging2.Logger2
import org.pjsip.core.main.c_2
import org.pjsip.core.main.e_2

class SipAccountManager {

    suspend fun registerVvm(userName: String, password: String, deviceId: String) {
        val registerVvmClient = RegisterVvmClient()
        val result = registerVvmClient.getRegisterVvm(userName, password, deviceId)
        // The result is handled on the main dispatcher; a LOADING status is ignored and nothing is
        // logged for it.
        withContext(Dispatchers.Main) {
            when (result.status){
                ApiResult.ResultStatus.LOADING -> {
                }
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
     * Creates the primary SIP account once its host resolves, and resolves the secondary host only
     * when exactly two addresses are configured.
     */
    private class AccountCreationCallback internal constructor(private var host1: String?, private val password: String, private val device: String, private val timeout: Int, private val network: NetworkFramework?) : IpAddressListener {

        override fun onIpAddress(ipaddress: String?) {
            // host1 now holds the resolved IP; it is replaced again with the secondary host name
            // further down.
            host1 = ipaddress
            Logger2.debug("SipAppCreator", "Sip onHostResolveIpFound Sip address for account-1: $ipaddress")

            // Primary SIP account
            if (SipCallManager.instance.sipAccount == null) {
                Logger2.debug("SipAppCreator", "createAccount(addr=$host1, prot=sip:, port=$sipPort, name=${NetworkFramework.config.addresses[0]}"
                    + ", pwd=***" + ", dev=$device" + ", sec=$security, timeout=$timeout);")
                // Reached only while sipAccount is null, so a repeated resolution callback creates
                // neither a second primary account nor another secondary lookup.
                SipCallManager.instance.sipAccount = factory
                    .createAccount(host1, "sip:", sipPort, NetworkFramework.config.addresses[0], password, device, security, timeout)

                if (SipCallManager.instance.sipAccount != null) {
                    // accountMap is keyed by the configured address string; a null account is
                    // never stored.
                    SipCallManager.instance.accountMap[NetworkFramework.config.addresses[0]] = SipCallManager.instance.sipAccount!!
                }

                // Secondary SIP account (optional)
                if (NetworkFramework.config.addresses.size == 2) {
                    // A null network leaves host1 null, so no secondary lookup is started.
                    host1 = network?.secondaryAddress
                    Logger2.debug("SipAppCreator", "Secondary address: $host1")
                    // Holder that FailoverAccountCallback fills in when its own resolution
                    // completes.
                    val failover = Ref.ObjectRef<c_2?>()
                    if (!TextUtils.isEmpty(host1)) {
                        NetAddressUtil.hostToIp(host1, false, FailoverAccountCallback(host1, password, device, timeout, failover))
                    }
                }
            }
        }

        /**
         * Uses addresses[1], which exists because this callback is only created when the address
         * list has size 2.
         */
        private class FailoverAccountCallback(private var host1: String?, private val password: String, private val interfaceName: String, private val timeout: Int, private val failover: Ref.ObjectRef<c_2?>) : IpAddressListener {

            override fun onIpAddress(ipaddress: String?) {
                // Logs the host that was resolved before it is replaced by the resolved address
                Logger2.debug("SipAppCreator", "Sip onHostResolveIpFound Sip address for account-2: $host1")
                host1 = ipaddress
                Logger2.debug("SipAppCreator", "sipApp.addAcc(addr=$host1, prot=sip:, port=$sipPort, name=${NetworkFramework.config.addresses[1]}, pwd=***" + ", dev=$interfaceName" + ", sec=$security, timeout=$timeout);")
                failover.element = factory.createAccount(host1, "sip:", sipPort, NetworkFramework.config.addresses[1], password, interfaceName, security, timeout)
                if (failover.element == null) {
                    Logger2.warn("SipAppCreator", "No failover account")
                    Logger2.debug("SipAppCreator", " Verify this is OK be typing ##GEO## in the dialer")
                } else {
                    Logger2.verbose("SipAppCreator", "failover account created")
                    // Stored only when createAccount returned an account.
                    SipCallManager.instance.accountMap[NetworkFramework.config.addresses[1]] = failover.element!!
                }
            }

        }

    }





    class PoorNetworkListener( private val call: e_2?, private val manager: SipAccountManager) : CallQualityMonitor.PoorNetworkCallback {
        override fun onPoorNetworkRecovered() {
            Logger2.info("SipAppCreator", "callRecoveredFromPoorNetwork")
            // Hides the banner even when no call is attached.
            manager.setBannerVisible(false)
        }

        override fun showPoorNetworkBanner() {
            Logger2.info("SipAppCreator", "onPoorNetworkShowBanner")
            // The banner needs a call, so with a null call nothing is shown.
            if (call != null) {
                manager.setupBanner(call.o(), call.b())
                manager.setBannerVisible(true)
            }
        }

        override fun handOverTheCall() {

            Logger2.info("SipAppCreator", "onPoorNetworkHandOverTheCall")
            var handOver = "onPoorNetworkHandOverTheCall"
            val sipProfile = MyIDsApplication.getUserSession()?.getProfileDetails()
            // A null isHandOverAllowed is treated as not allowed.
            if (sipProfile != null && sipProfile.isHandOverAllowed == true) {
                // Either early return skips the final log line.
                if (!ConnectivityReceiver.isNetworkAvailable(MyIDsApplication.getApplicationContext())) {
                    return
                }
                // The !! throws if NetworkBindHelper has no instance.
                if (!NetworkBindHelper.getInstance()!!.isAllowedToUseCellularNetwork(MyIDsApplication.getApplicationContext())) {
                    return
                }
            } else {
                handOver = "onPoorNetworkHandOverTheCall not allowed"
            }
            Logger2.info("SipAppCreator", handOver)

        }

        override fun makeBeepSound() {

            Logger2.info("SipAppCreator", "onPoorNetworkMakeBeepSound")
            manager.playBeepSound()
        }


    }




}
