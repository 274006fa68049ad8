/*
 * Loads the caller identity by its id, picks a call algorithm and an outbound mechanism from the
 * Proclet tables, binds a RelationshipCallListener that carries the dialed number, the mechanism
 * and the identity, then asks the algorithm to dial. A missing identity or any exception ends in a
 * CallFailureEvent on the EventBus with the unreachable message, and the identity is closed on
 * every path.
 */
package com.sydera.myids.datacalls.algo

import app.events.CallFailureEvent
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.CallNameOverrides
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.Proclet
import com.sydera.myids.util.PhoneNumberFormatter
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Places a dialed call the way the caller identity says: its algorithm picks the numbers
 * (0 direct, 1 relationship number), its outbound call mechanism the way out (0 and 2 the device
 * dialer, 1 SIP). Emergency numbers always go direct through the device dialer.
 */
object CallDataAlgorithm {
    private const val TAG = "CallDataAlgorithm"
    private const val DIRECT = 0L
    private const val DEVICE_DIALER = 0L

    fun makeCall(id: String, number: String, contactId: Long) {
        // An id that is not a number becomes -1 and goes through load like any other id instead of
        // throwing here.
        val identityId = id.toLongOrNull() ?: -1L
        val context = MyIDsApplication.context
        val identity = Identity()
        try {
            // The early return still runs the finally block, so the identity is closed here too.
            if (!identity.load(identityId)) {
                Logger2.error(TAG, "makeCall() - no identity $id")
                val event = CallFailureEvent()
                event.number = number
                event.errorMessage = context.getString(R.string.call_adk_unreachable)
                EventBus.getDefault().post(event)
                return
            }
            val emergency = PhoneNumberFormatter.isEmergencyNumber(number)
            // Both overrides are 0: an identity with algorithm 1 and mechanism 1 (SIP) still dials
            // an emergency number with 0 and 0.
            val algorithmId = if (emergency) DIRECT else identity.algorithm
            val mechanismId = if (emergency) DEVICE_DIALER else identity.callMechanismOut
            // An algorithm id missing from the table falls back to the direct one.
            val algorithm = Proclet.CallAlgorithms[algorithmId] ?: Proclet.CallAlgorithms[DIRECT]!!
            val connector = Proclet.CallMechanisms[mechanismId]
            Logger2.info(TAG, "makeCall() algorithm $algorithmId mechanism $mechanismId")

            // The listener is bound before dial() is called; the identity number is passed twice,
            // once with an empty-string fallback and once as it is.
            algorithm.bindRequest(RelationshipCallListener(CallNameOverrides(context), number, connector,
                identity.number ?: "", identityId, contactId, identity, context, identity.number))
            algorithm.dial(number, identityId, false)
        } catch (e: Exception) {
            Logger2.error(TAG, "makeCall() - exception: " + e.message)
            val event = CallFailureEvent()
            event.number = number
            event.errorMessage = context.getString(R.string.call_adk_unreachable)
            EventBus.getDefault().post(event)
        } finally {
            identity.close()
        }
    }
}
