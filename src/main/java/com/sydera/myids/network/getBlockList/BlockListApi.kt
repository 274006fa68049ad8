/*
 * Suspend contract; its request and response types declare no properties.
 */
package com.sydera.myids.network.getBlockList

import com.sydera.myids.network.ApiResult

interface BlockListApi {

    suspend fun getBlockList(requestModel: BlockListRequest): ApiResult<BlockListResponse>
}
