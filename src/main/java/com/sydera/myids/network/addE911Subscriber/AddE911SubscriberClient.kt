/*
 * Registers a user for E911 by turning a comma-separated personal-info string into an XML
 * civic-address body and posting it with the user's id, password and device. addSubscriber starts
 * this on a Main-dispatcher coroutine. addE911Susbcriber builds the XML, sends it, and maps the
 * response or any exception to an ApiResult. Only a 200 response with a body marks the stored
 * address as not needing a reset.
 */
package com.sydera.myids.network.addE911Subscriber

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.AppUtils
import e911subscriber.AddSubscriberRequest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.ResponseBody

/**
 * Client for the E911 subscriber registration API.
 */
class AddE911SubscriberClient : AddE911SubscriberApi {

    private val logTag = "AddE911SubscriberClient"

    /**
     * Returns at once, without waiting; the ApiResult of the launched call is not passed back to
     * the caller.
     */
    fun addSubscriber(number: String?, sipPassword: String?, deviceNumber: String?, info: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            addE911Susbcriber(number, sipPassword, deviceNumber, info)
        }
    }

    // Escapes characters that would otherwise break the XML request body
    private fun escapeXml(value: String): String =
            value.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\"", "&quot;")
                    .replace("'", "&apos;")

    private fun buildAddSubscriberXml(userId: String?, e911PersonalInfo: String?): String {
        val userSession = MyIDsApplication.userSession
        userSession?.currentTimestamp()

        // Callback number is the user id without its leading character
        val callbackNumber = userId?.substring(1) ?: ""

        var addE911SubscriberXmlBody = ""
        if(e911PersonalInfo != null){

            // Fields are separated by ", ". Turning that separator into "@@@" and splitting on
            // "@@@" yields the parts, so a string without ", " becomes a single part. Any "@@@"
            // already in the text would also split.
            val splitedString = if (e911PersonalInfo.contains(", ")) {
                e911PersonalInfo.replace(", ".toRegex(), "@@@")
            } else {
                e911PersonalInfo
            }

            val personalInfo =
                    splitedString.split("@@@").toTypedArray()
            // Needs at least eight parts, in this order, and extra parts are ignored. For example,
            // "Ann, Lee, 12, Main St, Springfield, Springfield, IL, 62701" gives firstName "Ann",
            // houseNo "12" and pc "62701". Fewer parts make the index throw.
            val firstName = personalInfo[0]
            val lastName = personalInfo[1]
            val houseNo = personalInfo[2]
            val streetName = personalInfo[3]
            val loc = personalInfo[4]
            val pcn = personalInfo[5]
            val a1 = personalInfo[6]
            val pc = personalInfo[7]
            val randomIdForXmlReq = SecureRandom()
            // nextInt(6) returns 0 to 5, so the request id is between 5 and 10 inclusive.
            val id = randomIdForXmlReq.nextInt(6) + 5

             // Every value taken from the user is escaped. The name is first and last name joined
             // by one space, and the country is always US.
             addE911SubscriberXmlBody = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><AddSubscrRqst xmlns=\"http://lis.telecomsys.com/prov\"><RqstId>$id</RqstId>" +
                    "<SubscriberID>${escapeXml("$userId@company.example")}</SubscriberID>" +
                    "<SubscrName>${escapeXml(firstName)} ${escapeXml(lastName)}</SubscrName>" +
                    "<CBN>${escapeXml(callbackNumber)}</CBN>" +
                    "<Location><civicAddress xmlns=\"urn:ietf:params:xml:ns:pidf:geopriv10:civicAddr\">" +
                    "<country>US</country><A1>${escapeXml(a1)}</A1><RD>${escapeXml(streetName)}</RD>" +
                    "<HNO>${escapeXml(houseNo)}</HNO><LOC>${escapeXml(loc)}</LOC><PC>${escapeXml(pc)}</PC><PCN>${escapeXml(pcn)}</PCN>" +
                    "</civicAddress></Location></AddSubscrRqst>"


        }
        // When e911PersonalInfo is null, this returns an empty string, and that empty body is
        // still sent.
        return addE911SubscriberXmlBody
    }

    override suspend fun addE911Susbcriber(userid: String?, password: String?, device: String?, e911PersonalInfo: String?): ApiResult<ResponseBody> {

        return try {
            // Built inside the try, so a too-short personal-info string becomes an error result.
            val e911Address = buildAddSubscriberXml(userid, e911PersonalInfo)

            val addSubscriberRequest = AddSubscriberRequest()
            addSubscriberRequest.userId = userid
            addSubscriberRequest.password = password
            addSubscriberRequest.device = device
            addSubscriberRequest.e911PersonalInfo = e911Address
            // A new service instance is created for each request.
            val apiService = ApiServiceFactory.createApiService()
            val response = apiService.addE911Subscriber(addSubscriberRequest.userId,
                            addSubscriberRequest.password,
                            addSubscriberRequest.device,
                            addSubscriberRequest.e911PersonalInfo)

            // A 2xx response other than 200, or a 200 response with no body, goes to the error
            // branch.
            if (response.isSuccessful && response.code() == 200 &&
                    response.body()!= null) {
                // This preference is written only on the success path.
                AppUtils.setPreference("NeedToResetComtechAddress", "false")
                ApiResult.success(
                        response.body()!!
                )
            } else {
                ApiResult.error((response.message()), response, null)
            }
        } catch (e: Exception) {
            Logger.log(logTag, "" + e.message)
            // As in the non-2xx branch, the error result carries no response here, only the
            // exception.
            ApiResult.error("", null, e)
        }
    }
}
