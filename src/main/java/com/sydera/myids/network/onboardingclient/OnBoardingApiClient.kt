/*
 * Sends a verification request for a market and user, and on success copies the returned settings
 * into the user profile and app-wide settings. verifyInfo builds the host from the market prefix
 * and stores market, host and credentials on the profile. It then calls the service and, when the
 * body status is "0", passes the body to applyVerifyInfo before returning success. applyVerifyInfo
 * writes OTP, GDPR, EULA, organization, currency, call and message settings, saving the profile
 * several times. It then walks the Identity cursor and adds each identity as a contact. Failures
 * of the call and of its processing come back as ApiResult errors.
 */
package com.sydera.myids.network.onboardingclient

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.AppUtils2
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils
import java.util.Locale
import logging2.Logger2
import apimodel.RequestParams
import apimodel.VerifyInfoResponse
import urlbuilder.UrlBuilder

class OnBoardingApiClient {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    val TAG = "OnBoardingAPIClient"

    /**
     * Called from verifyInfo only after a status "0" response. Fields read with !! throw when the
     * response lacks userInfo or those values, and verifyInfo's inner catch turns that into an
     * error result.
     */
    fun applyVerifyInfo(verifyInfoResponse: VerifyInfoResponse, globalSettings: UserProfile2) {
        val userName = verifyInfoResponse.getUserInfo()?.getUserName()
        val password = verifyInfoResponse.getUserInfo()?.getPassword()
        globalSettings.setEmailOTPEnabled(verifyInfoResponse.getEmailOTPEnabled())
        Logger2.info(TAG,"emailOTPEnabled 2 " + globalSettings.getEmailOTPEnabled())
        globalSettings.setCallSettingsDataOnly(verifyInfoResponse.getCallSettingsDataOnly())
        Logger2.info(TAG,"callSettingsDataOnly  " + globalSettings.getCallSettingsDataOnly())
        // The stored user id is replaced only when the response carries a non-empty one, so an
        // earlier id otherwise stays.
        if (!StringUtils.isEmptyOrNullString(verifyInfoResponse.getUserId())) {
            MyIDsApplication.settings.setUserId(verifyInfoResponse.getUserId())
        }
        // The match ignores case, so "GetOTP" also stores the OTP target. Email and mobile are set
        // only when non-null, so earlier values persist.
        if (verifyInfoResponse.getNextStep().equals(RESP_NSTEP_OTP, ignoreCase = true)) {
            globalSettings.setOtpTarget(verifyInfoResponse.getOtpTarget())

            verifyInfoResponse.getOtpEmail()?.let { globalSettings.setOtpEmail(it) }
            verifyInfoResponse.getOtpMobile()?.let { globalSettings.setOtpMobile(it) }
        }
        val gdprComp = verifyInfoResponse.getUserInfo()?.getGdprCompliant()
        Logger2.debug(TAG, " GDPR gdpr Compliant Status ==" + gdprComp)
        globalSettings.setGdprCompliant(gdprComp!!)
        globalSettings.save()
        val eula = verifyInfoResponse.getUserInfo()?.getEula()

        // Once the EULA has been accepted it is never shown again, whatever the response says;
        // otherwise the response's eula flag decides.
        if (globalSettings.isEulaAccepted()) {
            globalSettings.setShowEula(false)
        } else {
            globalSettings.setShowEula(eula!!)
        }
        Logger2.info(TAG,"EULA ... :$eula")
            // The organization id is saved only when non-empty, and any exception while reading it
            // is logged so the remaining settings are still applied.
            try {
                val orgId = verifyInfoResponse.getUserInfo()?.getOrganizationId()
                if (!TextUtils.isEmpty(orgId)) {
                    globalSettings.setOrganizationId(orgId)
                    globalSettings.save()
                }
            } catch (e: Exception) {
                Logger2.debug(TAG, "orgnizationId not found")
            }
        val orgName = verifyInfoResponse.getUserInfo()?.getOrganizationName()
        val isUBS = verifyInfoResponse.getUserInfo()?.getIsUBS()
        val isCallSettingsEnabled = verifyInfoResponse.getUserInfo()?.getIsCallSettingsEnabled()
        val isCallSettingsDataOnly = verifyInfoResponse.getUserInfo()?.getIsCallSettingsDataOnly()
        val currencyCode = verifyInfoResponse.getUserInfo()?.getCurrencyInfo()?.getCurrencyCode()
        val currencySymbol = verifyInfoResponse.getUserInfo()?.getCurrencyInfo()?.getCurrencySymbol()
        globalSettings.setAccountType(verifyInfoResponse.getAccountType())
        ("").let {
            if (TextUtils.isEmpty(currencyCode)) {
                globalSettings.setCurrencyCode(it)
            } else {
                globalSettings.setCurrencyCode(currencyCode)
            }
        }
        // refreshUserState is posted to the main looper, so it runs later on the main thread
        // rather than inside this call.
        if (MyIDsApplication.userSession?.userProfile?.getAccountState()?.let { AppUtils.needsRefresh(it) } == true) {
            Handler(Looper.getMainLooper()).post {
                AppUtils2.refreshUserState()
            }
        }

        if (!TextUtils.isEmpty(currencySymbol)) {
            currencySymbol?.let { globalSettings.setCurrencySymbol(it) }
        }

        globalSettings.setServiceEnabled(verifyInfoResponse.getUserInfo()?.getIsServiceEnabled()!!)
        val bypassUrlShortner = verifyInfoResponse.getMessageSettings()?.getBypassUrlShortner()
        val hasOneTimePin = verifyInfoResponse.getMessageSettings()?.getHasOneTimePin()
        val footterMsg = verifyInfoResponse.getMessageSettings()?.getFooterMsg()
        val footerNonMNOMsg = verifyInfoResponse.getMessageSettings()?.getFooterNonMNOMsg()
        // The network manager call is skipped when getNetworkManager returns null.
        MyIDsApplication.getNetworkManager()?.updateMessageSettings(bypassUrlShortner, footterMsg, footterMsg, hasOneTimePin, footerNonMNOMsg)

        // Credential type-code flags and the remaining user settings are written only when both
        // username and password are non-empty.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            if (userName != null) {
                MyIDsApplication.settings.setUserNameTypeCode(TypeUtils.isTypeCode(userName))
            } else MyIDsApplication.settings.setUserNameTypeCode(false)
            if (password != null) {
                MyIDsApplication.settings.setPasswordTypeCode(TypeUtils.isTypeCode(password))
            } else
                MyIDsApplication.settings.setPasswordTypeCode(false)
            globalSettings.setOrganizationName(orgName)
            // Taken together, the two checks write call-settings-enabled only when the build
            // flavor enables org settings and the profile is not admin-managed.
            if (!globalSettings.hasCallSettingsEnabledPreference() || !globalSettings.isAdminManaged()) {
                if (MyIDsApplication.userSession?.buildFlavor?.isOrgSettingsEnabled() == true && !globalSettings.isAdminManaged()) {
                    globalSettings.setCallSettingsEnabled(isCallSettingsEnabled!!)
                }
            }
            // A data-only preference already stored on an admin-managed profile is kept. Otherwise
            // the response value is written when the flavor enables org settings.
            if (!globalSettings.hasDataOnlyCallSettingsPreference() || !globalSettings.isAdminManaged()) {
                if (MyIDsApplication.userSession?.buildFlavor?.isOrgSettingsEnabled() == true) {
                    globalSettings.setDataOnlyCallSettings(isCallSettingsDataOnly!!)
                }
            }

            globalSettings.setUbs(isUBS!!)

            val isIVROtpEnabled = verifyInfoResponse.getUserInfo()?.getIsIVROtpEnabled() as Boolean
            // The timer defaults to 60 and is replaced by the server value only when IVR OTP is
            // enabled. For example, with isIVROtpEnabled false, 60 is stored.
            var countDownTimerForOtp = 60
            if(isIVROtpEnabled) {
                countDownTimerForOtp = verifyInfoResponse.getUserInfo()?.getCountDownTimerForOtp()!!
            }
            globalSettings.setIVROtpEnabled(isIVROtpEnabled)
            Logger2.info(TAG, "isIVROtpEnabled : $isIVROtpEnabled")
            countDownTimerForOtp.let { globalSettings.setCountDownTimerForOtp(it) }
            Logger2.info(TAG, "countDownTimerForOtp : $countDownTimerForOtp")

            // Currency info also goes to BackProcessorService.updateSettings before the final
            // save.
            verifyInfoResponse.getUserInfo()?.getCurrencyInfo()?.let { BackProcessorService.updateSettings(it, globalSettings) }
            globalSettings.save()
        }

        // Identity is used as a cursor: get() reports whether a first row exists and next()
        // advances. An exception ends the loop and is logged, and close in finally releases the
        // cursor either way.
        val identities = Identity()

        try {
            var hasIdentity = identities.get()
            while (hasIdentity) {
                ContactsUtil.addMyIDsContact(identities)
                hasIdentity = identities.next()
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "exception : " + e.message)
        } finally {
            identities.close()
        }
    }

    /**
     * Saves the market, host and credentials on the profile, sends the request and maps the
     * response to an ApiResult.
     */
    suspend fun verifyInfo(
        marketCode: String,
        username: String?,
        password: String?,
    ): ApiResult<VerifyInfoResponse> {
        val globalSettings = MyIDsApplication.userSession?.userProfile
        var hostUrl: String = ""
        hostUrl = AppUtils.getMarketPrefix(marketCode) + ".service.example"
        globalSettings?.setMarketCode(marketCode)
        val SMSREPORT_MARKETNAME: String = "SMSREPORT"
        // The SMSREPORT market, matched after upper-casing, forces RDV SMS on, data-only mode off
        // and secure connections on.
        if ((marketCode.uppercase(Locale.getDefault()) == SMSREPORT_MARKETNAME)) {
            val isRdvSMSEnabled = true
            globalSettings?.setRdvSmsEnabled(isRdvSMSEnabled)
            val callSettingsDataOnly = false
            globalSettings?.setDataOnlyMode(callSettingsDataOnly)
            val usesSecureConnections = true
            globalSettings?.setUsesSecureConnections(usesSecureConnections)
            globalSettings?.save()
        }
        val urlString = UrlBuilder()
        urlString.host(hostUrl)
        // When the profile already has a servedFrom value, the request carries it instead of
        // username, password and market code.
        val servedFrom: String? = globalSettings?.getServedFrom()
        globalSettings?.setHostUrl(hostUrl)
        globalSettings?.setMarketCode(marketCode)
        val client = ApiServiceFactory.createService(secure = true)
        val requestBody = RequestParams()
        requestBody.setRequestType("DataOnly")
        if (!TextUtils.isEmpty(servedFrom)) {
            requestBody.setServedFrom(servedFrom)
        } else {
            requestBody.setUsername(username)
            requestBody.setPassword(password)
            requestBody.setMarketCode(marketCode)
        }
        requestBody.setAppData(globalSettings?.getAppData())
        // The credentials are saved on the profile before the call, so they remain even when
        // verification fails.
        globalSettings?.setEmail(username)
        globalSettings?.setUserEmail(username)
        globalSettings?.setPassword(password)
        globalSettings?.save()
        return try {
            val response = client.verifyInfo(
                requestBody.getAppData(),
                requestBody.getServedFrom(),
                requestBody.getUsername(),
                requestBody.getPassword(),
                requestBody.getMarketCode(),
                requestBody.getRequestType()
            )
            try {
                // Success needs HTTP 200 and a body status of "0". A different status is returned
                // as the error message. A missing body or status throws at !! and becomes "unable
                // to process request".
                if (response.isSuccessful && response.code() == 200) {
                    if (response.body()?.getStatus().equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        // If userProfile is null, applyVerifyInfo is skipped but success is still
                        // returned.
                        globalSettings?.let { applyVerifyInfo(response.body()!!, it) }
                        ApiResult.ApiResponseCompanion.success(response.body()!!)
                    } else {
                        ApiResult.ApiResponseCompanion.error(
                            response.body()?.getStatus()!!,
                            null,
                            null
                        )
                    }
                } else {
                    // Non-200 responses report the HTTP status message.
                    ApiResult.ApiResponseCompanion.error(response.message(), null, null)
                }
            } catch (ex: Exception) {
                ApiResult.ApiResponseCompanion.error("unable to process request", null, ex)
            }
        } catch (ex: Exception) {
            // This catches failures of the service call itself, such as network errors.
            ApiResult.ApiResponseCompanion.error("unable to process request", null, ex)
        }
    }

    companion object {
        /**
         * applyVerifyInfo compares the response's next step to this value, ignoring case.
         */
        val RESP_NSTEP_OTP = "getotp"
    }
}
