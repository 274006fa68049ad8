/*
 * Base activity that sets an optional layout and gates startup on EMM authentication. In
 * onPostCreate, when the profile has EMM configured, it either reports success directly or
 * launches the EMM configuration unless the bypass flag is set; without EMM configuration it
 * reports success at once. onConfigResult receives the EMM outcome, may start org evaluation,
 * clears the application's stored result and then calls onAuthSuccess, the hook subclasses
 * override.
 */
package com.sydera.myids.home.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.emmconfig.good.ConfigResultListener
import com.sydera.emmsdk.GoodEmmSdk
import com.sydera.myids.networkframework.service.proclets.EmmConfigLauncher
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import app.events.EmmResult
import logging2.Logger2

open class NorrizoGoodAppCompatActivity : AppCompatActivity(), ConfigResultListener {
    private val tag = "NorrizoGoodAppCompatActivity"
    protected open val TAG: String = tag
    private var layoutId = 0

    /** The layout set as content in onCreate; none when 0. */
    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must call setLayoutId before super.onCreate; with 0 no content view is set
        // here.
        if (layoutId != 0) {
            setContentView(layoutId)
        }
    }

    protected open fun onAuthSuccess() {
        Logger2.info(tag, "GOOD EMM AUTH SUCCESS")
    }

    override fun onConfigResult(result: EmmResult?) {
        if (result != null) {
            // Org evaluation starts only for an authorized result when the org is not yet enabled;
            // the !! throws if the session or profile is missing.
            if (result.isAuthorized && !MyIDsApplication.userSession?.profile?.isOrgEnabled()!!) {
                val orgId = result.orgId
                val token = result.token
                GetOrgWorker.evaluateOrg(null, orgId, token!!, false)
            }
        }
        // Runs for null results too, so onAuthSuccess follows every config result.
        MyIDsApplication.updateEmmResult(null)
        onAuthSuccess()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        Logger2.debug(tag, "onPostCreate()")
        if (MyIDsApplication.userSession?.profile?.isEmmConfigured() == true) {
            GoodEmmSdk.getInstance().register(this)
            GoodEmmSdk.getInstance().unregister(this)

            if (MyIDsApplication.userSession?.buildFlavor?.isGood != true && MyIDsApplication.userSession?.buildFlavor?.isCustomFlavor != true && MyIDsApplication.userSession?.profile?.isOrgEnabled()!!) {
                // Neither build flavor flag is set and the org is already enabled: no EMM authentication needed.
                onAuthSuccess()
            } else {
                // good authentication.
                if (!bypassBlackBerryAuth) {
                    // This branch does not call onAuthSuccess itself, and a launch failure is only
                    // logged.
                    try {
                        EmmConfigLauncher.startActionEmmConfig(this)
                    } catch (e: Exception) {
                        Logger2.error(tag, "onPostCreate exception" + e.message)
                    }
                }
            }
        } else {
            onAuthSuccess()
        }
    }


    /**
     * Companion fields are shared by every instance and persist for the life of the process.
     */
    companion object {
        // When set, onPostCreate does not launch the EMM configuration.
        private var bypassBlackBerryAuth = false

        /** True while the call screen is up. */
        var isCallScreenShown = false
            private set

        fun setCallScreenShown(shown: Boolean) {
            isCallScreenShown = shown
        }
        fun setBypassBlackBerryAuth(byPassBlackBerryAuth: Boolean) {
            bypassBlackBerryAuth = byPassBlackBerryAuth
        }
    }
}
