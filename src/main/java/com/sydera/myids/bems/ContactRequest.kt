package com.sydera.myids.bems

import org.apache.http.HttpEntity
import org.apache.http.message.BasicHeader

/**
 * One request to the directory server: URL, headers (with the container's auth token), body and
 * method (2 = POST, 4 = GET), as GDHttpConnector sends it.
 */
class ContactRequest(private val url: String, private val headers: List<BasicHeader>, private val entity: HttpEntity?, private val method: Int) {

    fun getUrl(): String = url

    fun getHeaders(): List<BasicHeader> = headers

    fun getEntity(): HttpEntity? = entity

    fun getMethod(): Int = method
}
