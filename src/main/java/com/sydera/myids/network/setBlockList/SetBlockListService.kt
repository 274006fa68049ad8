package com.sydera.myids.network.setBlockList

import com.sydera.myids.network.ApiResult

/**
 * Blocks or unblocks a sender for an identity.
 */
interface SetBlockListService {
    suspend fun setBlockListAPI(
        number: String?, sipPWD: String?, devNumber: String, blockStaus: String,
        senderName: String?, identityID: Long, listOfBlockedNumbers: ArrayList<String>?
    ): ApiResult<BlockListResponseData>
}
