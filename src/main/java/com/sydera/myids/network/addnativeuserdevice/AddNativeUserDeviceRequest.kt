package com.sydera.myids.network.addnativeuserdevice

/**
 * Parameters of the add-native-device call.
 */
class AddNativeUserDeviceRequest(
    var identityNumber: String? = null,
    var deviceNumber: String? = null,
    var sipPassword: String? = null,
    var phoneNumber: String? = null
)
