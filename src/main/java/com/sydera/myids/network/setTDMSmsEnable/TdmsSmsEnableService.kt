package com.sydera.myids.network.setTDMSmsEnable

import callforwarding.SlsCallForwardingBody
import com.sydera.myids.network.ApiResult

/**
 * Turns SMS over the device's own line on or off for an identity.
 */
interface TdmsSmsEnableService {
    suspend fun setTDMSMSEnable(deviceNumber: String, sipPassword: String, number: String, enable: Boolean): ApiResult<SlsCallForwardingBody>
}
