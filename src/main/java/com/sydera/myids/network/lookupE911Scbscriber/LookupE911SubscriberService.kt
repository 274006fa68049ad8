package com.sydera.myids.network.lookupE911Scbscriber

import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody

/**
 * Looks an identity up in the E911 location service.
 */
interface LookupE911SubscriberService {
    suspend fun lookupE911Subscriber(userid: String?, password: String?, deviceNumber: String?): ApiResult<out ResponseBody>
}
