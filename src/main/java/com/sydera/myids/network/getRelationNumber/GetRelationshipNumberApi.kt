package com.sydera.myids.network.getRelationNumber

import com.sydera.myids.network.ApiResult

/**
 * Reads the relationship numbers of the account and stores them.
 */
interface GetRelationshipNumberApi {
    suspend fun getRelationShipNumber()
}
