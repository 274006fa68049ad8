package listener

import apimodel.VerifyInfoResponse

/**
 * Answer of VerifyInfoADKHandler.verifyInfoLaunch: the organisation code was verified, or an error
 * code.
 */
interface VerifyListener {
    fun onVerified(message: String, response: VerifyInfoResponse)
    fun onError(code: Int)
}
