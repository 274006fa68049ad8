package relationrange

/**
 * Block of relationship numbers reserved for an identity; the values come as text.
 */
class RelationRangeResponse {
    var statusCode: String = ""
    var fullIndicator: String? = null
    var reservedCount: String? = null
    var rangeStart: String? = null
    var rangeEnd: String? = null
    var lowWaterMark: String? = null
    var highWaterMark: String? = null
}
