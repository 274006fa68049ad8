package com.sydera.myids.network

/**
 * Receives the text answer of a request, or why there is none.
 */
interface ResponseListener {
    fun onSuccess(response: String)

    fun onError(error: String)
}
