/*
 * Reacts to a remove-participant result on the activity. Success and error both clear the loading
 * state and finish the activity. They differ only in the log text and in whether the log comes
 * before or after closing. Other statuses do nothing.
 */
package com.sydera.myids.messaging.ui.main

import logging2.Logger2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.ResultStatus
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserResponse

internal class RemoveParticipantResultHandler(
    private val result: ApiResult<RemoveUserResponse>,
    private val activity: ThreadDetailsActivity
) {
    suspend fun run() {
        when (result.status) {
            ResultStatus.SUCCESS -> {
                Logger2.log(activity.logTag(), "Success RemoveParticipantClient")
                activity.setLoading(false)
                activity.finish()
            }
            ResultStatus.ERROR -> {
                activity.setLoading(false)
                activity.finish()
                // The failure is logged after finish(), and logTag() is read from the finishing
                // activity.
                Logger2.log(activity.logTag(), "Failed RemoveParticipantClient")
            }
            else -> {}
        }
    }
}
