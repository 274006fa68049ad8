package listeners

/**
 * Answer of GetPwdADKHelper.callPwdADK: the password, or the status code.
 */
interface PwdListener {
    fun onSuccess(pwd: String?)
    fun onError(code: Int)
}
