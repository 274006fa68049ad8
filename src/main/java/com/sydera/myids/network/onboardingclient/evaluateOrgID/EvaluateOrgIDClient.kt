/*
 * Asks the backend to evaluate an organization ID or market code, then writes the returned
 * organization settings into the session's user profile. evaluateOrgId builds and sends the
 * request. On HTTP 200 it passes the body to applyEvaluateOrgIdResponse before it checks the
 * body's response code. applyEvaluateOrgIdResponse copies GDPR, EULA, organization, OTP and plan
 * values onto the given profile, then walks Identity rows so each relation is synced. Every step
 * reads or writes the application-wide MyIDsApplication.userSession, so that session needs a user
 * profile before evaluateOrgId is called.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.JsonArray
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.TypeUtils
import com.sydera.myids.network.sync_relation.SyncRelationManager
import logging2.Logger2
import evaluateorg.EvaluateOrgIdRequest
import evaluateorg.EvaluateOrgIdResponse
import evaluateorg.PlanItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class EvaluateOrgIDClient : EvaluateOrgIdService {

    val TAG = "EvaluateOrgIDClient"
    /**
     * Key for a plan's name inside each object of the plan-details JSON array.
     */
    private val PLAN_NAME = "name"
    /**
     * Key for a plan's countries. Its value is either an array of country strings or an empty
     * string when the plan lists none.
     */
    private val PLAN_COUNTRIES = "countries"

    private fun refreshRelationshipNumbers() {
        GetRelationshipNumberWorker.enqueueWork()
    }

    private fun notifyHomeRefresh() {
        AppUtils.refreshHome()
    }

    /**
     * Runs only for the build flavor whose isGood is true. It turns the response plans into a JSON
     * array string and stores it as the profile's plan details.
     */
    private fun storePlanDetails(evaluateOrgIDResponse: EvaluateOrgIdResponse) {
        if (MyIDsApplication.userSession?.getBuildFlavor()?.isGood == true) {
            try {
                val jsonArray = JSONArray()
                // If the response has no plan details or no plan list, this throws. The catch
                // below then logs the error and stores nothing.
                val list: java.util.ArrayList<PlanItem> = evaluateOrgIDResponse.getPlanDetails()?.getPlans()!!
                // Every plan entry is stored
                for (i in 0..<list.size) {
                    // A plan with a null name also throws here. The whole call then ends in the
                    // catch, so none of the plans are stored.
                    val planName: String = evaluateOrgIDResponse.getPlanDetails()?.getPlans()?.get(i)?.getName()!!
                    val planObject = JSONObject()
                    if (!TextUtils.isEmpty(planName)) {
                        planObject.put(PLAN_NAME, planName)
                    }
                    val planCountriesString = evaluateOrgIDResponse.getPlanDetails()?.getPlans()?.get(i)?.getCountries()
                    if (!TextUtils.isEmpty(planCountriesString)) {
                        // Countries arrive as one pipe-separated string. For example, "US|CA"
                        // becomes the elements "US" and "CA".
                        val formattedCountries = planCountriesString?.split("|")?.toTypedArray()
                        val jsonArrayCountries = JsonArray()
                        for (country in formattedCountries!!) {
                            jsonArrayCountries.add(country)
                        }
                        if (jsonArrayCountries.size() > 0) {
                            planObject.put(PLAN_COUNTRIES, jsonArrayCountries)
                        } else {
                            planObject.put(PLAN_COUNTRIES, "")
                        }
                    } else {
                        planObject.put(PLAN_COUNTRIES, "")
                    }
                    jsonArray.put(planObject)
                }
                // With no plans the loop does nothing, and the previously stored plan
                // details are kept rather than cleared.
                if (jsonArray.length() > 0) {
                    MyIDsApplication.userSession?.getUserProfile()?.setPlanDetails(jsonArray.toString())
                }
                Logger2.info(TAG, "planName $jsonArray")
            } catch (e: java.lang.Exception) {
                Logger2.error(TAG, "planName : Exception 2 ${e.message}")
            }
        }
    }

    /**
     * Returns success only for HTTP 200 with a body response code of "0". Every other outcome
     * becomes an error result, including thrown exceptions.
     */
    override suspend fun evaluateOrgId(
        marketCode: String?,
        orgId: String?,
        ip: String,
        fromGetIdentity: Boolean
    ): ApiResult<EvaluateOrgIdResponse> {
        val evaluateOrgIdRequest = EvaluateOrgIdRequest()
        // The IP is written to the profile before the request is sent, so it stays stored even
        // when the call fails.
        MyIDsApplication.userSession!!.getUserProfile()!!.setIpAddress(ip)
        val globalSettings = MyIDsApplication.userSession?.getUserProfile()
        // A non-empty market code takes precedence. The org ID is sent only when the market code
        // is null or empty. Both are uppercased with the default locale.
        if (!TextUtils.isEmpty(marketCode)) {
            evaluateOrgIdRequest.setMarketCode(marketCode!!.uppercase(Locale.getDefault()))
        } else {
            evaluateOrgIdRequest.setOrgId(orgId?.uppercase(Locale.getDefault()))
        }
        if (MyIDsApplication.userSession?.getBuildFlavor()?.isGood == true) {
            evaluateOrgIdRequest.setAppName("androidmyIDs")
            evaluateOrgIdRequest.setAppPackage("com.sydera.moviusgood")
        }
        return try {
            val response = ApiServiceFactory.getApiService()?.evaluateOrgId(evaluateOrgIdRequest)
            // Only an exact 200 counts. Other successful codes, such as 204, fall to the error
            // branch.
            if (response != null && response.isSuccessful && response.code() == 200) {
                // Settings are applied before the response code is checked, so the profile is
                // updated even when the body reports a non-zero code.
                globalSettings?.let {
                    applyEvaluateOrgIdResponse(response.body()!!, it, ip)
                }
                // equals on a nullable String gives false for a null code, so a missing code is
                // treated as an error.
                if (response.body()?.getResponseCode().equals("0")) {
                    if (fromGetIdentity) {
                        // The relationship-number worker is queued only for lookups flagged as
                        // coming from get-identity, and only on success.
                        refreshRelationshipNumbers()
                    }
                    ApiResult.ApiResponseCompanion.success(
                        response.body()!!
                    )
                } else {
                    ApiResult.ApiResponseCompanion.error(
                        response.body()?.getResponseCode()!!,
                        null, null
                    )
                }
            } else {
                // For a failed or non-200 response, the HTTP status message becomes the error
                // text.
                ApiResult.ApiResponseCompanion.error(response?.message()!!, null, null)
            }
        } catch (e: Exception) {
            // An exception without a message produces an empty error string.
            ApiResult.ApiResponseCompanion.error(e.message ?: "", null, e)
        }
    }

    /**
     * Writes the response values onto globalSettings. Relations are synced at the end whether or
     * not the organization block below runs.
     */
    fun applyEvaluateOrgIdResponse(
        evaluateOrgIDResponse: EvaluateOrgIdResponse,
        globalSettings: UserProfile2,
        ip: String?
    ) {
        val commsCountryId: String? = evaluateOrgIDResponse.getCommsCountryId()
        val commsRegionId: String? = evaluateOrgIDResponse.getCommsRegionId()
        val gdprCompliantStatus: Boolean = evaluateOrgIDResponse.isGdprCompliant()
        Logger2.debug(TAG, " GDPR gdpr Compliant Status ==$gdprCompliantStatus")
        globalSettings.setGdprCompliant(gdprCompliantStatus)
        val isEULAStatus: Boolean = evaluateOrgIDResponse.isEulaRequired()

        /** Set EULA **/
        if (globalSettings.isEulaAccepted()) {
            globalSettings.setEulaRequired(false)
        } else {
            globalSettings.setEulaRequired(isEULAStatus)
        }
        Logger2.debug(TAG, "EULA ... :$isEULAStatus")

        try {
            val orgnizationId: String? = evaluateOrgIDResponse.getOrganizationId()
            if (!TextUtils.isEmpty(orgnizationId)) {
                globalSettings.setOrganizationId(orgnizationId!!)
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "orgnizationId not found")
        }
        val orgId: String? = evaluateOrgIDResponse.getOrgId()
        val isEditingAllowed: Boolean = evaluateOrgIDResponse.isEditingAllowed()
        val isAlertReferenceEnabled: Boolean = evaluateOrgIDResponse.isAlertReferenceEnabled()
        val isDccUpdatedStatus: Boolean = evaluateOrgIDResponse.isDccUpdated()
        val disableFcmTopicSubscription: String? = evaluateOrgIDResponse.getOrganization()?.getDisableFcmTopicSubscription()
        val zendeskIdentifierKey: String? = evaluateOrgIDResponse.getOrganization()?.getZendeskIdentifierKey()
        // A null or empty value is stored as an empty string rather than null.
        globalSettings.setDisableFcmTopicSubscription(if (TextUtils.isEmpty(disableFcmTopicSubscription)) "" else disableFcmTopicSubscription)
        val identityData: String? = MyIDsApplication.userSession?.getUserProfile()?.getIdentityData()
        if (identityData != null && AppUtils.isValid(identityData)) {
            // The home refresh is posted to the main looper, so it runs on the main thread
            // whatever thread this method is called from.
            Handler(Looper.getMainLooper()).post {
                notifyHomeRefresh()
            }
        }
        if (!TextUtils.isEmpty(zendeskIdentifierKey) && zendeskIdentifierKey != null) {
            globalSettings.setZendeskIdentifierKey(zendeskIdentifierKey)
        }
        globalSettings.setOrgPreferences(evaluateOrgIDResponse.getOrgPreferences())
        // The block runs when the country ID is present or the region ID is missing. Only a
        // response with an empty country ID and a non-empty region ID skips it.
        if (!TextUtils.isEmpty(commsCountryId) || TextUtils.isEmpty(commsRegionId)) {
            MyIDsApplication.userSession!!.userProfile!!
                .setCountryTypeCode(commsCountryId?.let { TypeUtils.isTypeCode(it) } == true)
            MyIDsApplication.userSession!!.userProfile!!
                .setRegionTypeCode(commsRegionId?.let { TypeUtils.isTypeCode(commsRegionId) } == true)
            globalSettings.setOrgIpAddress(ip)
            globalSettings.orgId = orgId

            // User accepted info should remain intact in case of an existing user
            if (!globalSettings.isAlertReferenceAccepted() || !globalSettings.isExistingUser()) {
                if (MyIDsApplication.userSession
                        ?.getBuildFlavor()?.isOrgSettingsEnabled() == true && !globalSettings.isExistingUser()
                ) {
                    globalSettings.setAlertReferenceEnabled(isAlertReferenceEnabled)
                }
            }
            // The DCC flag is set for new users and for existing users who have not accepted the
            // DCC update, but only when the flavor enables org settings.
            if (!globalSettings.isDccUpdateAccepted() || !globalSettings.isExistingUser()) {
                if (MyIDsApplication.userSession?.getBuildFlavor()?.isOrgSettingsEnabled() == true) {
                    globalSettings.setDccUpdated(isDccUpdatedStatus)
                }
            }
            globalSettings.setEditingAllowed(isEditingAllowed)

            val isIVROtpEnabled: Boolean = evaluateOrgIDResponse.isIvrOtpEnabled()
            val countDownTimerForOtp: Int = evaluateOrgIDResponse.getOtpCountDownTimer()
            globalSettings.setIvrOtpEnabled(isIVROtpEnabled)
            Logger2.verbose(TAG, "isIVROtpEnabled : $isIVROtpEnabled")

            globalSettings.setOtpCountDownTimer(countDownTimerForOtp)
            Logger2.verbose(TAG, "countDownTimerForOtp : $countDownTimerForOtp")

            // Store plan details
            storePlanDetails(evaluateOrgIDResponse)

            if (evaluateOrgIDResponse.getOrganization() != null) {
                // The organization data is passed on before applyOrgSettings runs.
                BackProcessorService.updateFromOrganization(evaluateOrgIDResponse.getOrganization()!!, globalSettings)
            }
            globalSettings.applyOrgSettings()
        }
        // Identity is read like a cursor. get() loads the first row and reports whether one
        // exists, and next() advances to the next row.
        val relationCursor = Identity()
        try {
            var hasRow = relationCursor.get()
            while (hasRow) {
                SyncRelationManager.syncRelation(relationCursor)
                hasRow = relationCursor.next()
            }
        } catch (e: Exception) {
            // Any failure while syncing stops the loop. Relations that were already synced keep
            // their result.
            Logger2.error(TAG, "${TAG}exception : ${e.message}")
        } finally {
            // The Identity cursor is closed in finally, so it is released even when syncing
            // throws.
            relationCursor.close()
        }

    }

}
