package com.sydera.myids.onboarding.domain.model

/**
 * Answer of the device-number change.
 */
class UpdateDeviceResponse {
    var code: Int = 0
    var status: String? = null
    var message: String? = null
    var deviceNumber: String? = null
}
