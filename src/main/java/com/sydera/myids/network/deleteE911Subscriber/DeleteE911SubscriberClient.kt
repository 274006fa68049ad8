/*
 * Deletes an E911 subscriber by building an XML DelSubscrRqst body and sending it, with the
 * credentials and device number, through a newly created API service. Outcomes are settled in two
 * stages: a failure while building or sending returns an error carrying the exception, while a
 * received response counts as success only when it is a 200 with a body.
 */
package com.sydera.myids.network.deleteE911Subscriber

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2
import subscriber.SubscriberLookupRequest
import okhttp3.ResponseBody
import retrofit2.Response
import java.security.SecureRandom

class DeleteE911SubscriberClient : DeleteE911SubscriberApi{

    var TAG ="DeleteE911SubscriberClient"
    override suspend fun deleteE911Subscriber(userid:String?, password:String?, deviceNumber : String?, serverIP: String?): ApiResult<ResponseBody> {
        var response: Response<ResponseBody>?=null
        try {
            val postSubscriberLookupRequest = SubscriberLookupRequest()
            postSubscriberLookupRequest.userId = userid
            postSubscriberLookupRequest.password = password
            postSubscriberLookupRequest.deviceNumber = deviceNumber
            // nextInt(6) yields 0 to 5, so the request ID falls in 5 to 10; a draw of 3 gives 8.
            val rqstId = SecureRandom().nextInt(6)+5
            val subscriberId = "sip${':'}$userid@$serverIP"
            postSubscriberLookupRequest.body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DelSubscrRqst xmlns=\"http://lis.telecomsys.com/prov\"><RqstId>" +
                    "$rqstId" +
                    "</RqstId><SubscriberID>" +
                    escapeXml(subscriberId) +
                    "</SubscriberID></DelSubscrRqst>"
            val apiService=ApiServiceFactory.createApiService()
            response =
                apiService?.deleteE911Subscriber(
                    postSubscriberLookupRequest.userId,
                    postSubscriberLookupRequest.password,
                    postSubscriberLookupRequest.deviceNumber,
                    postSubscriberLookupRequest.body
                )
        } catch (e: Exception) {
            Logger2.log(TAG,""+e.message);
            return ApiResult.error("", null, e)
        }
        try{
            // A 204, any status other than 200, or a null body all fall through to the error
            // branch.
            if (response != null && response.isSuccessful && response.code() == 200 && response.body() != null) {
                return ApiResult.success(response.body()!!)
            }
            else {
                // The response's HTTP message becomes the error text and the response itself is
                // attached for the caller to inspect.
                return ApiResult.error(response?.message()!!, response, null)
            }
        } catch (e: Exception) {
            Logger2.log(TAG,""+e.message);
            return ApiResult.error("", null, e)
        }
    }

    // Keeps user-supplied values from altering the XML request structure
    private fun escapeXml(value: String): String =
        value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
}
