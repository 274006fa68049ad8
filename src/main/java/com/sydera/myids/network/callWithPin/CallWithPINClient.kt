/*
 * Builds a call-with-PIN request from the signed-in user's profile, posts it, and maps the reply
 * to an ApiResult. The profile decides which identifiers are sent. Users with a PIN send org, user
 * and device numbers plus the optional new device number. Others send their user number, or else
 * org, account and fallback device numbers. A null session or profile takes the non-PIN branch.
 */
package com.sydera.myids.network.callWithPin

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.StringUtils
import logging2.Logger2

class CallWithPINClient {

    private val tag: String = "CallWithPINClient";
    private var apiService: ApiService2 = ApiServiceFactory.createApiService();

    suspend fun callWithPin(newDeviceNumber: String? = null): ApiResult<CallWithPINResponse> {

        val session = MyIDsApplication.userSession;
        val userProfile = session?.userProfile;

        val orgID = userProfile?.orgId;
        Logger2.debug(tag, "orgId: ${orgID}");

        val userNumber = userProfile?.userNumber;
        val userId = userProfile?.userId;
        var request = CallWithPINRequest();

        if (userProfile != null && userProfile.hasPin) {
            request.orgId = orgID;
            request.userId = userId;
            // newDeviceNumber reaches the request only on this PIN path; the other paths ignore
            // it.
            request.newDeviceNumber = newDeviceNumber;
            request.deviceNumber = userProfile.deviceNumber;
        } else {
            // When a user number is present it replaces the org, account and device fields, which
            // stay unset.
            if (!StringUtils.isEmptyOrNullString(userNumber)) {
                request.userNumber = userNumber;
            } else {
                request.orgId = orgID;
                request.accountNumber = userProfile?.accountNumber;
                request.deviceNumber = userProfile?.deviceNumberFallback;
            }
            // userId is sent in both non-PIN cases.
            request.userId = userId;
        }

        try {
            val response = apiService.callWithPinService(request);
            if (response.isSuccessful && response.code() == 200) {
                return ApiResult.success(response.body()!!);
            } else {
                // Failures carry only the HTTP status message; the response itself is not
                // attached.
                return ApiResult.failure(response.message(), null, null);
            }

        } catch (e: Exception){
            Logger2.error(tag, "Error: ${e.message}");
            // A 200 reply with no body throws at the !! above and is returned here as an ERROR
            // result.
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message);
        }
    }
}
