package com.sydera.myids.bems

/**
 * Receives the result of BemsAuthTokenCallback.requestAuthToken: the token, or an error code
 * with its message.
 */
interface AuthListener {
    fun onToken(authToken: String?)

    fun onTokenError(error: Pair<Int, String>?)
}
