package com.sydera.myids.network.sync_relation

/**
 * One relationship the server holds: device, guest, identity and relationship number.
 */
class SyncRelationItem {
    var deviceNum: String? = null
    var guestNum: String? = null
    var identityNumber: String? = null
    var relationNum: String? = null
}
