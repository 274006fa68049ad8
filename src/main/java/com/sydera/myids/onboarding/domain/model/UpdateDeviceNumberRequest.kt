package com.sydera.myids.onboarding.domain.model

/**
 * Body of the device-number change, with the PIN sent to the new number.
 */
class UpdateDeviceNumberRequest {
    var deviceNumber: String? = null
    var newDeviceNumber: String? = null
    var sipPassword: String? = null
    var pin: String? = null
}
