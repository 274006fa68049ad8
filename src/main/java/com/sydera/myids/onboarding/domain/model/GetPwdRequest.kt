package com.sydera.myids.onboarding.domain.model

/**
 * Body of the device-number change PIN request.
 */
class GetPwdRequest {
    var deviceNumber: String? = null
    var newDeviceNumber: String? = null
    var orgId: String? = null
    var sipPassword: String? = null
    var smsHash: String? = null
}
