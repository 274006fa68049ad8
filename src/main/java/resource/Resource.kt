package resource

/**
 * State of a request as the use cases emit it: loading on/off, the data, an error message, or a
 * refusal because the directory token has expired.
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Loading<T>(val isLoading: Boolean) : Resource<T>()
    class Success<T>(data: T?) : Resource<T>(data)
    class Error<T>(message: String?, data: T? = null) : Resource<T>(data, message)
    class Unauthorized<T>(message: String?) : Resource<T>(null, message)
}

object ResourceFactory {
    fun <T> error(e: Exception): Resource<T> = Resource.Error(e.message)
}
