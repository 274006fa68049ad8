package com.sydera.myids.network.sortBroadCastCallExtNumber

/**
 * Extensions in their new order.
 */
class SortBroadCastCallExtNumberResponse {
    var status: String? = null
    var extensions: String? = null
}
