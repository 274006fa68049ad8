/*
 * Turns the add-participants result into UI effects on the activity. On success it hides progress
 * and may show a toast. On error it logs and hides progress. Both paths close the screen, and any
 * other status does nothing.
 */
package com.sydera.myids.messaging.ui.whatsapp

import android.widget.Toast
import addparticipants.AddParticipantsResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.AppUtils2
import logging2.Logger2

class AddParticipantsResultHandler(
    private val result: ApiResult<AddParticipantsResponse>,
    private val activity: AddContactInWhatsAppGroupActivity
) {
    operator fun invoke() {
        when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                Logger2.log(activity.logTag, "Success add_whatsapp_participants")
                try {
                    AppUtils2.hideProgress()
                    val response = result.data
                    // A missing count throws here and is logged below
                    if (response?.count!! > 0) {
                        Toast.makeText(
                            activity.toastContext,
                            response?.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: Exception) {
                    Logger2.log(activity.logTag, "Success but : ${ex.localizedMessage}")
                } finally {
                    // Placed in finally so the activity closes even when reading the response
                    // throws.
                    activity.finish()
                }
            }

            ApiResult.ResultStatus.ERROR -> {
                Logger2.log(activity.logTag, "Failed add_whatsapp_participants")
                AppUtils2.hideProgress()
                activity.finish()
            }
            else -> {}
        }
    }
}
