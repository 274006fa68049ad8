package com.sydera.myids.network.sortBroadCastCallExtNumber

/**
 * Parameters of the sort-extensions call.
 */
class SortBroadCastCallExtNumberRequest {
    var number: String? = null
    var domain: String? = null
    var key: String? = null
    var params: String? = null
}
