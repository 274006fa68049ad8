/*
 * Request body for the SLS numbers call. Its account, subscriber, device and credential fields are
 * nullable strings that stay null until the caller sets them.
 */
package slsnumbers

/**
 * Body of the SLS numbers call.
 */
class SlsRequest {
    var organization: String? = null
    var pin: String? = null
    var primaryAccount: String? = null
    var secondaryAccount: String? = null
    var account: String? = null
    var subscriberId: String? = null
    var username: String? = null
    var tenant: String? = null
    var sipPassword: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var platform: String? = null
}
