package com.sydera.myids.setting

import com.sydera.myids.network.getSLSCallForwardingNumber.GetSlsCallForwardingClient

class SlsForwardingNumberCall(private val subscriberId: String?, private val serviceId: String, private val number: String) {
    suspend operator fun invoke() {
        // A null subscriberId skips the request, so invoke then does nothing.
        if (subscriberId != null) {
            GetSlsCallForwardingClient().getSlsCallForwardingNumber(subscriberId, serviceId, number)
        }
    }
}
