package com.sydera.myids.network.addnativeuserdevice

import com.sydera.myids.network.ApiResult

/**
 * Adds the device's own number to a broadcast-call identity.
 */
interface AddNativeUserDeviceApi {
    suspend fun addNativeUserDevice(requestModel: AddNativeUserDeviceRequest): ApiResult<AddNativeUserDeviceResponse>
}
