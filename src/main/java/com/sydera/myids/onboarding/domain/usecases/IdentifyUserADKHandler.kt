/*
 * Looks up a user with a find-user request and reports the outcome to a caller-supplied listener.
 * The request is built from the session token and exchange user name, and the session profile gets
 * a derived domain and the org address before the call. The network call runs on an IO coroutine,
 * and the result is dispatched on the main thread.
 */
package com.sydera.myids.onboarding.domain.usecases

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Profile
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.finduser.FindUserRequest
import com.sydera.myids.network.onboardingclient.finduser.FindUserResponse
import com.sydera.myids.network.onboardingclient.finduser.IdentifyUserLocationAPIClient
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.StringUtils
import listeners.IdentifyListener
import logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdentifyUserADKHandler {

    private val TAG = "IdentifyUserADKHandler"
    /**
     * Only the latest listener is kept, and it is read when the result arrives, so a second call
     * made before the first finishes gets both results.
     */
    private var listener: IdentifyListener? = null

    fun identifyUserLocation(
        org_address: String,
        exchangeUserName: String,
        listener: IdentifyListener
    ) {
        this.listener = listener
        // A missing session or profile leaves the token null, but the request is still sent.
        val token = MyIDsApplication.userSession?.profile?.token
        Logger2.debug(TAG, "exchangeUserName = $exchangeUserName")
        Logger2.debug(TAG, "token present = ${token != null}")
        val findUserRequest = FindUserRequest()
        findUserRequest.exchangeUserName = exchangeUserName
        findUserRequest.token = token
        findUserRequest.appPackage = "com.example.mobileapp"

        val domain = AppUtils.formatOrgName(org_address) + ".orgdomain.example"
        val userProfile: Profile? = MyIDsApplication.userSession?.profile
        // The profile is changed here whatever the lookup returns, even if it later fails.
        userProfile?.domain = domain
        userProfile?.orgAddress = org_address
        val supervisorJob = SupervisorJob()
        // A new scope is created on each call, and no reference is kept to cancel it.
        val ioScope = CoroutineScope(Dispatchers.IO + supervisorJob)

        ioScope.launch {
            val result = IdentifyUserLocationAPIClient().identifyUserLocation(findUserRequest)
            // Results are delivered to the listener on the main thread
            withContext(Dispatchers.Main) {
                if (result.status === ApiResult.ResultStatus.SUCCESS) {
                    val findUserResponse = result.data as FindUserResponse
                    // Both userId and userName must be non-empty; otherwise the server's
                    // resultCode goes to onError.
                    if (!StringUtils.isEmptyOrNullString(findUserResponse.userId) &&
                        !StringUtils.isEmptyOrNullString(findUserResponse.userName)
                    ) {
                        userProfile?.userName = findUserResponse.userName
                        this@IdentifyUserADKHandler.listener?.onSuccess(findUserResponse.userId.toString())
                    } else {
                        this@IdentifyUserADKHandler.listener?.onError(findUserResponse.resultCode)
                    }
                } else if (result.status === ApiResult.ResultStatus.ERROR) {
                    this@IdentifyUserADKHandler.listener?.onError(-1)
                }
            }
        }
    }
}
