/*
 * Saves a user availability schedule through UserAvailabilityClient, then routes the result on the
 * Main dispatcher to SetScheduleResultHandler. The handler passes successful response data to
 * ScheduleUtil and only logs failures.
 */
package com.sydera.myids.setting.util

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.userAvailability.UserAvailabilityClient
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2

class SetScheduleJob(
    private val request: UserAvailabilityRequest
) {
    suspend operator fun invoke() {
        val result = UserAvailabilityClient().saveUserAvailabilitySchedule(request)
        // The handler runs only after the save call has returned.
        withContext(Dispatchers.Main) {
            SetScheduleResultHandler(result).invoke()
        }
    }

    private class SetScheduleResultHandler(
        private val result: ApiResult<UserAvailabilityResponse>
    ) {
        fun invoke() {
            when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    Logger2.d("ScheduleUtil", "Success")
                    // The !! throws NullPointerException if a SUCCESS result has null data.
                    val responseData = result.data!!
                    ScheduleUtil.handleSetScheduleResult(responseData)
                }
                // ERROR is only logged; any other status is ignored.
                ApiResult.ResultStatus.ERROR -> {
                    Logger2.d("ScheduleUtil", "Fail")
                }
                else -> {}
            }
        }
    }
}
