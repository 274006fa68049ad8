package app.events

/**
 * Posted when the availability schedule has been read from the server.
 */
class UserDeviceEvent {
    var startTime: String? = null
    var endTime: String? = null
    var dayOfWeek: String? = null
    var availabilityType: String? = null
    var mode: String? = null
    var status: String? = null
    var note: String? = null
    var businessHoursTimezone: String? = null
    var number: String? = null
    var action: String? = null
}
