/*
 * Runs the E911 subscriber lookup with the given credentials and device number, then switches to
 * the main dispatcher so that E911SubscriberReporter posts its event from the main thread.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.lookupE911Scbscriber.LookupE911SubscriberClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LookupE911SubscriberCall(
    private val userId: String,
    private val password: String,
    private val deviceNumber: String,
) {
    suspend operator fun invoke() {
        val response = LookupE911SubscriberClient().lookupE911Subscriber(userId, password, deviceNumber)
        withContext(Dispatchers.Main) {
            E911SubscriberReporter(response)()
        }
    }
}
