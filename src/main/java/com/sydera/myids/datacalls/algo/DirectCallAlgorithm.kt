package com.sydera.myids.datacalls.algo

import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.CallRecord
import calling.CallAlgorithm
import calling.RelationshipCallback

/**
 * This is an algorithm to place calls to the explicitly dialed number with no
 * caller selection other than what is selected as the caller.
 */
class DirectCallAlgorithm : CallAlgorithm {
    var request: RelationshipCallback? = null

    /**
     * Bind a request to the algorithm
     *
     * @param request The bound request
     */
    override fun bindRequest(
            request: RelationshipCallback
    ) {
        this.request = request
    }

    /**
     * Dial a call with no presentation
     *
     * @param number DIALED number from client
     * @param identity Selected identity (caller)
     * @param isConferanceNumber True if this call is for a conference
     */
    override fun dial(
        number: String?,
        identity: Long,
        isConferanceNumber: Boolean
    ) {
        val record = CallRecord()
        record.setNumber(number)
        // The identity number is the dialed number itself, so no relationship number is put in
        // front of the call.
        record.setIdentityNumber(record.getNumber())
        // A null number leaves the converted number null instead of calling convertNumber.
        record.setConvertedNumber(number?.let { DataCallUtils.convertNumber(it) })

        // Without a bound request the record is built and then dropped.
        request?.onCallRecord(record)
    }
}
