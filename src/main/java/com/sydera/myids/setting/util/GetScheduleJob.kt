/*
 * Fetches the availability schedule for an identity. It reloads the identity by rowId, builds a
 * UserAvailabilityRequest from its number with the org id and token, and passes both to
 * UserAvailabilityClient.
 */
package com.sydera.myids.setting.util

import com.sydera.myids.model.Identity
import com.sydera.myids.network.userAvailability.UserAvailabilityClient
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest

class GetScheduleJob(
    private val identity: Identity,
    private val orgId: String,
    private val token: String
) {
    suspend operator fun invoke() {
        // The number is read from the row, in a new Identity loaded by the same rowId.
        val identityCopy = Identity().also { it.load(identity.rowId) }
        val userAvailabilityRequest = identityCopy.number?.let { number ->
            UserAvailabilityRequest(
                number,
                orgId,
                token
            )
        }
        // Skipped when the loaded row has no number.
        if (userAvailabilityRequest != null) {
            UserAvailabilityClient().getUserAvailableSchedule(userAvailabilityRequest, identityCopy)
        }
    }
}
