/*
 * Adapts the secure container SDK's state events into integer result codes delivered to one
 * Handler.Callback, and serves managed app settings read from the configuration the SDK supplies.
 * The app calls initialize to register this object as the state listener, then authorize to start
 * the SDK from an activity. The SDK then drives onAuthorized, onLocked, onUpdateConfig and
 * onWiped. These keep the shared authorized flag, the per-instance locked flag and the cached
 * config in step with the launcher's authorized state.
 */
package com.sydera.emmsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.solmetro.gd.GDAndroid
import com.solmetro.gd.GDStateListener
import com.solmetro.launcher.LauncherButtonController
import com.solmetro.launcher.LauncherManager
import com.solmetro.launcher.UpdateBroadcaster
import com.sydera.myids.emmconfig.good.ConfigResultListener
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

@Suppress("FunctionName", "PrivatePropertyName", "TooGenericExceptionCaught", "unused")
class GoodEmmSdk : GDStateListener {
    /**
     * Reads the "appConfig" entry as text and parses it as JSON, so both the entry and the key
     * must exist. A missing key makes getString throw JSONException, which is logged, and null is
     * returned, as it is before authorization or after a wipe.
     */
    private fun getConfigValue(key: String): String? {
        if (mIsAuthorized && mConfig != null) {
            try {
                val appConfig: JSONObject = JSONObject("${mConfig!!["appConfig"]}")
                return appConfig.getString(key)
            } catch (e: JSONException) {
                Log.e("GoodEmmSdk", "exception in creating JSONObject from custom settings ", e)
            }
        }
        return null
    }

    /**
     * Code is the message's what field. Before authorize stores a callback, results are dropped.
     */
    private fun notifyCallback(value: Int) {
        if (mCallback != null) {
            mCallback?.handleMessage(Message.obtain(null, value))
        }
    }

    /**
     * If the launcher call throws, the launcher is initialized with the stored context and the
     * call is retried once. That retry is outside this try. With no stored context, the flag is
     * not applied.
     */
    private fun setAuthorized(flag: Boolean) {
        try {
            LauncherManager.getInstance().setAuthorized(flag)
        } catch (e: Exception) {
            Log.e("GoodEmmSdk", "${e.message}")
            if (ApplicationContextHandler.getCurrentApplicationContext() != null) {
                // Initialise the launcher with the stored context, then retry
                LauncherManager.getInstance().initialize(ApplicationContextHandler.getCurrentApplicationContext())
                LauncherManager.getInstance().setAuthorized(flag)
            }
        }
    }

    /**
     * Config is cached and the launcher is updated before the flag changes. Firebase codes reach
     * the callback before the result. The first call reports GOOD_AUTHORIZED. A call after
     * onLocked reports GOOD_UNLOCKED and clears the lock. A repeat with no lock reports
     * GOOD_AUTHORIZED again. Any exception skips the callback entirely.
     */
    override fun onAuthorized() {
        Log.v("GoodEmmSdk", "onAuthorized()")
        var result = GOOD_AUTHORIZED

        try {
            mConfig = GDAndroid.getInstance().applicationConfig
            setAuthorized(true)
            setFirebasePolicy()
            when (mIsAuthorized) {
                false -> {
                    mIsAuthorized = true
                }
                true -> {
                    if (mIsLocked) {
                        mIsLocked = false
                        result = GOOD_UNLOCKED
                    }
                }
            }
            notifyCallback(result)

        } catch (e: Exception) {
            Log.v("GoodEmmSdk", "onAuthorized() - Exception${e}")
        }
    }

    /**
     * The lock is recorded only after a first authorization. So a lock before it does not make the
     * next onAuthorized report GOOD_UNLOCKED.
     */
    override fun onLocked() {
        Log.v("GoodEmmSdk", "onLocked()")
        setAuthorized(false)
        if (mIsAuthorized) {
            mIsLocked = true
        }
        notifyCallback(GOOD_FAILED)
    }

    /**
     * Replaces the whole cached config, so later getters read the new values.
     */
    override fun onUpdateConfig(config: Map<String, Any>) {
        Log.v("GoodEmmSdk", "onUpdateConfig()")
        mConfig = config
        UpdateBroadcaster.sendConfigUpdate()
    }

    fun onUpdateDataPlan() {
        Log.v("GoodEmmSdk", "onUpdateDataPlan()")
    }

    override fun onUpdateEntitlements() {
        Log.v("GoodEmmSdk", "onUpdateEntitlements()")
    }

    override fun onUpdatePolicy(policy: Map<String, Any>) {
        Log.v("GoodEmmSdk", "onUpdatePolicy()")
        UpdateBroadcaster.sendPolicyUpdate()
    }

    override fun onUpdateServices() {
        Log.v("GoodEmmSdk", "onUpdateServices()")
    }

    /**
     * Resets state to before first authorization, so the next onAuthorized reports GOOD_AUTHORIZED
     * again.
     */
    override fun onWiped() {
        Log.v("GoodEmmSdk", "onWiped()")
        mIsAuthorized = false
        mIsLocked = false
        mConfig = null
        notifyCallback(GOOD_WIPE_DATA)
    }

    private var mCallback: Handler.Callback? = null
    private var mConfig: Map<String, Any>? = null
    private var mIsLocked: Boolean = false

    /**
     * Scans the SDK's application policy for the "blackberryDynamicsFeatures" map. The key match
     * ignores case. For the Firebase entry, a value whose text is "true" in any case sends
     * GOOD_FIREBASE_ENABLED; any other value sends GOOD_FIREBASE_DISABLED. Each entry of that map
     * is removed through its iterator after it is checked.
     */
    private fun setFirebasePolicy(){
        for ((key, value) in GDAndroid.getInstance().applicationPolicy.iterator()) {
            if (key.equals("blackberryDynamicsFeatures",true)) {
                // Consumed feature entries are removed from the policy map
                val iterator = (value as HashMap<*,*>).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as Map.Entry<*,*>
                    if(entry.key.toString().equals("GD_SDK_Security_AllowFirebaseSDK",true)){
                        Log.i("GoodEmmSdk", " Success ${entry.value}")
                        notifyCallback( if(entry.value.toString().equals("true",true)){
                            GOOD_FIREBASE_ENABLED
                        } else {
                            GOOD_FIREBASE_DISABLED
                        })
                    }
                    iterator.remove()
                }
            }
        }
    }

    companion object {
        private const val GOOD_AUTHORIZED = 0x01
        private const val GOOD_UNLOCKED = 0x00
        private const val GOOD_FAILED = -0x01
        private const val GOOD_FIREBASE_ENABLED = 0x04
        private const val GOOD_FIREBASE_DISABLED = 0x05
        private const val GOOD_WIPE_DATA = 0x06
        private const val TAG = "GoodEmmSdk"
        /**
         * Kept in the companion, so the flag is shared by every instance, while mIsLocked belongs
         * to one instance.
         */
        private var mIsAuthorized = false

        // The one instance the app starts and its screens authorize through.
        private val instance = GoodEmmSdk()

        fun isAuthorized(): Boolean {
            return mIsAuthorized
        }

        fun getInstance(): GoodEmmSdk {
            return instance
        }

        /** True once the app has started the SDK (initialize), so that it can authorize. */
        fun isConfigured(): Boolean {
            return instance.mInitialized
        }
    }

    /** Reports the outcome of [authorize] as authorized (with the phone number) or not. */
    interface AuthCallback {
        fun onAuthorized(phoneNumber: String?)
        fun onUnauthorized()
    }

    private var mInitialized = false
    private val mListeners = ArrayList<ConfigResultListener>()

    fun register(listener: ConfigResultListener) {
        mListeners.add(listener)
    }

    fun unregister(listener: ConfigResultListener) {
        mListeners.remove(listener)
    }

    /**
     * Authorizes and reports the result: authorized and unlocked count as authorized, a failure
     * or a wipe as not; the Firebase policy codes are no result.
     */
    fun authorize(launchActivity: Activity, callback: AuthCallback) {
        // Firebase codes fall through the when without a call. For example, a first onAuthorized
        // sets the config and flag before sending 0x01, so phoneNumber is read from the new config
        // here. The lambda returns true for every message.
        authorize(launchActivity, Handler.Callback { msg ->
            when (msg.what) {
                GOOD_AUTHORIZED, GOOD_UNLOCKED -> callback.onAuthorized(phoneNumber)
                GOOD_FAILED, GOOD_WIPE_DATA -> callback.onUnauthorized()
            }
            true
        })
    }

    /**
     * The callback is stored before activityInit, so events raised during init reach it. Each call
     * replaces any earlier callback. The context is only set here if none is stored yet.
     */
    fun authorize(launchActivity: Activity, callback: Handler.Callback?) {
        Log.v("GoodEmmSdk", "authorize()" + ": calling GDAndroid.activityInit()")
        try {
            mCallback = callback
            if (ApplicationContextHandler.getCurrentApplicationContext() == null) {
                Log.v("GoodEmmSdk", "authorize()" + ": setting app context as it was null")
                ApplicationContextHandler.setCurrentApplicationContext(launchActivity.applicationContext as Application)
            }
            GDAndroid.getInstance().activityInit(launchActivity)
        } catch (e: Exception) {
            Log.v("GoodEmmSdk", "authorize()" + ": ${e.message}")
        }
    }

    val orgID: String?
        get() {
            Log.v("GoodEmmSdk", "getOrgID()")
            return getConfigValue("orgID")
        }

    val serverIP: String?
        get() {
            return getConfigValue("serverIP")
        }

    val userName: String?
        get() {
            return getConfigValue("userName")
        }

    val token: String?
        get() {
            return getConfigValue("token")
        }

    val phoneNumber: String?
        get() {
            return getConfigValue("phoneNumber")
        }

    /**
     * Must run before authorize, or the SDK's state events never reach this object and no result
     * is delivered.
     */
    fun initialize() {
        Log.v("GoodEmmSdk", "initialize()" + ": calling GDAndroid.setGDStateListener()")
        GDAndroid.getInstance().setGDStateListener(this)
        mInitialized = true
    }

    fun initializeLauncher(includedActivities: List<Class<*>>?, context: Context?) {
        Log.v("GoodEmmSdk", "initializeLauncher()" + ": calling  LauncherButton.initForApplication")
        // Always overwrites the stored context, even with null, unlike authorize, which fills it
        // only when empty.
        ApplicationContextHandler.setCurrentApplicationContext(context as Application?)
        LauncherButtonController.startLauncher(context, includedActivities, LauncherButtonController.LaunchMode.Inclusive)
    }

}
