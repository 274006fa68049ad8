/*
 * Uses the session's build flavour to decide whether to authorize through GoodEmmSdk, and reports
 * the outcome to the calling activity as an EmmResult. startActionEmmConfig picks the path.
 * authorizeEmmGood asks the SDK to authorize and, in its callbacks, switches Firebase crash
 * collection and fills the result with SDK credentials. Its callback and else paths end in
 * postEmmResult, while an exception thrown in it is only logged. postEmmResult casts the activity
 * to ConfigResultListener and, on the first delivery, resets the BEMS registry and profile status,
 * tracked by the shared isAuthenticated flag.
 */
package com.sydera.myids.networkframework.service.proclets

import android.app.Activity
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.sydera.myids.bems.BemsServerRegistry
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.emmconfig.good.ConfigResultListener
import com.sydera.emmsdk.GoodEmmSdk
import app.events.EmmResult
import logging2.Logger2

/**
 * Runs the EMM configuration for the current flavour and posts the
 * resulting EmmResult to the calling activity.
 */

object EmmConfigLauncher {
    private val TAG = "EmmConfigService"

    private val ACTION_EMM_CONFIG = "com.sydera.myids.networkframework.service.action.emmConfig"

    /**
     * Set after the first result reaches a listener, whether or not that result is authorized.
     * Nothing here clears it, so every later delivery skips the reset.
     */
    var isAuthenticated = false

    private fun authorizeEmmGood(activity: Activity) {
        val tempEmmConfigManager = GoodEmmSdk.getInstance()

        try {
            // If the SDK instance is null or not configured, the else branch posts an unauthorized
            // result straight away.
            if (tempEmmConfigManager != null && GoodEmmSdk.isConfigured())
                tempEmmConfigManager.authorize(activity, object : GoodEmmSdk.AuthCallback {
                    override fun onAuthorized(phoneNumber: String?) {
                        // Firebase messaging and crash reporting are enabled only when the SDK
                        // reports authorized; otherwise collection is turned off. A result is
                        // built in both cases.
                        if (GoodEmmSdk.isAuthorized()) {
                            com.google.firebase.FirebaseApp.initializeApp(activity)
                            FirebaseMessaging.getInstance().setAutoInitEnabled(true)
                            MyIDsApplication.currentIdentity?.number?.let {
                                FirebaseCrashlytics.getInstance().setUserId(it)
                            }
                            MyIDsApplication.userSession?.profile?.userName?.let {
                                FirebaseCrashlytics.getInstance().setCustomKey("User Name",
                                    it
                                )
                            }
                            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                        } else
                            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)

                        val result = EmmResult()
                        // Starts unauthorized and flips to true only when both userName and token
                        // are non-empty. For example, a token with an empty userName still posts
                        // false.
                        result.setAuthorized(false)
                        result.setPhoneNumber(phoneNumber)
                        if (!TextUtils.isEmpty(tempEmmConfigManager.userName) && !TextUtils.isEmpty(tempEmmConfigManager.token)) {
                            result.token = tempEmmConfigManager.token
                            result.userName = tempEmmConfigManager.userName
                            result.orgId = tempEmmConfigManager.orgID
                            val sess = MyIDsApplication.userSession
                            val profile = sess?.profile
                            val settings = MyIDsApplication.settings
                            result.setAuthorized(true)
                            profile?.let{
                                it.accessToken = result.accessToken
                                it.refreshToken = result.refreshToken
                            }
                            // These settings flags are written only in the credentialed branch and
                            // are never cleared here.
                            settings.setEmmCredentialsAvailable(true)
                            settings.setEmmAuthorized(true)
                        }
                        postEmmResult(activity, result)
                    }

                    override fun onUnauthorized() {
                        val result = EmmResult()
                        result.setAuthorized(false)
                        postEmmResult(activity, result)
                    }
                })
            else {
                val result = EmmResult()
                result.setAuthorized(false)
                postEmmResult(activity, result)
            }
        }catch (ex: Exception){
            Logger2.error(TAG, "emmGoodAuthorize() - Exception: ${ex.message}")
        }
    }

    /**
     * Hands the result to the activity, which must implement ConfigResultListener.
     * On the first result the BEMS registry and the profile status are reset.
     *
     * @param context
     * @param emmResult
     */
    private fun postEmmResult(context: Activity?, emmResult: EmmResult?) {
        if (context != null) {
            try {
                (context as ConfigResultListener).onConfigResult(emmResult)
                // If the cast above throws, this block is skipped and the flag stays false, so the
                // reset runs again on the next successful delivery.
                if (!isAuthenticated) {
                    BemsServerRegistry.getInstance()?.reset()
                    val profile = MyIDsApplication.userSession
                        ?.profile
                    profile?.status = 0

                    isAuthenticated = true
                }
            } catch (exString: Exception) {
                // An activity that does not implement ConfigResultListener ends up here, and only
                // the authorized state is logged.
                Logger2.error(
                    TAG,
                    "In postEvent Typecast may come with  EmmResult : " + emmResult?.isAuthorized + "..." + exString.message
                )
            }
        } else {
            // With a null activity, the result is only logged and no reset happens.
            Logger2.error(TAG, "After postEvent EmmResult : " + emmResult?.isAuthorized)
        }
    }

    /**
     * Authorizes through the Good EMM for the Good and UBS flavours,
     * otherwise posts an empty result to the activity.
     */
    fun startActionEmmConfig(activity: Activity?) {

        Logger2.info(TAG, "startActionEmmConfig()")

        // A null session or flavour takes the else branch. In the Good/UBS branch a null activity
        // makes let skip, so nothing is posted or logged.
        if (MyIDsApplication.userSession?.buildFlavor?.isGood == true || MyIDsApplication.userSession?.buildFlavor?.isUbs == true)
            activity?.let {  authorizeEmmGood(it) }
        else // any other flavour
            postEmmResult(activity, EmmResult())

    }


}
