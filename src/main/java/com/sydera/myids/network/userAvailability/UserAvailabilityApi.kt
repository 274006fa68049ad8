package com.sydera.myids.network.userAvailability

import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult

/**
 * Reads and saves the availability schedule (business hours) of an identity.
 */
interface UserAvailabilityApi {
    suspend fun getUserAvailableSchedule(requestModel: UserAvailabilityRequest, mIdentity: Identity): ApiResult<UserAvailabilityResponse>

    suspend fun saveUserAvailabilitySchedule(requestModel: UserAvailabilityRequest): ApiResult<UserAvailabilityResponse>
}
