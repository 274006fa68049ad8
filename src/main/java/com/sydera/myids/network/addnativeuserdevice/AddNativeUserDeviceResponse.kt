package com.sydera.myids.network.addnativeuserdevice

/**
 * Answer of the add-native-device call.
 */
class AddNativeUserDeviceResponse {
    var ret: String? = null
    var desc: String? = null
    var phoneNumber: String? = null
}
