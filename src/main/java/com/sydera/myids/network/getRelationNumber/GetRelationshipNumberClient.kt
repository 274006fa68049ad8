/*
 * Asks the API for the relationship number, using the device number from settings and the SIP
 * username and domain from the session profile. It does this only when that profile has
 * relationship enabled and relationship number supported. A 200 response body is handed to a
 * RelationshipRecord for the current identity. Any other profile state uses the record's fallback
 * instead.
 */
package com.sydera.myids.network.getRelationNumber

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.RelationshipRecord
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class GetRelationshipNumberClient : GetRelationshipNumberApi {
    private val tag = "GetRelationshipNumberClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    override suspend fun getRelationShipNumber() {
        // A null session or profile leaves these values null, which skips the request below
        // without running the fallback.
        val accountId = MyIDsApplication.userSession?.getProfile()?.getSipUsername()
        val sipDomain = MyIDsApplication.userSession?.getProfile()?.getSipDomain()
        val realm = MyIDsApplication.settings.getDeviceNumber()

        try {
            // Both flags must be exactly true; a null session or profile makes the comparison
            // false and leads to the fallback branch.
            if (MyIDsApplication.userSession?.getProfile()?.isRelationshipEnabled() == true && MyIDsApplication.userSession?.getProfile()
                    ?.isRelationshipNumberSupported() == true
            ) {
                // No request is sent without complete account data
                if (accountId != null && sipDomain != null && realm != null) {

                    val response = apiService.getRelationshipNumber(
                        realm,
                        accountId,
                        sipDomain
                    )
                    // Only status 200 is handled; for example, a 204 is successful but falls
                    // through to the else branch.
                    if (response != null && response.isSuccessful && response.code() == 200) {

                        // A null body throws here, and the catch below logs it.
                        val relationShipNumberResponse: RelationshipNumberResponse =
                            response.body()!!
                        handleRelationshipNumberResponseAsEntities(
                            result = relationShipNumberResponse
                        )
                    } else {
                        val errorMessage = response?.message()
                        errorMessage?.let {
                            ApiResult.error<RelationshipNumberResponse>(it, null, null)
                        }
                    }
                }
            } else {

                //fall back funcionality here
                val relationshipRecord = RelationshipRecord()
                // The fallback record is keyed by the same device number used as the realm.
                relationshipRecord.deviceNum = MyIDsApplication.settings.getDeviceNumber()
                relationshipRecord.fallBackToOldModel2()
            }

        } catch (e: Exception) {
            // Exceptions from the request or from response handling are logged under this client's
            // tag.
            Logger2.error(tag, "Error: ${e.message}")
            ApiResult<RelationshipNumberResponse>(ApiResult.ResultStatus.ERROR, null, e.message)
        }

    }

    /**
     * Builds a record for the current device number and hands it the response only when a current
     * identity exists; the response is returned as success either way.
     */
    private fun handleRelationshipNumberResponseAsEntities(
        result: RelationshipNumberResponse
    ): ApiResult<RelationshipNumberResponse> {
        val relationshipRecord = RelationshipRecord()
        relationshipRecord.deviceNum = MyIDsApplication.settings.getDeviceNumber()

        val account = MyIDsApplication.currentIdentity

        if (account != null) {
            relationshipRecord.handleRelationNumbersResponse(result, account)
        }
        return ApiResult.success(result)
    }

}
