/*
 * Sends a ContactRequest as an HTTP GET or POST through a new GDHttpClient for each call and turns
 * a response stream into a string. doRequest picks the verb from the request's method code and
 * hands off to executeGet or executePost. These copy the request's headers, and for POST its
 * entity, onto the Apache request before running it.
 */
package com.sydera.myids.bems

import org.apache.http.HttpResponse
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.AbstractHttpClient
import com.solmetro.gd.net.GDHttpClient
import logging2.Logger2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class GDHttpConnector {

    @Throws(IOException::class)
    private fun executeGet(params: ContactRequest): HttpResponse {
        val httpClient: AbstractHttpClient = GDHttpClient()
        val getRequest = HttpGet(params.getUrl())

        val requestHeaders = params.getHeaders()
        if (requestHeaders.isNotEmpty()) {
            getRequest.setHeaders(requestHeaders.toTypedArray())
        }

        return httpClient.execute(getRequest)
    }

    @Throws(IOException::class)
    private fun executePost(params: ContactRequest): HttpResponse {
        val httpClient: AbstractHttpClient = GDHttpClient()
        val postRequest = HttpPost(params.getUrl())

        val requestHeaders = params.getHeaders()
        if (requestHeaders.isNotEmpty()) {
            postRequest.setHeaders(requestHeaders.toTypedArray())
        }

        params.getEntity()?.let {
            postRequest.setEntity(it)
        }

        return httpClient.execute(postRequest)
    }

    /**
     * Code 4 runs a GET and 2 a POST. Any other code, and any exception while building or running
     * the request, yields null after logging, so a null result does not tell the two apart.
     */
    @Throws(IOException::class)
    fun doRequest(params: ContactRequest): HttpResponse?{
        try {
            return when (params.getMethod()) {
                4 -> executeGet(params)
                2 -> executePost(params)
                else -> null
            }
        }catch (e: Exception){
            Logger2.error(TAG, "doRequest exception : ${e.message}")
        }
        return null
    }

    @Throws(IOException::class)
    fun readStreamToString(stream: InputStream?): String {
        val result = ByteArrayOutputStream()
        stream?.let {input ->
            try {
                val buffer = ByteArray(1024)
                var length: Int
                while (input.read(buffer).also { length = it } != -1) {
                    result.write(buffer, 0, length)
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "ReadIt Exception : ${e.message}")
            } finally {
                input.close()
            }
        }
        return result.toString()
    }

    companion object{

        private const val TAG = "GDHttpConnector"
    }
}
