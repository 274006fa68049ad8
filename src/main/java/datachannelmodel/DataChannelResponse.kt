package datachannelmodel

/**
 * Answer of the set-data-channel call.
 */
class DataChannelResponse {
    var status: String? = null
    var responseId: String? = null
    var responseCode: String? = null
    var networkType: String? = null
}
