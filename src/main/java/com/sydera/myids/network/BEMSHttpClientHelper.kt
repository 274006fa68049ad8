/*
 * Sends a JSON POST to the BEMS lookup URL on an IO coroutine and walks the registry's server list
 * when a call fails. postSearchRequest hands a ContactRequest to executeAtCoroutineScope, whose
 * callback either reports success, calls tryNextServer and posts again, or reports an error.
 * Failover state lives in the session profile's failover index, and the running request's scope
 * lives in the companion object, so every helper instance shares it. buildHeaders makes the header
 * list that callers pass to postSearchRequest.
 */
package com.sydera.myids.network

import org.apache.http.HttpResponse
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import com.sydera.myids.bems.BemsServer
import com.sydera.myids.bems.BemsServerRegistry
import com.sydera.myids.bems.ContactRequest
import com.sydera.myids.bems.GDHttpConnector
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.data.repository.ExchangeRepoImpl
import com.sydera.myids.model.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging2.Logger2

class BEMSHttpClientHelper() {

    private val logTag = ExchangeRepoImpl::class.java.simpleName
    private val X_AUTH_TOKEN_KEY = "X-Good-GD-AuthToken"
    private val X_CONTENT_TYPE_KEY = "Content-Type"
    private val ACCEPT_KEY = "Accept"
    private val X_APLICATION_JSON = "application/json"

    companion object {
        // Scope of the request currently running; a new request cancels it
        var  currentScope: CoroutineScope?=null
    }

    /**
     * Reads the body only for a 200 response, so responseStr stays empty for a null or non-200
     * response, and the callback is still called with whatever response came back.
     */
    private fun executeAtCoroutineScope(params: ContactRequest, resultCallback: ResponseCallback2) {
        var responseStr = ""
        // Starting a request cancels the one already running in the shared scope, so only the
        // newest request in the app can finish.
        if (currentScope != null) {
            Logger2.info(logTag, "Cancelling current task")
            currentScope?.cancel()
        } else Logger2.info(logTag, "No current task")
        val scopeCurrent = CoroutineScope(Dispatchers.IO)
            currentScope = scopeCurrent
            scopeCurrent.launch {
                val gdHttpConnector = GDHttpConnector()
                Logger2.debug(logTag, "buildGDHttpPOSTRequest() :: Requesting GD to search contact")
               val response = gdHttpConnector.doRequest(params)
                if (response != null && response.statusLine.statusCode == 200) {
                    val inputStream = response.entity.content
                    responseStr = gdHttpConnector.readStreamToString(inputStream)
                    Logger2.verbose(logTag, "buildGDHttpPOSTResult :: $responseStr")
                    Logger2.debug(
                        logTag,
                        "buildGDHttpPOSTRequest() :: Response for POST request  " + response.statusLine
                    )
                }
                // Runs on the IO dispatcher thread, so resultCallback is not called on the
                // caller's thread.
                resultCallback.onResponse(responseStr, response)
            }

        }

    /**
     * A null token is still added as the auth header value; the two JSON headers declare both the
     * body and the expected reply as JSON.
     */
    fun buildHeaders(token: String?): ArrayList<BasicHeader> {
        Logger2.verbose(logTag, "buildGDHttpPOSTRequest() :: building headers with token")
        val headers = ArrayList<BasicHeader>()
        headers.add(BasicHeader(X_AUTH_TOKEN_KEY, token))
        headers.add(BasicHeader(X_CONTENT_TYPE_KEY, X_APLICATION_JSON))
        headers.add(BasicHeader(ACCEPT_KEY, X_APLICATION_JSON))
        return headers
    }

    /**
     * Advances the profile's failover index and returns true while it still points into the server
     * list. With 3 servers, index 1 becomes 2 and returns true, while index 2 becomes 3, is reset
     * to 0 and returns false. An empty list returns false and leaves the index alone. A null list
     * or null profile throws.
     */
    fun tryNextServer(): Boolean {
        val count = BemsServerRegistry.getServerList()!!.size
        if (count > 0) {
            val session = MyIDsApplication.userSession
            val profile: Profile? = session?.profile
            profile!!.setFailoverIndex(profile.getFailoverIndex() + 1)
            if (profile.getFailoverIndex() < BemsServerRegistry.getServerList()!!.size) {
                // nextServer is used only for the log line; the index change is the only effect.
                val nextServer: BemsServer = BemsServerRegistry.getServerList()!!.get(profile.getFailoverIndex())!!
                Logger2.info(
                    logTag,
                    "BEMS Fallback Server (Lookup API): " + BemsServerRegistry.lookupName(nextServer.address())
                )
                return true
            } else profile.setFailoverIndex(0)
        }
        return false
    }
    //Common methode to hit the post
    fun postSearchRequest(
        searchRequest: StringEntity?,
        headers: ArrayList<BasicHeader>?,
        resultCallback: ResponseListener
    ) {
        // If headers or the entity is null, nothing is sent and resultCallback is never called.
        if (headers != null && searchRequest != null) {
            val goodURL: String = BemsServerRegistry.getLookupUrl()
            Logger2.verbose(logTag, "buildGDHttpPOSTRequest() :: Good URL $goodURL")
            executeAtCoroutineScope(
                ContactRequest(goodURL, headers, searchRequest, 2),
                object : ResponseCallback2 {
                    override fun onResponse(s: String?, response: HttpResponse?) {
                        // Uses the same 200-only test as the body read in executeAtCoroutineScope.
                        val success =
                            response != null && response.statusLine != null && response.statusLine.getStatusCode() == 200
                        if (!success) {
                            // The retry is bounded, because tryNextServer resets the index to 0
                            // after the last server and then returns false.
                            if (tryNextServer()) {
                                Logger2.info( logTag, "Trying next possible BEMS server")
                                postSearchRequest(searchRequest, headers, resultCallback)
                            } else {
                                Logger2.info(
                                    logTag,
                                    "Tried all cluster servers, so exiting"
                                )
                                // The same timeout text is reported whatever the failure was,
                                // whether a null response or an HTTP error status.
                                resultCallback.onError("Connection time out Connection timed out")
                            }
                        } else {
                            // A null body from a 200 response is passed on as an empty string.
                            resultCallback.onSuccess(s ?: "")
                        }
                    }

                }
            )
        }
    }
}
