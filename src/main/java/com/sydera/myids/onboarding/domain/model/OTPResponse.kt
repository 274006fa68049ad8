package com.sydera.myids.onboarding.domain.model

/**
 * Answer of the device-number change PIN request.
 */
class OTPResponse {
    var code: Int = 0
    var status: String? = null
    var message: String? = null
}
