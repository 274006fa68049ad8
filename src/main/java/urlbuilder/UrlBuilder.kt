package urlbuilder

/**
 * Builds the address of a server from its parts.
 */
class UrlBuilder {
    private var host: String? = null

    fun host(host: String): UrlBuilder {
        this.host = host
        return this
    }
}
