package com.sydera.myids.network.getGuest

import guest.GuestData
import com.sydera.myids.network.ApiResult

/**
 * Reads the guest number behind a relationship number.
 */
interface GetGuestApi {
    suspend fun getGuest(deviceNumber: String?, sipPassword: String?, relationship: String?): ApiResult<GuestData>
}
