package com.sydera.myids.network.setAllowANI

/**
 * Answer of the set-caller-id call.
 */
class SetAllowAniResponse {
    var code: String? = null
    var message: String? = null
    var allowAni: Boolean? = null
}
