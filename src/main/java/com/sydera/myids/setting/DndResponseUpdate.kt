/*
 * Sends one SLS forwarding request with the application's stored device number and the given
 * subscriber and service ids, and ignores the client's result.
 */
package com.sydera.myids.setting

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.setslsforward.SetSlsForwardingClient

class DndResponseUpdate(private val subscriberId: String, private val serviceId: String) {
    suspend operator fun invoke() {
        SetSlsForwardingClient().setSlsForwarding(
            MyIDsApplication.settings.deviceNumber,
            subscriberId,
            serviceId,
            ""
        )
    }
}
