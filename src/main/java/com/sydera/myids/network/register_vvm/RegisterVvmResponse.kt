package com.sydera.myids.network.register_vvm

/**
 * Answer of the visual voicemail registration.
 */
class RegisterVvmResponse {
    var status: String? = null
    var description: String? = null
    var virtualNumber: String? = null
}
