package listeners

/**
 * Answer of IdentifyUserADKHandler.identifyUserLocation: the user's id, or the server's result code
 * (-1 when the call failed).
 */
interface IdentifyListener {
    fun onSuccess(userId: String)
    fun onError(code: Int)
}
