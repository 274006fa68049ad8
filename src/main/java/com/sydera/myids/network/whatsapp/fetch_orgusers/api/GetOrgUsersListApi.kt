/*
 * Fetches an organization's user list through the service built by ApiServiceFactory and wraps the
 * outcome in ApiResult. The paged flag chooses between two endpoints that take different
 * arguments. The paged call sends page, limit and status, and the plain call sends filter instead.
 * Both calls send orgId, sessionToken, search, pageSize and sortOrder.
 */
package com.sydera.myids.network.whatsapp.fetch_orgusers.api

import orgusers.AccountsResponse
import orgusers.OrgUsersListRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging.Logger

class GetOrgUsersListApi {

    private val tag: String = "GetOrgUsersList"

    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    suspend fun getOrgUsers(params: OrgUsersListRequest): ApiResult<AccountsResponse> {
        return try {
            // Any value other than true, including null if the property is nullable, uses the
            // plain getOrgUsers call.
            val response = when (params.paged) {
                true -> apiService.getOrgUsersPaged(
                    params.orgId,
                    params.sessionToken,
                    params.search,
                    params.page,
                    params.limit,
                    params.status,
                    params.pageSize,
                    params.sortOrder
                )

                else -> apiService.getOrgUsers(
                    params.orgId,
                    params.sessionToken,
                    params.search,
                    params.pageSize,
                    params.sortOrder,
                    params.filter
                )
            }
            // Success needs exactly status 200, and any other code returns an error with the
            // reason phrase and no data.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            // Thrown exceptions, including the one from !! on a null body, are logged under tag
            // and returned as ERROR with the exception message.
            Logger.error(tag, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
