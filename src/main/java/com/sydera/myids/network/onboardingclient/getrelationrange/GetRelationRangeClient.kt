/*
 * Fetches a relation range for the signed-in user and applies it to the current identity.
 * getRelationshipRange builds the request from the session's account, phone and device and the
 * current identity number, calls the service, and on a 200 reply hands the body to fillIdentity.
 * fillIdentity copies the range fields onto the identity, passes it to BackProcessorService and
 * saves it through GetIdentityClient. Non-200 replies and exceptions become error results and
 * leave the identity untouched.
 */
package com.sydera.myids.network.onboardingclient.getrelationrange

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.client.GetIdentityClient
import com.sydera.myids.networkframework.service.BackProcessorService
import logging.Logger
import relationrange.RelationRangeRequest
import relationrange.RelationRangeResponse

class GetRelationRangeClient {
    val TAG = "GetRelationRangeClient"
    suspend fun getRelationshipRange(): ApiResult<RelationRangeResponse> {

        // Every field is read null-safely, so with no session or profile the request is still sent
        // with those fields left null.
        val userProfile = MyIDsApplication.userSession?.userProfile
        val request = RelationRangeRequest()
        request.accountId = userProfile?.accountId
        request.phoneNumber = MyIDsApplication.userSession?.userProfile?.phoneNumber
        request.deviceId = MyIDsApplication.userSession?.profile?.deviceId
        val identity = MyIDsApplication.currentIdentity
        Logger.info(TAG, "identity.number${identity?.number}")
        request.identityNumber = identity?.number
        return try {
            val response = ApiServiceFactory.createApiService().getRelationRange(request)
            if (response.isSuccessful && response.code() == 200)
                fillIdentity(response.body(), identity)
            else
                ApiResult.error(response.message(), null, null)
        } catch (e: Exception) {
            ApiResult.error("unable to process request", null, e)
        }
    }

    /**
     * Updates the current identity in place, or a new Identity when none exists.
     */
    fun fillIdentity(
        response: RelationRangeResponse?,
        midentity: Identity?
    ): ApiResult<RelationRangeResponse> {
        var id = midentity
        if (id == null) id = Identity()
        // The range is applied only when the status code begins with "0". Any other code leaves
        // the identity unchanged, yet the method still returns success.
        if (response != null && response.statusCode.startsWith("0")) {
            id.fullIndicator = response.fullIndicator!!.toLong()
            id.reservedCount = response.reservedCount!!.toInt()
            id.rangeStart = response.rangeStart!!.toLong()
            id.rangeEnd = response.rangeEnd!!.toLong()
            // The water marks are optional; when either is absent, the identity keeps its previous
            // value.
            if (response.lowWaterMark != null)
                id.lowWaterMark = response.lowWaterMark!!.toInt()
            if (response.highWaterMark != null)
                id.highWaterMark = response.highWaterMark!!.toInt()

            // Applying a range also switches call recording off if it was on.
            if (MyIDsApplication.userSession?.userProfile?.callRecording == true)
                MyIDsApplication.userSession?.userProfile?.updateCallRecording(false)

            BackProcessorService.processIdentity(id)
            GetIdentityClient.saveIdentity(id, TAG)
        }
        return ApiResult.success(response!!)
    }
}
