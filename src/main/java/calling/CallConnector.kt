package calling

/**
 * One way of putting a call through (SIP, the device dialer). An implementation overrides
 * placeCall or makeCall; connect hands on to placeCall, and placeCall to makeCall.
 */
interface CallConnector {
    /** Message of the last failure. */
    val error: String

    fun connect(caller: String?, dialed: String?, fromId: Long, toId: Long): Boolean =
        placeCall(caller, dialed, fromId, toId)

    fun placeCall(caller: String?, number: String?, id: Long, contactId: Long): Boolean =
        makeCall(caller, number, id, contactId)

    fun makeCall(callerName: String?, callerNumber: String?, algoID: Long, accountId: Long): Boolean = false
}
