package com.sydera.myids.datacalls.algo

import java.util.LinkedHashMap

/**
 * The calls the app has under way (SIP and device dialer), keyed by call id, in the order they
 * began, and the call algorithm direction last selected ("MO" outgoing, "MT" incoming).
 */
object AlgorithmStore {

    /** One call under way. Its start time stays 0 until the call is answered. */
    class CallInfo(
        val key: String,
        val number: String?,
        val identityNumber: String?,
        val contactId: Long,
        private val incoming: Boolean
    ) {
        @Volatile
        private var answeredAt: Long = 0L
        val createdTime: Long = System.currentTimeMillis()

        fun isIncoming(): Boolean = incoming

        fun getStartTime(): Long = answeredAt

        internal fun markAnswered() {
            if (answeredAt == 0L) answeredAt = System.currentTimeMillis()
        }
    }

    private val calls = LinkedHashMap<String, CallInfo>()

    @Volatile
    var selected: String = "MO"
        private set

    fun select(direction: String) {
        selected = direction
    }

    @Synchronized
    fun addCall(info: CallInfo) {
        calls[info.key] = info
    }

    @Synchronized
    fun removeCall(key: String): CallInfo? = calls.remove(key)

    @Synchronized
    fun getCall(key: String): CallInfo? = calls[key]

    /** Marks the call answered now; the first answer time stays. */
    @Synchronized
    fun markStarted(key: String) {
        calls[key]?.markAnswered()
    }

    /** A copy of the calls under way, in the order they began; null never. */
    @Synchronized
    fun getCallList(): LinkedHashMap<String, CallInfo> = LinkedHashMap(calls)

    /** The calls under way. */
    @Synchronized
    fun getActiveCalls(): List<CallInfo> = ArrayList(calls.values)

    @Synchronized
    fun count(): Long = calls.size.toLong()

    /** Answer time of the first answered call under way, 0 when none is answered. */
    @Synchronized
    fun getCallStartTime(): Long = calls.values.firstOrNull { it.getStartTime() > 0L }?.getStartTime() ?: 0L

    /** Calls under way, as MyIDsApplication.callRegistry() counts them. */
    fun activeCallCount(): Int = count().toInt()

    /** Seconds since the first answered call under way was answered, 0 when none is answered. */
    fun getCallDuration(): Long {
        val start = getCallStartTime()
        return if (start > 0L) (System.currentTimeMillis() - start) / 1000 else 0L
    }
}
