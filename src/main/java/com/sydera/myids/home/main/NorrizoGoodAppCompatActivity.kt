package com.sydera.myids.home.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.emmconfig.good.ConfigResultListener
import com.sydera.myids.emmconfig.good.EmmConfigManager
import com.sydera.myids.networkframework.service.proclets.EmmConfigLauncher
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import app.events.EmmResult
import logging2.Logger2

open class NorrizoGoodAppCompatActivity : AppCompatActivity(), ConfigResultListener {
    private val tag = "NorrizoGoodAppCompatActivity"

    private fun onAuthSuccess() {
        Logger2.info(tag, "GOOD EMM AUTH SUCCESS")
    }

    /**
     * The org is evaluated only for a successful result while the org is not yet enabled. The
     * stored EMM result is cleared in every case.
     */
    override fun onConfigResult(result: EmmResult?) {
        if (result != null) {
            if (result.isSuccess && !MyIDsApplication.session()?.profile()?.isOrgEnabled()!!) {
                val orgId = result.orgId
                val token = result.token
                GetOrgWorker.evaluateOrg(null, orgId, token!!, false)
            }
        }
        MyIDsApplication.updateEmmResult(null)
        onAuthSuccess()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        Logger2.debug(tag, "onPostCreate()")
        // EMM steps run only when the profile reports EMM as configured. Otherwise authentication
        // succeeds at once.
        if (MyIDsApplication.session()?.profile()?.isEmmConfigured() == true) {
            EmmConfigManager.get()?.register(this)
            EmmConfigManager.get()?.unregister(this)

            if (MyIDsApplication.session()?.buildFlavor()?.isGood != true && MyIDsApplication.session()?.buildFlavor()?.isCustomFlavor != true && MyIDsApplication.session()?.profile()?.isOrgEnabled()!!) {
                // Neither build flavor flag is set and the org is already enabled: no EMM authentication needed.
                onAuthSuccess()
            } else {
                // good authentication.
                if (!bypassBlackBerryAuth) {
                    // A launch failure is only logged, so onAuthSuccess is not called on that
                    // path.
                    try {
                        EmmConfigLauncher.startEmmConfig(this)
                    } catch (e: Exception) {
                        Logger2.error(tag, "onPostCreate exception" + e.message)
                    }
                }
            }
        } else {
            onAuthSuccess()
        }
    }


    companion object {
        // When set, onPostCreate does not launch the EMM configuration.
        private var bypassBlackBerryAuth = false
        /**
         * This state is shared by all instances and subclasses, and lasts until set again.
         */
        fun setBypassBlackBerryAuth(byPassBlackBerryAuth: Boolean) {
            bypassBlackBerryAuth = byPassBlackBerryAuth
        }
    }
}
