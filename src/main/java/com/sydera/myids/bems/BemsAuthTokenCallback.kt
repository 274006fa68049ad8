/*
 * Requests a GD auth token for a registered BEMS server and passes the outcome to an AuthListener.
 * requestAuthToken stores the listener, then reports error 2020 when no server is registered or
 * 2021 when GoodEmmSdk is not yet authorized. Otherwise GDUtility answers through
 * onGDAuthTokenSuccess or onGDAuthTokenFailure, which forward to the stored listener. Only one
 * listener is held, so a second request made before the first is answered replaces it.
 */
package com.sydera.myids.bems

import com.solmetro.gd.utility.GDAuthTokenCallback
import com.solmetro.gd.utility.GDUtility
import com.sydera.emmsdk.GoodEmmSdk
import logging.Logger

class BemsAuthTokenCallback : GDAuthTokenCallback {
    private val logTag = BemsAuthTokenCallback::class.java.simpleName
    private var listener: AuthListener? = null

    fun requestAuthToken(authListener: AuthListener) {

        listener = authListener

        val servers = BemsServerRegistry.getServers()!!
        if (servers.size == 0) {
            Logger.warn(logTag, "getAuthToken() :: BEMS Server Unknown.")
            listener?.onTokenError(Pair(2020, "BEMS Server Unknown"))
            return
        }

        if (GoodEmmSdk.isAuthorized()) {

            // Only the first configured server is used.
            val targetBemsServer = BemsServerRegistry.getServers()!![0]!!.getServerName()

            Logger.info( logTag,"getAuthToken() :: Requesting GD Auth Token for: $targetBemsServer")
            val gdUtility = GDUtility()

            // The result is delivered to this object's onGDAuthTokenSuccess / onGDAuthTokenFailure.
            gdUtility.getGDAuthToken("", targetBemsServer, this)
        } else {
            Logger.warn(logTag, "Not yet authorized to request GD Auth Token. Try again later.")
            listener?.onTokenError(Pair(2021, "Not yet authorized"))
        }
    }

    override fun onGDAuthTokenSuccess(token: String) {

        listener?.onToken(token)
        Logger.info( logTag,"onGDAuthTokenSuccess() :: Received GD auth token.")
    }

    override fun onGDAuthTokenFailure(errorCode: Int, error: String) {
        Logger.error( logTag,"onGDAuthTokenSuccess() :: Failed to receive GD auth token.  ErrorCode: $errorCode Error: $error")
        // Passes GD's own error code and message through unchanged, so listeners can receive codes
        // other than 2020 and 2021.
        listener?.onTokenError(Pair(errorCode, error))
    }

}
