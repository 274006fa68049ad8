/*
 * Turns Do Not Disturb off for one identity. invoke sends the request to the settings API, then
 * switches to the IO dispatcher and hands the result to DndStateUpdateJob. That job writes the DND
 * flag to the identity row given by rowId and posts a DndChangedEvent.
 */
package com.sydera.myids.setting.util

import android.text.TextUtils
import app.events.DndChangedEvent
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setting_client.SettingApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import response.ApiResponse

class CallDndApiJob(
    private val deviceNumber: String,
    private val number: String?,
    private val sipPassword: String,
    private val rowId: Long
) {
    suspend operator fun invoke() {
        var result: ApiResult<ApiResponse>? = null
        // With a null number no request is sent and result stays null, so the update step later
        // does nothing.
        if (number != null) {
            result = SettingApiClient().setDoNotDisturb(
                deviceNumber,
                sipPassword,
                number,
                "false"
            )
        }
        withContext(Dispatchers.IO) {
            // The value passed here is always "false", so both branches of update store
            // doNotDisturb as false.
            DndStateUpdateJob(result, rowId, "false").update()
        }
    }

    private class DndStateUpdateJob(
        private val result: ApiResult<ApiResponse>?,
        private val rowId: Long,
        private val dndValue: String
    ) {
        /**
         * Stores the DND state from the API response for the identity and posts a change event.
         **/
        fun update() {
            // A null result, or any status other than SUCCESS or ERROR, leaves the row and the
            // event bus untouched.
            if (
                result?.status == ApiResult.ResultStatus.SUCCESS ||
                result?.status == ApiResult.ResultStatus.ERROR
            ) {
                val data = result.data
                if (data != null) {
                    val identity = Identity()
                    try {
                        identity.rowId = rowId
                        val dndValueBoolean = dndValue.toBoolean()
                        Logger2.d("ScheduleUtil","Identity ID: $rowId")
                        // Only a code whose string form is exactly "0" counts as success; a null
                        // code becomes "null" and takes the else branch.
                        if (!TextUtils.isEmpty(data.code.toString()) && data.code.toString() == "0") {
                            Logger2.d("ScheduleUtil", "Set DND is: $dndValueBoolean")
                            identity.doNotDisturb = dndValueBoolean
                            identity.save(identity.rowId)
                            Logger2.d("ScheduleUtil", "DND state is updated in Database successfully")
                        } else {
                            Logger2.d("ScheduleUtil", "DND response is failed")
                            identity.doNotDisturb = false
                            identity.save(identity.rowId)
                        }
                        // The event is posted after the save in either branch; if anything above
                        // throws, the catch logs it and no event is sent.
                        val updateEvent = DndChangedEvent()
                        EventBus.getDefault().post(updateEvent)
                    } catch (e: Exception) {
                        Logger2.e("ScheduleUtil", "Exception occurs while setting DND state ${e.message}")
                    } finally {
                        // Closed in finally so the Identity is released even when saving fails.
                        identity.close()
                    }
                }
            }
        }
    }
}
