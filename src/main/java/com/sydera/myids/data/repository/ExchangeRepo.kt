package com.sydera.myids.data.repository

import app.contacts2.model.Contact
import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody
import resource.Resource
import retrofit2.Response

/** The directory (GAL) of the Exchange server: contact search and profile pictures. */
interface ExchangeRepo {
    suspend fun searchContact(searchKey: String?): Resource<List<Contact>>?

    suspend fun fetchProfilePicture(contactID: String?): ApiResult<Response<ResponseBody>>?
}
