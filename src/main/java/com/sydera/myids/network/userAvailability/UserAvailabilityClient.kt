/*
 * Fetches and saves a user's availability schedule through the shared API service and returns the
 * outcome as an ApiResult. A fetch counts as successful only on HTTP 200 with a body. In that case
 * postUserDevice copies the schedule into a UserDeviceEvent, may persist the business-hours time
 * zone on the stored identity, and posts the event on the default EventBus. Saving posts no event.
 * Thrown exceptions become ERROR results carrying the exception message, and non-200 replies
 * become errors carrying the HTTP status message.
 */
package com.sydera.myids.network.userAvailability

import app.events.UserDeviceEvent
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class UserAvailabilityClient : UserAvailabilityApi {
    private val TAG = "userdevice"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()


    /**
     * Copies the response fields one by one onto a new event and publishes it. The identity is
     * touched only when it is a stored row.
     */
    private fun postUserDevice(it: UserAvailabilityResponse, identity: Identity){
        val userDeviceEvent = UserDeviceEvent()
        userDeviceEvent.startTime = it.startTime
        userDeviceEvent.endTime = it.endTime
        userDeviceEvent.dayOfWeek =  it.dayOfWeek
        userDeviceEvent.availabilityType = it.availabilityType
        userDeviceEvent.mode = it.mode
        userDeviceEvent.status = it.status
        userDeviceEvent.note = it.note
        userDeviceEvent.businessHoursTimezone = it.businessHoursTimezone

        // A rowId of -1 marks an unsaved identity. In that case nothing is saved and the event is
        // posted without a number.
        if (identity != null && identity.rowId!=-1L){
            // The time zone is saved only when it is non-null and non-empty, so an empty value
            // never clears a time zone already stored.
            if (userDeviceEvent.businessHoursTimezone != null && userDeviceEvent.businessHoursTimezone!!.isNotEmpty()){
                identity.businessHoursTimezone = userDeviceEvent.businessHoursTimezone
                identity.save(identity.rowId)
            }
            userDeviceEvent.number  = identity.number
        }


        // Subscribers tell this event apart by this action string.
        userDeviceEvent.action = "getuserdevice"
        EventBus.getDefault().post(userDeviceEvent)
    }

    override suspend fun getUserAvailableSchedule(requestModel: UserAvailabilityRequest, mIdentity: Identity): ApiResult<UserAvailabilityResponse> {


        val response: Response<UserAvailabilityResponse>
        try {
            Logger2.error(TAG, " /adk Data =$requestModel")
            Logger2.verbose(TAG, "****** Calling getuserdevice ADK *******")

            response = apiService.getUserDevice(requestModel)
        } catch (e: Exception) {
            Logger2.warning(TAG, "Error: ${e.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }

        return try {
            // Both checks must pass. A 204 reply is successful but still goes to the error branch.
            // A null body makes the !! throw, and the catch below turns that into an ERROR result.
            if (response.isSuccessful && response.code() == 200) {
                // The event is posted before the success result is returned, so subscribers
                // receive the data before the caller does.
                postUserDevice(response.body()!!,mIdentity)
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.warning(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }

    override suspend fun saveUserAvailabilitySchedule(requestModel: UserAvailabilityRequest): ApiResult<UserAvailabilityResponse> {


        val response: Response<UserAvailabilityResponse>
        try {
            response = apiService.setUserDevice(requestModel)
        } catch (e: Exception) {
            Logger2.warning(TAG, "Error: ${e.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }

        return try {
            Logger2.error(TAG, " /adk Data =$requestModel")
            Logger2.verbose(TAG, "****** Calling setuserdevice ADK *******")

            // The same 200-only rule applies as in the fetch, but no event is posted and the
            // identity is not updated.
            if (response.isSuccessful && response.code() == 200) {
                 ApiResult.success(response.body()!!)
            } else {
                 ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.warning(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
