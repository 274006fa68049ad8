/*
 * Suspend contract that takes a DeleteBroadcastCallExtNumberRequest and wraps the parsed answer in
 * an ApiResult for the caller to check.
 */
package com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model

import com.sydera.myids.network.ApiResult

/**
 * Deletes a broadcast-call extension number.
 */
interface DeleteBroadcastCallExtNumberApi {
    suspend fun deleteBroadCastCallExtNo(request: DeleteBroadcastCallExtNumberRequest): ApiResult<DeleteBroadcastCallExtNumberResponse>
}
