/*
 * Routes a status-report result to the terms screen. On success it passes the response data to
 * onE911StatusResult. An error only writes a log line, and any other status is ignored.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status.ERROR
import com.sydera.myids.network.ApiResult.Status.SUCCESS
import com.sydera.myids.network.e911Status.E911StatusResponse
import logging2.Logger2

class TcSetE911StatusResultCoroutine(private val response: ApiResult<E911StatusResponse>,
                                     private val activity: E911TCActivity) {

    operator fun invoke() {
        when (response.status) {
            SUCCESS -> {
                // The !! requires that a SUCCESS result always carries data; a null here throws
                // NullPointerException.
                activity.onE911StatusResult(response.data!!)
            }
            ERROR -> {
                Logger2.log(activity.logTag(), "Fail AbortCallTransferStatus")
            }
            else -> {
            }
        }
    }
}
