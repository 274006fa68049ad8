/*
 * Builds a CallRecord from each reported call, using the number as both the raw and the display
 * number, and passes it to the registered callback as a heads-up notice.
 */
package com.sydera.myids.datacalls.model

import calling.Notifier
import calling.RelationshipCallback
import com.sydera.myids.model.CallRecord

class CallNotifier : Notifier {

    /**
     * Holds one callback at a time, and each register call replaces the previous one.
     */
    var listener: RelationshipCallback? = null

    override fun register(request: RelationshipCallback) {
        listener = request
    }

    override fun notifyCall(number: String?, identity: Long, isConferanceNumber: Boolean) {

        number.let {
            val commLog = CallRecord()
            commLog.setNumber(number)
            commLog.setKind(commLog.defaultKind())
            commLog.setDisplayNumber(number)

            listener?.headsUpNotify(commLog)
        }
    }
}
