package com.sydera.myids.network

/**
 * Outcome of one call to the app's backend: SUCCESS with the body, or ERROR with a message and,
 * when there was one, the HTTP response or the exception that ended the call.
 */
data class ApiResult<out T>(
    val status: ResultStatus,
    val data: T?,
    val message: String?,
    val errorResponse: Any? = null,
    val exception: Exception? = null
) {

    enum class ResultStatus {
        SUCCESS,
        ERROR
    }

    /**
     * The same statuses under the name some callers import them by.
     */
    object Status {
        @JvmField val SUCCESS = ResultStatus.SUCCESS
        @JvmField val ERROR = ResultStatus.ERROR
    }

    val errorMessage: String?
        get() = message

    /** The error text of an ERROR result (null on SUCCESS), as some callers read it. */
    val error: String?
        get() = if (status == ResultStatus.ERROR) message else null

    fun status(): ResultStatus = status

    fun data(): T? = data

    companion object {
        fun <T> success(data: T): ApiResult<T> = ApiResult(ResultStatus.SUCCESS, data, null)

        fun <T> error(message: String?, errorResponse: Any? = null, exception: Exception? = null): ApiResult<T> =
            ApiResult(ResultStatus.ERROR, null, message, errorResponse, exception)

        fun <T> failure(message: String?, errorResponse: Any? = null, exception: Exception? = null): ApiResult<T> =
            error(message, errorResponse, exception)

        /**
         * An answer that is not the expected 200: an ERROR carrying the HTTP status when the
         * caller has no message of its own.
         */
        fun <T> fromResponse(message: String?, response: retrofit2.Response<*>?, exception: Exception?): ApiResult<T> {
            val text = if (message.isNullOrEmpty() && response != null) "HTTP " + response.code() else message
            return error(text, response, exception)
        }
    }

    /**
     * The companion's factories under the name some clients call them by.
     */
    object ApiResponseCompanion {
        fun <T> success(data: T): ApiResult<T> = Companion.success(data)

        fun <T> error(message: String?, errorResponse: Any? = null, exception: Exception? = null): ApiResult<T> =
            Companion.error(message, errorResponse, exception)
    }
}
