package com.sydera.myids.network.getSLSCallForwardingNumber

import callforwarding.SlsCallForwardingBody
import com.sydera.myids.network.ApiResult

/**
 * Reads the forwarding number of an identity.
 */
interface GetSlsCallForwardingApi {
    suspend fun getSlsCallForwardingNumber(deviceNo: String, sipPassword: String, identity: String): ApiResult<SlsCallForwardingBody>
}
