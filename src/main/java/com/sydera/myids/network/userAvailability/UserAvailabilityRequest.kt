package com.sydera.myids.network.userAvailability

/**
 * Body of the availability (business hours) calls.
 */
class UserAvailabilityRequest(
    var number: String? = null,
    var orgId: String? = null,
    var token: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var dayOfWeek: String? = null,
    var availabilityType: String? = null,
    var mode: String? = null,
    var status: String? = null,
    var note: String? = null,
    var businessHoursTimezone: String? = null
)
