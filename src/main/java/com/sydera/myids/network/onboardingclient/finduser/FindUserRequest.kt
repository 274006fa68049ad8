/*
 * Mutable holder of six nullable strings; the class sets no defaults and checks nothing.
 */
package com.sydera.myids.network.onboardingclient.finduser

/**
 * Body of the find-user call.
 */
class FindUserRequest {
    var phoneNumber: String? = null
    var carrier: String? = null
    var deviceId: String? = null
    var exchangeUserName: String? = null
    var token: String? = null
    var appPackage: String? = null
}
