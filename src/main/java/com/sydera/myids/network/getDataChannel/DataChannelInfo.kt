package com.sydera.myids.network.getDataChannel

/**
 * Inbound data channel the server holds for a number.
 */
class DataChannelInfo {
    var status: String? = null
    var number: String? = null
    var inboundDataChannel: String? = null
}
