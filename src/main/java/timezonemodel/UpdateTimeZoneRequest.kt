package timezonemodel

/**
 * Body of the time-zone call.
 */
class UpdateTimeZoneRequest(
    var identityNumber: String? = null,
    var sipPassword: String? = null,
    var deviceNumber: String? = null,
    var timeZone: String? = null
)
