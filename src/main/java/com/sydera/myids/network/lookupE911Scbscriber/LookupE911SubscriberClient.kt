/*
 * Looks up an E911 subscriber by building a request that carries the credentials, the device
 * number and a small XML query, then sends it through a freshly created service and wraps the raw
 * response body in ApiResult. Success needs HTTP 200 and a non-null body. Other responses return
 * an error holding the HTTP message and the Response. Exceptions are logged and returned as
 * errors.
 */
package com.sydera.myids.network.lookupE911Scbscriber

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import java.security.SecureRandom
import logging2.Logger2
import subscriber.SubscriberLookupRequest
import okhttp3.ResponseBody
import retrofit2.Response

class LookupE911SubscriberClient : LookupE911SubscriberService {

    val TAG = "LookupE911SubscriberClient"

    override suspend fun lookupE911Subscriber(
        userid: String?,
        password: String?,
        deviceNumber: String?
    ): ApiResult<out ResponseBody> {
        return try {
            val request = SubscriberLookupRequest()
            request.userId = userid
            request.password = password
            request.deviceNumber = deviceNumber
            // nextInt(6) gives 0 to 5, so the request id ranges from 5 to 10.
            val reqId = SecureRandom().nextInt(6) + 5
            // The subscriber id is escaped so that it cannot alter the XML document
            val subscriberId = (userid + "@carrier.example")
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;")
            request.xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><QrySubscrRqst xmlns=\"http://lis.telecomsys.com/prov\"><RqstId>" + reqId +
                                  "</RqstId><SubscriberID>" +  subscriberId +"</SubscriberID></QrySubscrRqst>"
            val apiService: ApiService2 = ApiServiceFactory.createApiService()
            val call: Response<ResponseBody> = apiService.lookupE911Subscriber(request.userId, request.password, request.deviceNumber, request.xml)
            if (call.isSuccessful && call.code() == 200 && call.body() != null) {
                ApiResult.success(call.body()!!);
            } else {
                ApiResult.error(call.message(), call, null);
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "" + e.message)
            // The error carries an empty message and the exception itself.
            ApiResult.error("", null, e);
        }
    }

}
