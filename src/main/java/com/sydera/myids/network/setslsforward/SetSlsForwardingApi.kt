package com.sydera.myids.network.setslsforward

import com.sydera.myids.network.ApiResult
import slsforward.SetSlsForwardingData

/**
 * Sets the forwarding number of an identity.
 */
interface SetSlsForwardingApi {
    suspend fun setSlsForwarding(deviceNumber: String?, sipPassword: String?, identity: String?, number: String?): ApiResult<SetSlsForwardingData>
}
