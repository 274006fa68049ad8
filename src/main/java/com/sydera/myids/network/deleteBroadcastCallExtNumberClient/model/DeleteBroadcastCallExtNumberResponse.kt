/*
 * Plain holder for the delete answer; every field starts null, so a null orgId means absent, not
 * zero.
 */
package com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model

/**
 * Answer of the delete-extension call.
 */
class DeleteBroadcastCallExtNumberResponse {
    var ret: String? = null
    var status: String? = null
    var number: String? = null
    var orgId: Int? = null
}
