package com.sydera.myids.network

import org.apache.http.HttpResponse

/**
 * Called once per request with the body read as text ("" when there is none) and the raw response.
 */
interface ResponseCallback2 {
    fun onResponse(s: String?, response: HttpResponse?)
}
