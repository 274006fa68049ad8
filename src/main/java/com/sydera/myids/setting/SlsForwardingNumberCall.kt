package com.sydera.myids.setting

import com.sydera.myids.network.getSLSCallForwardingNumber.GetSlsCallForwardingClient

class SlsForwardingNumberCall(private val deviceNumber: String?, private val sipPassword: String, private val number: String) {
    suspend operator fun invoke() {
        // A null deviceNumber skips the request, so invoke then does nothing.
        if (deviceNumber != null) {
            GetSlsCallForwardingClient().getSlsCallForwardingNumber(deviceNumber, sipPassword, number)
        }
    }
}
