package com.sydera.myids.network.onboardingclient.finduser

/**
 * The user a phone number belongs to.
 */
class FindUserResponse {
    var userId: String? = null
    var userName: String? = null
    var orgId: String? = null
    var resultCode: Int = 0
}
