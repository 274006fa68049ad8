/*
 * Runs a contact search through an auth-token callback and then an HTTP-post callback, and turns
 * that asynchronous outcome into a suspend function's return value. searchContact runs
 * handleSearch on the IO dispatcher. handleSearch creates a one-slot queue, asks for a token,
 * builds headers and a request body, and posts the search. Every callback path adds exactly one
 * Resource to the queue, and searchContact blocks on take() until it arrives. A shared result
 * variable starts as an error and is replaced only on token failure or on a parsed success.
 */
package com.sydera.myids.data.repository

import com.sydera.myids.bems.AuthListener
import com.sydera.myids.bems.BemsAuthTokenCallback
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragment
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.BEMSHttpClientHelper
import com.sydera.myids.network.ResponseListener
import com.sydera.myids.util.SearchRequestBuilder
import com.sydera.myids.util.StringUtils
import logging2.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import app.contacts2.searchContacts
import app.contacts2.model.Contact
import resource.Resource
import resource.ResourceFactory
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * As a singleton object, the HTTP helper and token provider below are shared by every search.
 */
object ExchangeRepoImpl : ExchangeRepo {

    private val logTag: String = ExchangeRepoImpl::class.java.simpleName
    private val beamsHttpHelper = BEMSHttpClientHelper()
    private val authTokenProvider = BemsAuthTokenCallback()

    override suspend fun searchContact(searchKey: String?) : Resource<List<Contact>>? {
        return withContext(Dispatchers.IO) {
            // take() blocks this IO thread until one of the callbacks in handleSearch has added
            // its result.
            handleSearch(searchKey).take()
        }
    }

    /**
     * Logs the profile picture request for the given contact; no request is made.
     * @param contactID contactId to fetch the profile picture
     * @return always null
     */
    override suspend fun fetchProfilePicture(contactID: String?): ApiResult<Response<ResponseBody>>? {
        val logDetails= "fetchProfilePictureFromGAL() :: Processing API Call with to fetch profile picture for contact ID : $contactID"
        Logger2.log(logTag, logDetails)
        return null
    }


    /**
     * Requests an auth token, posts the search request and delivers the single
     * result through the returned queue.
     */
    private suspend fun handleSearch(searchKey: String?): BlockingQueue<Resource<List<Contact>>> {
        // Capacity one matches the single result each search delivers; ArrayBlockingQueue.add
        // throws IllegalStateException if a second element is added while the first is still
        // queued.
        val blockingQueue: BlockingQueue<Resource<List<Contact>>> = ArrayBlockingQueue(1)
        // This default is what onError and the null-key branch deliver, so an HTTP error reaches
        // the caller with this parsing message rather than the server's error text.
        var result: Resource<List<Contact>> = ResourceFactory.error(Exception("Error while parsing the GOOD Exchange response to Contact"))
        // The callbacks may run after this block has finished, so the queue is returned rather
        // than result, and the caller waits on it either way.
        withContext(Dispatchers.Default) {
            Logger2.log(
                logTag,
                "searchContact() ::  Processing API Call with to search contact with Key : $searchKey"
            )
            authTokenProvider.requestAuthToken(object : AuthListener {
                override fun onToken(authToken: String?) {
                    val headers = beamsHttpHelper.buildHeaders(authToken)
                    val entity = SearchRequestBuilder.buildSearchRequest2(searchKey)
                    beamsHttpHelper.postSearchRequest(
                        entity,
                        headers,
                        object : ResponseListener {
                            override fun onError(error: String) {
                                Logger2.log(logTag, "searchContact() ::  Error $error")
                                blockingQueue.add(result)
                            }

                            override fun onSuccess(response: String) {
                                Logger2.error(logTag, "searchContact() :: JSON $response")
                                // The key from ContactsFragment wins. The argument is used only
                                // when that key is null or empty according to StringUtils. For
                                // example, a fragment key of "" with the argument "ann" searches
                                // "ann". This local name shadows the function parameter.
                                val searchKey = ContactsFragment.currentSearchKey().let {
                                    if(StringUtils.isEmptyOrNullString(it)){
                                        searchKey
                                    } else
                                        it
                                }
                                // When both the fragment key and the argument are null, the
                                // default error result is delivered.
                                if (searchKey == null) {
                                    blockingQueue.add(result)
                                    return
                                }
                                // Parses the raw response string together with the chosen key into
                                // the contact list that becomes the success result.
                                val list = searchContacts(response, searchKey)
                                result = Resource.Success(list)
                                Logger2.log(
                                    logTag,
                                    "searchContact() :: SIZE ${list.size}"
                                )
                                blockingQueue.add(result)
                            }
                        })
                }

                override fun onTokenError(error: Pair<Int, String>?) {
                    Logger2.log(
                        logTag, "searchContact() ::  Auth token failed ${error?.first} , ${error?.second}"
                    )
                    // Replaces the default error so the token failure's message text, which may be
                    // null, reaches the caller.
                    result = ResourceFactory.error(Exception("Failed to get Auth token  " + error?.second))
                    blockingQueue.add(result)
                }

            })
        }
        return blockingQueue
    }
}
