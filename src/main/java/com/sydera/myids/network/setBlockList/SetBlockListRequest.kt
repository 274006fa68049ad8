package com.sydera.myids.network.setBlockList

/**
 * Body of the block-list call: block or unblock one sender.
 */
class SetBlockListRequest {
    var number: String? = null
    var sipPwd: String? = null
    var devNumber: String? = null
    var blockStatus: String? = null
    var senderName: String? = null
}
