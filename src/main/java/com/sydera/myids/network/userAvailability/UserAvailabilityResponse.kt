/*
 * Mutable bean of eight nullable strings; times, day and timezone are kept as text, and no format
 * is checked here.
 */
package com.sydera.myids.network.userAvailability

/**
 * Availability schedule stored on the server.
 */
class UserAvailabilityResponse {
    var startTime: String? = null
    var endTime: String? = null
    var dayOfWeek: String? = null
    var availabilityType: String? = null
    var mode: String? = null
    var status: String? = null
    var note: String? = null
    var businessHoursTimezone: String? = null
}
