package com.sydera.myids.network.setTDMSmsEnable

/**
 * Body of the TDM SMS enable call.
 */
class DecodeFormats {
    var deviceNumber: String? = null
    var sipPassword: String? = null
    var number: String? = null
    var enable: String? = null
}
