/*
 * Routes a DND API result back to SettingActivity. SUCCESS and ERROR statuses both forward the
 * response data when it is non-null. Any other status, or null data, does nothing.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getDNDForCalls.DndForCallsResponse

class DndResultHandler(
    private val activity: SettingActivity,
    private val result: ApiResult<DndForCallsResponse>,
    private val dndStatus: String,
    private val serviceId: String
) {
    operator fun invoke() {
        when (result.status) {
            ApiResult.ResultStatus.SUCCESS, ApiResult.ResultStatus.ERROR -> {
                result.data?.let {
                    SettingActivity.handleDndResponse(activity, it, dndStatus, serviceId)
                }
            }
            else -> {}
        }
    }
}
