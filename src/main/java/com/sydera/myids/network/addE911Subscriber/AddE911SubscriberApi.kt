package com.sydera.myids.network.addE911Subscriber

import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody

/**
 * Registers an identity's E911 address with the location service.
 */
interface AddE911SubscriberApi {
    suspend fun addE911Susbcriber(userid: String?, password: String?, device: String?, e911PersonalInfo: String?): ApiResult<ResponseBody>
}
