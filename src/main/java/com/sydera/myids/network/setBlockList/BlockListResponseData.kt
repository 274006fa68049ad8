package com.sydera.myids.network.setBlockList

/**
 * Answer of the block-list call with the numbers now blocked.
 */
class BlockListResponseData {
    var ret: String? = null
    var desc: String? = null
    var blockedNumbers: List<String>? = null
}
