package calling

import com.sydera.myids.model.CallRecord

/**
 * Hears the outcome of a call algorithm: the record to call with, once its numbers are known.
 */
interface RelationshipCallback {
    fun onRelationshipNumberAvailable(cnum: CallRecord)

    /** The algorithm finished the record; by default it is the record to call with. */
    fun onCallRecord(record: CallRecord) {
        onRelationshipNumberAvailable(record)
    }

    /** An incoming call announced before it rings. */
    fun headsUpNotify(record: CallRecord) {
    }
}
