/*
 * Builds a "DataOnly" password request from the current session profile, sends it through the API
 * service created in init, and wraps the outcome in an ApiResult. getPwdAPI fills the request and,
 * on an HTTP 200, hands the body to saveResponseData. saveResponseData normalises the response
 * code, copies status flags, the auth page and the mTLS settings into the profile, and saves it.
 * It also updates the application's BOA model. Any other HTTP status is read as a
 * DeviceNumberResponse error, and exceptions become ERROR results.
 */
package com.sydera.myids.network.pwd

import android.text.TextUtils
import com.google.gson.Gson
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.DeviceNumberResponse
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils
import app.events.PinEvent
import logging.Logger

class GetPwdClient {
    private var apiService: ApiService2
    private val tag = "GetPwdClient"
    /**
     * Succeeds only when the response is both successful and exactly 200, so a successful 204
     * still takes the error branch and parses errorBody.
     */
    suspend fun getPwdAPI(): ApiResult<PwdResponse> {
        val profile = MyIDsApplication.userSession?.getProfile()
        val deviceDataUUID = MyIDsApplication.userSession?.getProfile()?.getDeviceDataUuid()
        val deviceId = MyIDsApplication.userSession?.getProfile()?.deviceId
        val pwdCountryIsoCode = MyIDsApplication.userSession?.getProfile()?.getPwdCountryIsoCode()
        val pwdRequest = PwdRequest()
        pwdRequest.setRequestType("DataOnly")
        // the first available id is sent
        val serverId = profile?.getServerId()
        // Only the first non-empty id is set, in the order server id, primary fallback, secondary
        // fallback. For example, server id "" and primary "P" send only "P". If all three are
        // empty, none is set.
        if (!StringUtils.isEmptyOrNullString(serverId)) {
            pwdRequest.setServerId(serverId)
        } else if (!TextUtils.isEmpty(profile?.getPrimaryFallbackId())) {
            pwdRequest.setPrimaryFallbackId(profile?.getPrimaryFallbackId())
        } else if (!TextUtils.isEmpty(profile?.getSecondaryFallbackId())) {
            pwdRequest.setSecondaryFallbackId(profile?.getSecondaryFallbackId())
        }
        // send empty when its orbic case otherwise send orbic id
        if (MyIDsApplication.userSession?.buildFlavor?.isOrbic != true)
            pwdRequest.setOrbicId(profile?.getOrbicId())
        val oribicDeviceToekn = profile?.getOrbicDeviceToken()
        // if token not empty then send it, otherwise send country code, uuid and deviceId
        try {

            // With a token present, only the trimmed token is set and the country code, uuid and
            // device id are left out. Without one, a missing uuid or device id is sent as "".
            if (!TextUtils.isEmpty(oribicDeviceToekn))
                pwdRequest.setOrbicDeviceToken(oribicDeviceToekn?.trim())
            else {
                pwdRequest.setCountryIsoCode(pwdCountryIsoCode)

                if (!TextUtils.isEmpty(deviceDataUUID))
                    pwdRequest.setDeviceDataUuid(deviceDataUUID)
                else
                    pwdRequest.setDeviceDataUuid("")

                if (!TextUtils.isEmpty(deviceId))
                    pwdRequest.setDeviceId(deviceId)
                else
                    pwdRequest.setDeviceId("")
            }
        } catch (ex: Exception) {
            Logger.error(tag, "Erroe: " + ex.message)
        }

        try {
            val responseFromApiService = apiService.getPwd(pwdRequest)
            if (responseFromApiService.isSuccessful && responseFromApiService.code() == 200) {
                return saveResponseData(responseFromApiService.body()!!)
            } else {
                val gson = Gson()
                // Calling toString on the nullable chain yields the text "null" when the error or
                // its message is absent.
                val errorResponse = gson.fromJson<DeviceNumberResponse>(responseFromApiService.errorBody()?.charStream(), DeviceNumberResponse::class.java)
                Logger.error(tag, "getPwdAPI charStream: " + errorResponse.getError()?.getMessage())
                return ApiResult.ApiResponseCompanion.error(errorResponse.getError()?.getMessage().toString(), null, null)
            }
        } catch (ex: Exception) {
            Logger.error(tag, "Error: " + ex.message)
            return ApiResult(ApiResult.ResultStatus.ERROR, null, ex.message)
        }
    }

    /**
     * Codes "0" and "7004" both become "0" in the body and the event. Any other code, e.g. "7005",
     * clears the PIN-verified setting and leaves the body code as received. Success is returned in
     * both cases.
     */
    fun saveResponseData(body: PwdResponse): ApiResult<PwdResponse> {
        val profile = MyIDsApplication.userSession?.getProfile()
        val eventWrapper = PinEvent()
        eventWrapper.setResponseCode(body.getResponseCode())
        // "7004" is handled like "0"
        if (TextUtils.equals(eventWrapper.getResponseCode(), "0") || TextUtils.equals(eventWrapper.getResponseCode(), "7004")) {
            eventWrapper.setResponseCode("0")
            body.setResponseCode("0")
        } else
            MyIDsApplication.settings.setPinVerified(false)
        profile?.setPwdStatus(body.getPwdStatus())
        val pbAuthPageUrl = body.getPbAuthPageUrl()
        val resStatus = body.getResStatus()
        val registerStatus = body.getRegisterStatus()
        val mTLSGETU = body.getMtlsGetInterval()
        val mTLSBURL = body.getMtlsBaseUrl()
        val mTLSURL = body.getMtlsUrl()
        if (profile != null) {
            val logoff = body.getLogoff()
            // Logoff is true only when the field is present and TypeUtils.isTypeCode accepts it,
            // so a missing field stores false.
            profile.setLogoff(logoff != null && TypeUtils.isTypeCode(logoff!!))
        }

        val id = body.getId()
        val userId = body.getUserId()
        val docId = body.getDocId()
        val cardNo = body.getCardNo()
        val boaModel = MyIDsApplication.getBoaModel()
        // docId is passed for both the second and third arguments.
        boaModel?.update(id, docId, docId, userId, cardNo)
        if (!TextUtils.isEmpty(pbAuthPageUrl)) {
            // The converted value is stored both as the current and as the default auth page.
            val newAuthPageUrl = if (pbAuthPageUrl == null) null else TypeUtils.isTypeCode(pbAuthPageUrl)
            if (newAuthPageUrl != null && profile != null) {
                profile.setPbAuthPage(newAuthPageUrl!!)
            }
            if (newAuthPageUrl != null && profile != null) {
                profile.setPbAuthPageDefault(newAuthPageUrl!!)
            }
        }

        if (!TextUtils.isEmpty(mTLSGETU)) {
            // The value 1 is passed as parseIntOrDefault's fallback. The result is stored as both
            // the current and the default interval.
            val interval = TypeUtils.parseIntOrDefault(mTLSGETU!!, 1)
            if (interval != null && profile != null) {
                profile.setMtlsGetInterval(interval!!)
            }
            if (interval != null && profile != null) {
                profile.setMtlsGetIntervalDefault(interval!!)
            }
        }
        // An empty or missing resStatus leaves the profile's stored value unchanged.
        if (!TextUtils.isEmpty(resStatus) && profile != null) {
            profile.setResStatus(if (resStatus != null && TypeUtils.isTypeCode(resStatus!!)) true else false)
        }

        if (!TextUtils.isEmpty(registerStatus)) {
            val tempRegStatus = if (registerStatus == null) null else TypeUtils
                    .isTypeCode(registerStatus!!)
            if (tempRegStatus != null && profile != null) {
                profile.setRegisterStatus(tempRegStatus!!)
            }
            if (tempRegStatus != null && profile != null) {
                profile.setRegisterStatusDefault(tempRegStatus!!)
            }
        }
        // The base URL is cleared to "" when missing. The mTLS URL below is instead left unchanged
        // when missing.
        if (!TextUtils.isEmpty(mTLSBURL)) {
            if (profile != null) {
                profile.setMtlsBaseUrl(mTLSBURL!!)
            }
        } else {
            if (profile != null) {
                profile.setMtlsBaseUrl("")
            }

        }
        if (!TextUtils.isEmpty(mTLSURL) && mTLSURL != null && profile != null) {
            profile.setMtlsUrl(mTLSURL!!)
        }
        // A single save after all the setters persists every profile change made above.
        if (profile != null)
            profile.save()

        eventWrapper.setMessage(body.getMessage())
        return ApiResult.ApiResponseCompanion.success(body)
    }

    /**
     * Creating the service here means it exists before any getPwdAPI call.
     */
    init {
        apiService = ApiServiceFactory.createApiService()

    }
}
