/*
 * Fetches the organisation's user list for the given request. It then passes the result to
 * FetchOrgUsersResultHandler on the main thread, because that handler updates the activity.
 */
package com.sydera.myids.messaging.ui.whatsapp

import orgusers.OrgUsersListRequest
import com.sydera.myids.network.whatsapp.fetch_orgusers.api.GetOrgUsersListApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchOrgUsersCoroutine(
    private val request: OrgUsersListRequest,
    private val activity: AddContactInWhatsAppGroupActivity
) {
    suspend operator fun invoke() {
        val result = GetOrgUsersListApi().getOrgUsers(request)
        withContext(Dispatchers.Main) {
            FetchOrgUsersResultHandler(result, activity)()
        }
    }
}
