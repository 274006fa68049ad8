package com.sydera.myids.coreapplication

import com.facebook.drawee.backends.pipeline.Fresco
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import app.events.EmmResult
import com.sydera.emmsdk.AppGDServiceListener
import com.sydera.emmsdk.GoodEmmSdk
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.networkframework.service.receivers.BatteryChangeReceiver
import com.sydera.myids.networkframework.service.receivers.BootReceiver
import com.sydera.myids.networkframework.service.receivers.PowerOffReceiver
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.model.CallAttempt
import com.sydera.myids.datacalls.model.TdmCallManager
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.localdb.helper.SchemaManager
import com.sydera.myids.model.Identity
import com.sydera.myids.network.pwd.BoaModel
import com.sydera.myids.onboarding.AppController
import com.sydera.myids.util.ConfigLoader
import com.sydera.myids.util.UserSession
import dagger.hilt.android.HiltAndroidApp
import com.sydera.myids.networkframework.NetworkFramework
import com.sydera.myids.networkframework.NetworkManager
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The application: starts the crash handler, the process lifecycle observer, the session from the
 * bundled config, the encrypted database, the container SDK and its service listener, and keeps
 * the app-wide state that the rest of the code reads through the companion.
 */
@HiltAndroidApp
open class MyIDsApplication : Hilt_MyIDsApplication(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        Logger2.init(this)
        Fresco.initialize(this)
        com.sydera.myids_vvm.app.AppContextHolder.init(this)
        com.sydera.myids_vvm.app.AppContextHolder.setHost(com.sydera.myids_vvm.app.AppHost)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        // The bundled config gives the session; the upgrade config is applied over its settings.
        val session = ConfigLoader.loadConfig(this)
        session.userProfile?.let { ConfigLoader.applyConfigUpgrade(this, it) }
        userSession = session

        // A database left plain by an older version is encrypted in place before first use.
        SQLiteDatabase.loadLibs(this)
        try {
            SchemaManager.encryptDatabase(this, SchemaManager.databaseName, SchemaManager.passphrase)
        } catch (e: Exception) {
            Logger2.error(TAG, "encryptDatabase: " + e.message)
        }

        GoodEmmSdk.getInstance().initialize()
        GoodEmmSdk.getInstance().initializeLauncher(listOf(HomeActivity::class.java), this)
        AppGDServiceListener.getInstance(serviceCallback)?.init(serviceCallback)

        // Screen, connectivity, battery and shutdown broadcasts reach only receivers registered at run time.
        registerReceiver(PowerOffReceiver(), IntentFilter(Intent.ACTION_SCREEN_ON).apply { addAction(Intent.ACTION_SCREEN_OFF) })
        registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        registerReceiver(BatteryChangeReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply { addAction(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED) })
        registerReceiver(BootReceiver(), IntentFilter(Intent.ACTION_SHUTDOWN).apply { addAction("android.intent.action.QUICKBOOT_POWEROFF") })
    }

    /** The device's last known position (call feedback reports it). */
    val locationTracker: LocationTracker by lazy { LocationTracker(this) }

    // Requests from other container apps (place a call, send a text) and their failures: a call
    // opens the dialer with the number, a text the thread with that number.
    private val serviceCallback = Handler.Callback { msg ->
        Logger2.info(TAG, "container service request: " + msg.what)
        val listener = AppGDServiceListener.getInstance(null)
        when (msg.what) {
            2 -> ContactsUtil.startCall(this, listener?.phoneNumberForCall)
            3 -> listener?.phoneNumberForMessage?.let { ContactsUtil.startMessage(this, it) }
        }
        true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        alive++
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        // A device-dialer call parked for the overlay permission goes out once the user is back with it.
        if (isOverlayAllowed) pendingTdmCall?.resumePendingCall()
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        alive--
    }

    class Navigation {
        var currentFragment: String? = null
    }

    companion object {
        private const val TAG = "MyIDsApplication"

        private var alive = 0
        private var started = 0
        private var securityScreenPending = false

        @JvmStatic
        /** The thread of the message notification shown last; 0 when none. */
        var unreadThreadId: Long = 0

        lateinit var instance: MyIDsApplication

        @JvmStatic
        lateinit var context: Context

        /** The session read from the bundled config: profile, its details, settings and flavour. */
        @JvmStatic
        var userSession: UserSession? = null

        /** App-wide stored values: device number, tokens, selected identity, EMM flags. */
        @JvmStatic
        val settings: AppPreferences get() = AppPreferences(context)

        @JvmStatic
        val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        /** Addresses of the ADK and SIP servers. */
        private val sharedNetworkFramework: NetworkFramework by lazy { NetworkFramework() }

        @JvmStatic
        fun getNetworkFramework(): NetworkFramework? = sharedNetworkFramework

        @JvmStatic
        fun getNetworkManager(): NetworkManager? = NetworkManager

        /** Names of the activities that the lock screen guards. */
        @JvmStatic
        val activities: MutableList<String> = ArrayList()

        /** The activity in front, or null between a pause and the next resume. */
        @JvmStatic
        var currentActivity: Activity? = null
            private set

        /** The last EMM result, cleared once a screen has handled it. */
        @JvmStatic
        var emmResult: EmmResult? = null
            private set

        /** Which home fragment is showing. */
        @JvmStatic
        val navigation: Navigation = Navigation()

        /** The identity (line) chosen by the user, else the first active one; null when there is none. */
        @JvmStatic
        val currentIdentity: Identity?
            get() {
                val identity = Identity()
                try {
                    val id = settings.selectedIdentityId
                    if ((id > 0 && identity.load(id)) || identity.query("active=?", arrayOf("1"), null)) {
                        return identity
                    }
                } finally {
                    identity.close()
                }
                return null
            }

        @JvmStatic
        val currentIdentityId: Long
            get() = currentIdentity?.rowId ?: -1L

        /** The contact source (contacts_use_native) of the identity with the given id; null when there is no such identity. */
        @JvmStatic
        fun contactSourceOf(identityId: Long): Int? {
            val identity = Identity()
            try {
                return if (identity.load(identityId)) identity.contactsUse else null
            } finally {
                identity.close()
            }
        }

        /** Loading state and error notices of the onboarding steps. */
        @JvmStatic
        val appController: AppController by lazy { AppController() }

        /** The account and ID-document values of the last password call. */
        private val boaModel = BoaModel()

        @JvmStatic
        fun getBoaModel(): BoaModel? = boaModel

        @JvmStatic
        val appVersion: String?
            get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        @JvmStatic
        val isOverlayAllowed: Boolean
            get() = Settings.canDrawOverlays(context)

        /** The calls under way (SIP and device dialer). */
        @JvmStatic
        fun callRegistry(): AlgorithmStore = AlgorithmStore

        /** Whether the current identity's voicemail is still to be synced for the first time. */
        @JvmStatic
        fun vvmSyncFirstTime(): Boolean = currentIdentity?.vvmSyncFirstTime == true

        @JvmStatic
        fun isCallInProgress(): Boolean = AlgorithmStore.count() > 0

        @JvmStatic
        fun hangUp() = SipCallManager.endCurrentCall(TAG)

        /** True from the dial key until the call screen takes over. */
        @JvmStatic
        var isDialing: Boolean = false
            private set

        @JvmStatic
        fun setDialing(dialing: Boolean) {
            isDialing = dialing
        }

        /** A SIP call waiting for a permission or for the current call to end. */
        @JvmStatic
        var pendingCallback: CallAttempt? = null
            private set

        @JvmStatic
        fun setPendingCallback(callback: CallAttempt?) {
            pendingCallback = callback
        }

        /** A device-dialer call waiting for the overlay or phone-state permission. */
        @JvmStatic
        var pendingTdmCall: TdmCallManager? = null
            private set

        @JvmStatic
        fun setPendingTdmCall(call: TdmCallManager?) {
            pendingTdmCall = call
        }

        /** Device-dialer calls need the overlay and phone-state permissions (API 23 on). */
        @JvmStatic
        fun isPermissionCheckRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /** Location permission is still to be granted. */
        @JvmStatic
        fun isLocationEnabled(): Boolean = ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun requestOverlayPermission() {
            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun requestPhoneStatePermission() {
            (currentActivity)?.let {
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
            }
        }

        @JvmStatic
        fun updateEmmResult(result: EmmResult?) {
            emmResult = result
        }

        @JvmStatic
        fun isAppInForeground(): Boolean = started > 0

        /** Whether the popup offering a call over minutes is on (config "minutesCallPopup"). */
        @JvmStatic
        fun isMinutesCallPopupEnabled(): Boolean = userSession?.userProfile?.getConfigValue("minutesCallPopup").toBoolean()

        @JvmStatic
        fun isAppAlive(): Boolean = alive > 0

        /** Logged out when the server has handed out no token. */
        @JvmStatic
        fun isLoggedOut(): Boolean = !settings.isSignedIn

        @JvmStatic
        fun isSecurityScreenPending(): Boolean = securityScreenPending

        @JvmStatic
        fun setSecurityScreenPending(pending: Boolean) {
            securityScreenPending = pending
        }
    }
}
