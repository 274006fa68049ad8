package timezonemodel

/**
 * Answer of the time-zone call.
 */
class UpdateTimeZoneResponse {
    var status: String? = null
    var description: String? = null
    var timeZone: String? = null
}
