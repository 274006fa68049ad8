package com.sydera.myids.network.register_vvm

import com.sydera.myids.network.ApiResult

/**
 * Registers the device for visual voicemail.
 */
interface RegisterVvmApi {
    suspend fun getRegisterVVM(deviceNumber: String, sipPassword: String, virtualNumber: String): ApiResult<RegisterVvmResponse?>
}
