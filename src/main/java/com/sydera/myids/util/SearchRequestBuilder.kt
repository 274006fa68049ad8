/*
 * Builds the JSON body of a directory search request and wraps it as a UTF-8 StringEntity. It sets
 * the account, search key, result limit and contact flag, and lists the fields to return under
 * UserShape. Any exception while building is logged and turns into a null result.
 */
package com.sydera.myids.util

import org.apache.http.entity.StringEntity
import com.sydera.myids.data.repository.ExchangeRepoImpl
import logging2.Logger2
import session.SessionHolder
import org.json.JSONArray
import org.json.JSONObject

object SearchRequestBuilder {

    /**
     * Log lines carry ExchangeRepoImpl's simple class name, not this object's.
     */
    private val logTag = ExchangeRepoImpl::class.java.simpleName

    /**
     * Composes a search request for the given search text
     *
     * @return StringEntity, containing data to search, or null if the JSON could not be built
     */
    fun buildSearchRequest2(searchText: String?): StringEntity? {
        Logger2.i(logTag, "buildSearchRequest() :: Building GD request ")
        val json = JSONObject()
        var searchRequest: StringEntity? = null

        try {
            // With no current identity the value is null, and org.json's put with a null value
            // removes the key, so Account is left out.
            json.put("Account", SessionHolder.getCurrentIdentity()?.exchangeUser)
            json.put("SearchKey", searchText)
            // The number of results is capped at 100.
            json.put("MaxNumber", 100)
            json.put("SearchContacts", false)

            val fields = ArrayList<String>()
            fields.add("DisplayName")
            fields.add("EmailAddress")
            fields.add("BusinessPhone")
            fields.add("PhoneNumbers")
            fields.add("GivenName")
            fields.add("Surname")
            fields.add("Surname")
            fields.add("JobTitle")
            fields.add("CompanyName")
            fields.add("Department")
            fields.add("Photo")

            // The field list is serialized as a JSON array in insertion order.
            json.put("UserShape", JSONArray(fields))
            searchRequest = StringEntity(json.toString(), "UTF-8")
            Logger2.i(logTag, "buildSearchRequest() :: Sending JSON: $json")
        } catch (e: Exception) {
            Logger2.e(logTag, "buildSearchRequest() :: Exception generating JSON: ${e.message}")
        }

        // Callers must handle null, which is returned when any put or the entity construction
        // threw.
        return searchRequest
    }
}
