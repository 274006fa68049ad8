/*
 * Fetches the record of the user's most recent E911 call and wraps the outcome in an ApiResult.
 * The request is filled from the application-wide session, the current identity and the device
 * phone number, then sent through the ApiService2 instance. A body counts as success only when
 * HTTP returns 200 and its status field is "0". Other statuses, HTTP failures and thrown
 * exceptions each become an error result rather than propagating.
 */
package com.sydera.myids.network.e911LastCalled

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.e911Status.E911StatusRequest
import com.sydera.myids.util.DateUtils2
import com.sydera.myids.util.PhoneNumberFormatter
import logging2.Logger2
import java.util.Date

class GetE911LastCalledClient : E911LastCalledClient {

    private var apiService: ApiService2 = ApiServiceFactory.create()

    private val TAG = "GetE911LastCalledClient"

    override suspend fun e911LastedCalled(): ApiResult<E911LastCalledResponse> {
        // Globals are read at call time, so userId and phone are null when no session or identity
        // is set. The device number is formatted before sending.
        val e911StatusRequest = E911StatusRequest().apply {
            val phoneNumber = PhoneNumberFormatter.getPhoneNumber(MyIDsApplication.context)
            userId = MyIDsApplication.userSession?.profile?.userId
            phone = MyIDsApplication.currentIdentity?.number
            number = PhoneNumberFormatter.format(phoneNumber)
        }

        return try {
            val response = apiService.getE911LastCalled(e911StatusRequest)
            // Exactly 200 is required, so any other 2xx code falls through to the HTTP error
            // branch below.
            if (response.isSuccessful && response.code() == 200) {
                val e911LastCalledResponse = response.body()
                val status = e911LastCalledResponse?.status
                // Only a status of "0", in any case, counts as success. The null-safe equals
                // returns false for a missing status.
                if (status.equals("0", ignoreCase = true)) {
                    val startTime = e911LastCalledResponse?.startTime
                    val endTime = e911LastCalledResponse?.endTime
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        // Times arrive as epoch strings; the time elapsed since the call ended is handled by DateUtils2
                        val smsStartTime = DateUtils2.secondsToDate(startTime!!.toLong())
                        val smsEndTime = DateUtils2.secondsToDate(endTime!!.toLong())
                        // Elapsed time is measured from the call's end time to the current moment.
                        DateUtils2.handleElapsedTime(smsEndTime, Date())
                    }
                    return ApiResult.success(e911LastCalledResponse!!)
                } else {
                    // The non-zero status text itself becomes the error message, with no response
                    // or exception attached.
                    return ApiResult.error(status!!, null, null)
                }
            }

            if (response.message() != null) {
                return ApiResult.error(message = response.message(), errorResponse = response, exception = null)
            } else {
                return ApiResult.error(message = "", errorResponse = response, exception = null)
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "Error: ${e.message}")
            // Network failures and epoch strings that toLong cannot parse land here. They are
            // logged and returned with an empty message and the exception attached.
            ApiResult.error(message = "", errorResponse = null, exception = e)
        }

    }
}
