/*
 * Mutable body of six nullable strings, all null until assigned; nothing here checks or fills any
 * of them.
 */
package com.sydera.myids.network.register_vvm

/**
 * Body of the visual voicemail registration.
 */
class RegisterVvmRequest {
    var appType: String? = null
    var action: String? = null
    var deviceNumber: String? = null
    var sipPassword: String? = null
    var identityNumber: String? = null
    var gcmToken: String? = null
}
