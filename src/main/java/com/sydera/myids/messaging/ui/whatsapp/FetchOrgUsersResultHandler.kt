/*
 * Routes the org-users result to the activity. On success it logs and hands the response data to
 * handleOrgUsers, while on error it only logs and leaves the screen unchanged.
 */
package com.sydera.myids.messaging.ui.whatsapp

import orgusers.AccountsResponse
import com.sydera.myids.network.ApiResult
import logging2.Logger2

class FetchOrgUsersResultHandler(
    private val result: ApiResult<AccountsResponse>,
    private val activity: AddContactInWhatsAppGroupActivity
) {
    operator fun invoke() {
        when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                Logger2.log(activity.logTag, "Success GetOrgUsersList")
                // The response data is treated as non-null whenever the status is SUCCESS.
                activity.handleOrgUsers(result.data!!)
            }

            ApiResult.ResultStatus.ERROR -> {
                Logger2.log(activity.logTag, "Failed GetOrgUsersList")
            }

            else -> {}
        }
    }
}
