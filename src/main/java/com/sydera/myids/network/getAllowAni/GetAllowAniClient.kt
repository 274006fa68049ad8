/*
 * Asks the API whether caller ID may be shown for an identity and applies the answer locally.
 * getAllowAni sends the stored device number with the given password and identity. Before success
 * is returned, saveAllowAniResponse sets the matching identity's block flag and posts an
 * AllowAniState on the default EventBus. Any exception on that path becomes an error result.
 */
package com.sydera.myids.network.getAllowAni

import allowani.AllowAniRequest
import allowani.AllowAniResponse
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import app.events.AllowAniState
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

class GetAllowAniClient : GetAllowAniService {

    private val TAG = "GetAllowAniClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()


    override suspend fun getAllowAni(sipPassword: String?, identity: String?): ApiResult<AllowAniResponse> {
        try {

            val ani = MyIDsApplication.settings.getDeviceNumber()

            val request = AllowAniRequest(ani, sipPassword, identity)

            val result = apiService.getAllowAni(request)
            saveAllowAniResponse(result, identity)
            return ApiResult.ApiResponseCompanion.success(result)

        } catch (e: Exception) {
            Logger2.e(TAG, e.message)
            e.printStackTrace()

            return ApiResult.ApiResponseCompanion.error("", null, e)
        }
    }


    private fun saveAllowAniResponse(response: AllowAniResponse?, identity: String?) {
        val state = AllowAniState()
        // A null response, code or allowAni value throws here, so getAllowAni's catch returns an
        // error and no state is posted.
        state.setCode(response?.getCode()!!)
        state.setMessage(response.getMessage())
        state.setAllowAni(response.getAllowAni()!!)

        // Update the block identity
        val identityRecord: Identity = Identity()
        if (identityRecord.query("number=?", arrayOf<String?>(identity), null)) {
            identityRecord.close()
            // The block flag is the inverse of the answer: allowAni true stores blockCallerId
            // false.
            identityRecord.blockCallerId = !state.isAllowAni()
            identityRecord.save(identityRecord.rowId)
        }
        identityRecord.close()
        EventBus.getDefault().post(state)

    }
}
