package com.sydera.myids.network.onboardingclient.evaluateOrgID

import evaluateorg.EvaluateOrgIdResponse
import com.sydera.myids.network.ApiResult

/**
 * Reads the settings of the organisation a market code or org id names.
 */
interface EvaluateOrgIdService {
    suspend fun evaluateOrgId(marketCode: String?, orgId: String?, ip: String, fromGetIdentity: Boolean): ApiResult<EvaluateOrgIdResponse>
}
