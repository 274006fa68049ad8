package com.sydera.myids.model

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
}
