package com.sydera.myids.network.setAllowANI

/**
 * Body of the set-caller-id call.
 */
class SetAllowAniRequest(
    var sipPwd: String? = null,
    var value: String? = null,
    var identity: String? = null,
    var accessToken: String? = null
)
