package com.sydera.myids.model

import com.sydera.myids.contacts.model.BlockedContact

/**
 * Outcome of matching a number against the identities: the identity it belongs to (matchId, -1
 * for none), the number as matched, and which part of the identity's range it hit.
 */
class QueryResult {
    var number: String? = null
    var matchId: Long = -1L
    var exactStart = false
    var reservedMatch = false
    var inRange = false
    var fullIndicatorMatch = false

    /** Whether the number is on the block list of the identity it matched (of any identity when none matched). */
    fun isBlocked(): Boolean {
        val blocked = BlockedContact()
        try {
            return if (matchId == -1L) blocked.isNumberBlocked(number) else blocked.isBlockedForIdentity(number, matchId)
        } finally {
            blocked.close()
        }
    }

    /** Whether the number lies in the matched identity's relationship range, which a block does not silence. */
    fun isAllowed(): Boolean = inRange
}
