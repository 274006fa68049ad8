package com.sydera.myids.network.deleteE911Subscriber

import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody

/**
 * Removes an identity from the E911 location service.
 */
interface DeleteE911SubscriberApi {
    suspend fun deleteE911Subscriber(userid: String?, password: String?, deviceNumber: String?, serverIP: String?): ApiResult<ResponseBody>
}
