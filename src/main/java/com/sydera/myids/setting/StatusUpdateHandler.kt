/*
 * Dispatches a finished E911 status result to E911Activity: SUCCESS goes to onE911StatusResponse,
 * ERROR is only logged under the activity's tag, and other statuses are ignored.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.e911Status.E911StatusResponse
import logging.Logger

internal class StatusUpdateHandler(private val result: ApiResult<E911StatusResponse>,
                                   private val activity: E911Activity) {

    fun run() {
        when (result.status()) {

            ApiResult.ResultStatus.SUCCESS -> {
                // A SUCCESS with null data throws NullPointerException here.
                val response = result.data()!!
                activity.onE911StatusResponse(response)
            }

            ApiResult.ResultStatus.ERROR -> {
                Logger.log(activity.getLogTag(), "Fail AbortCallTransferStatus")
            }
            else -> { /* ignore */ }
        }
    }
}
