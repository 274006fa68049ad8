package com.sydera.myids.network.getAllowAni

import allowani.AllowAniResponse
import com.sydera.myids.network.ApiResult

/**
 * Reads whether an identity shows its number to callees.
 */
interface GetAllowAniService {
    suspend fun getAllowAni(sipPassword: String?, identity: String?): ApiResult<AllowAniResponse>
}
