/*
 * Mutable report of one call, posted as the body of the metadata request. Every field starts as
 * null, false or zero and is set one by one.
 */
package com.sydera.myids.network.callFeedback

/**
 * Call quality report sent to the log collector after a call.
 */
class CallFeedbackRequest {
    var sessionId: String? = null
    var isMetaDataRequest: Boolean = false
    var number: String? = null
    var callerNumber: String? = null
    var calleeNumber: String? = null
    var startedAt: String? = null
    var endedAt: String? = null
    var startedAtFormatted: String? = null
    var endedAtFormatted: String? = null
    /**
     * Duration is held twice: durationMillis may stay null while durationSeconds defaults to 0,
     * and nothing here keeps the two in step.
     */
    var durationMillis: Long? = null
    var durationSeconds: Int = 0
    var appName: String? = null
    var appVersion: String? = null
    var accountId: String? = null
    var profileName: String? = null
    var callMode: String? = null
    var contactSource: String? = null
    var blockCallerId: Int = 0
    var networkType: String? = null
    var carrier: String? = null
    var clientId: String? = null
    var deviceModel: String? = null
    var deviceIdentifier: String? = null
    var osVersion: String? = null
    var latitude: String? = null
    var longitude: String? = null
}
