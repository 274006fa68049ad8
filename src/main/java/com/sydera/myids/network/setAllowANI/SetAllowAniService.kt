package com.sydera.myids.network.setAllowANI

import com.sydera.myids.network.ApiResult

/**
 * Sets whether an identity shows its number to callees.
 */
interface SetAllowAniService {
    suspend fun setAllowAni(value: String, identity: String, sipPassword: String): ApiResult<SetAllowAniResponse>
}
