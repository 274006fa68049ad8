/*
 * Sends a remove-participant request and then runs RemoveParticipantResultHandler on the main
 * dispatcher.
 */
package com.sydera.myids.messaging.ui.main

import com.sydera.myids.network.whatsapp.removeuser.RemoveParticipantClient
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveParticipantTask(
    private val request: RemoveUserRequest,
    private val activity: ThreadDetailsActivity
) {
    suspend fun run() {
        val result = RemoveParticipantClient().removeParticipants(request)
        // The main dispatcher is needed because the handler calls setLoading and finish on the
        // activity.
        withContext(Dispatchers.Main) {
            RemoveParticipantResultHandler(result, activity).run()
        }
    }
}
