/*
 * Builds an SLS numbers request from the caller's arguments and the signed-in user's profile,
 * sends it through the service from ApiServiceFactory, and wraps the outcome in an ApiResult. The
 * one suspend method does the whole job in a single network call. It maps a success, an empty
 * body, an HTTP failure and a thrown exception to different results. Profile values are read from
 * MyIDsApplication.userSession at call time, so with no session the profile-derived fields stay
 * unset.
 */
package com.sydera.myids.network.onboardingclient.getslsnumbers

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.AppUtils
import logging2.Logger2
import slsnumbers.SlsNumbersResponse
import slsnumbers.SlsRequest

/**
 * Coroutine-aware client for getting SLS numbers
 */
class GetSLSNumbersClient {

    private val TAG = "GetSLSNumbersClient"

    /**
     * Suspending function to get SLS numbers
     */
    suspend fun getSlsNumbers(
        organization: String?,
        device: String?,
        pin: String?,
        username: String?
    ): ApiResult<SlsNumbersResponse> {
        val slsRequest = SlsRequest()
        val userProfile = MyIDsApplication.userSession?.profile
        val sipPassword  = MyIDsApplication.userSession?.profile?.sipPassword
        slsRequest.organization = organization
        // A null or empty pin leaves the request's pin field untouched.
        if (!TextUtils.isEmpty(pin))
            slsRequest.pin = pin

        // Prefer the primary account, then the secondary account, then the device
        val accountId = userProfile?.primaryId
        val addOnId = userProfile?.secondaryId
        val subscriberId = userProfile?.subscriberId
        // At most one of the three account fields is filled: with primaryId "A" and secondaryId
        // "B" only primaryAccount is set, with both empty the device goes to account, and with all
        // three empty none is set.
        if(!TextUtils.isEmpty(accountId)){
            slsRequest.primaryAccount = accountId
        }
        else if(!TextUtils.isEmpty(addOnId)){
            slsRequest.secondaryAccount = addOnId
        }
        else if(!TextUtils.isEmpty(device)){
            slsRequest.account = device
        }

        // A subscriber id replaces the username and tenant pair; without one, username falls back
        // to device, which may itself be null, and tenant repeats the organization.
        if(!TextUtils.isEmpty(subscriberId)){
            slsRequest.subscriberId = subscriberId
        }else{
            if(!TextUtils.isEmpty(username)){
                slsRequest.username = username
            }else{
                slsRequest.username = device
            }
            slsRequest.tenant = organization
        }
        if(!TextUtils.isEmpty(sipPassword)){
            slsRequest.sipPassword = sipPassword
        }
        slsRequest.appVersion = "3.09.01"
        slsRequest.deviceId = AppUtils.getDeviceToken()
        slsRequest.platform = "android"
        return try {
            val response = ApiServiceFactory.create().fetchSlsNumbers(slsRequest)
            // Only status 200 counts as success; a 200 with a null body gives an ERROR result with
            // "No data" rather than a failure.
            if (response.isSuccessful && response.code() == 200) {
                response.body()?.let {
                    ApiResult(ApiResult.ResultStatus.SUCCESS, it, "API Success.")
                } ?: ApiResult(ApiResult.ResultStatus.ERROR, response.body(), "No data")
            } else {
                ApiResult.failure(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG,"Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }

}
