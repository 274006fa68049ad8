/*
 * Builds a DND-for-calls request from the constructor values, sends it through
 * GetDNDForCallsClient, then passes the result to DndResultHandler inside an IO-dispatcher
 * context. The request's token field is filled with serviceId, not a separate token.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.getDNDForCalls.DndForCallsRequest
import com.sydera.myids.network.getDNDForCalls.GetDNDForCallsClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DndForCallsFetch(
    private val subscriberId: String,
    private val serviceId: String,
    private val dndStatus: String,
    private val activity: SettingActivity
) {
    suspend operator fun invoke() {
        val request = DndForCallsRequest()
        request.subscriberId = subscriberId
        request.token = serviceId
        request.dndValue = dndStatus

        val result = GetDNDForCallsClient().getDndForCalls(request)

        withContext(Dispatchers.IO) {
            DndResultHandler(activity, result, dndStatus, serviceId)()
        }
    }
}
