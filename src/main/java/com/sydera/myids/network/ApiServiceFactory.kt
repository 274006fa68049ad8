package com.sydera.myids.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the Retrofit services that talk to the app's backend.
 *
 * The backend's address is a setting: the system property `myids.adk.url`, or, when it is not
 * set, the stand-in backend on this machine (`stubs/backend`, port 8021). Calls made with
 * secure = true go to `myids.adk.secureUrl`, which defaults to the same address.
 */
object ApiServiceFactory {

    const val BASE_URL_SETTING = "myids.adk.url"
    const val SECURE_URL_SETTING = "myids.adk.secureUrl"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8021/"

    @JvmStatic
    var baseUrl: String = System.getProperty(BASE_URL_SETTING) ?: DEFAULT_BASE_URL

    @JvmStatic
    var secureBaseUrl: String? = System.getProperty(SECURE_URL_SETTING)

    private val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * A Retrofit instance for any server; responses are read as JSON unless the method asks for
     * XML (see XmlOrJsonConverterFactory).
     */
    @JvmStatic
    fun retrofit(baseUrl: String): Retrofit = retrofit(baseUrl, client)

    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(XmlOrJsonConverterFactory())
            .build()

    private fun urlFor(secure: Boolean): String = if (secure) secureBaseUrl ?: baseUrl else baseUrl

    @JvmStatic
    @JvmOverloads
    fun create(secure: Boolean = false): ApiService2 = retrofit(urlFor(secure)).create(ApiService2::class.java)

    @JvmStatic
    fun createApiService(): ApiService2 = create()

    /**
     * With customTimeout, connecting and reading each give up after timeoutMillis.
     */
    @JvmStatic
    fun createApiService(customTimeout: Boolean, timeoutMillis: Long): ApiService2 {
        if (!customTimeout) return create()
        val timed = client.newBuilder()
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()
        return retrofit(urlFor(false), timed).create(ApiService2::class.java)
    }

    @JvmStatic
    @JvmOverloads
    fun createService(secure: Boolean = false): ApiService2 = create(secure)

    @JvmStatic
    @JvmOverloads
    fun getApiService(secure: Boolean = false): ApiService2 = create(secure)

    @JvmStatic
    fun getService(): ApiService2 = create()
}
