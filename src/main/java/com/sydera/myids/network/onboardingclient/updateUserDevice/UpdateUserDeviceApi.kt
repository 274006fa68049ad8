/*
 * Contract for a suspending token update that returns the server response wrapped in ApiResult.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice

import com.sydera.myids.network.ApiResult
import devicemodel.UpdateUserDeviceResponse

interface UpdateUserDeviceApi {

    suspend fun updateToken(
    ) : ApiResult<UpdateUserDeviceResponse>
}
