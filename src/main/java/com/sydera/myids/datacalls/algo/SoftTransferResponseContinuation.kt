/*
 * Asks for the status of the manager's current transfer, then moves to the main dispatcher to hand
 * the result to TransferStatusContinuation.
 */
package com.sydera.myids.datacalls.algo

import com.sydera.myids.network.transferCallStatus.TransferCallStatusClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SoftTransferResponseContinuation(
    private val manager: CallTransferManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val id = manager.getTransferId()

        // With no transfer id, no request is sent and result stays null, which
        // TransferStatusContinuation ignores.
        val result = id?.let {
            // The self number must not be null whenever a transfer id exists, or the !! throws.
            TransferCallStatusClient().transferCallStatus(
                manager.getSelfNumber()!!,
                it,
            )
        }

        withContext(Dispatchers.Main) {
            TransferStatusContinuation(result, manager).invoke(this)
        }
    }
}
