package org.pjsip.core.main

import android.content.Context
import logging2.Logger2
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.OnInstantMessageParam

/**
 * The SIP engine of the app: one pjsua2 endpoint, the accounts created on it, the last
 * registration result, and the observer that hears of every call and registration change.
 */
object SipCore {
    private const val TAG = "SipCore"

    const val STATE_IDLE = 0
    const val STATE_STARTING = 1
    const val STATE_REGISTERING = 2
    const val STATE_REGISTERED = 3
    const val STATE_IN_CALL = 4
    const val STATE_FAILED = 5

    /** Receives the call, media, registration and message callbacks of the engine. */
    interface CallObserver {
        fun callStateChanged(call: SipCall)
        fun callMediaStateChanged(call: SipCall, isEarlyMedia: Boolean)
        fun incomingCall(call: SipCall)
        fun registrationChanged(account: Account, code: Int)
        fun instantMessage(prm: OnInstantMessageParam)
    }

    var endpoint: Endpoint? = null
        private set

    var callObserver: CallObserver? = null

    /** The application context the engine was started with. */
    var context: Context? = null
        private set

    /** Last SIP status code of a registration (200 registered, 404 unknown account, 0 none). */
    @Volatile
    var lastRegistrationStatus: Int = 0
        internal set

    val isStarted: Boolean
        get() = endpoint?.isStarted == true

    @Synchronized
    fun start(context: Context) {
        this.context = context.applicationContext ?: context
        if (isStarted) {
            return
        }
        val ep = Endpoint()
        ep.libCreate()
        ep.libInit(EpConfig())
        ep.libStart()
        endpoint = ep
        Logger2.info(TAG, "endpoint started")
    }

    @Synchronized
    fun stop() {
        endpoint?.libDestroy()
        endpoint = null
        lastRegistrationStatus = 0
    }

    /**
     * Creates and registers an account for [name] on [host]; null when the engine is not started
     * or the account cannot be created.
     */
    fun createAccount(host: String?, protocol: String, port: Int, name: String, password: String,
                      device: String, security: Boolean, timeout: Int): Account? {
        if (!isStarted || host.isNullOrEmpty()) {
            Logger2.warn(TAG, "createAccount: engine not started or no host")
            return null
        }
        return try {
            val config = AccountConfig()
            config.idUri = "$protocol$device@$host"
            config.registrarUri = "$protocol$host:$port" + if (security) ";transport=tls" else ""
            config.userName = device
            config.password = password
            val account = Account(name, host, device, timeout)
            account.create(config, true)
            account
        } catch (e: Exception) {
            Logger2.error(TAG, "createAccount exception: " + e.message)
            null
        }
    }

    /** Name of a SIP state, for the logs. */
    fun stateName(state: Int): String = when (state) {
        STATE_IDLE -> "IDLE"
        STATE_STARTING -> "STARTING"
        STATE_REGISTERING -> "REGISTERING"
        STATE_REGISTERED -> "REGISTERED"
        STATE_IN_CALL -> "IN_CALL"
        STATE_FAILED -> "FAILED"
        else -> "UNKNOWN($state)"
    }
}
