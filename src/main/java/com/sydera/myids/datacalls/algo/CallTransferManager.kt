package com.sydera.myids.datacalls.algo

import calltransfer.AbortCallTransferResponse
import callforwarding.SlsCallForwardingBody
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ConfirmCallBody
import com.sydera.myids.network.abortCallTransfer.CallTransferApiClient
import com.sydera.myids.network.callTranferSoftService.CallTransferSoftClient
import com.sydera.myids.network.callTranferSoftService.SoftTransferResult
import com.sydera.myids.network.callTransferHardService.CallTransferHardClient
import com.sydera.myids.network.confirmCallStatus.ConfirmCallStatusClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2

/**
 * Transfers the call with [farNumber] on the line [selfNumber] through the server: hard (blind)
 * or soft (announced: the server rings the target, the status is followed, then the transfer is
 * confirmed or aborted). A finished transfer ends the call here.
 */
class CallTransferManager(private val selfNumber: String, private val farNumber: String) {

    companion object {
        private const val TAG = "CallTransferManager"
        const val ABORT_ACTION = "abort"
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    private var transferId: String? = null
    private var target: String? = null
    private var amiHost: String? = null
    private var channel: String? = null

    /** Last transfer status the server gave ("ringing", "answered", ...), null before one. */
    var transferStatus: String? = null
        private set

    /** Result of the last step, for the call screen. */
    var lastMessage: String? = null
        private set

    /** The number the soft transfer under way goes to (its status is asked by it); null when none is under way. */
    fun getTransferId(): String? = if (transferId != null) target else null

    fun getSelfNumber(): String? = selfNumber

    /** Blind transfer: the server moves the call to [target]. */
    fun hardTransfer(target: String) {
        scope.launch {
            val result = CallTransferHardClient().transferCall(selfNumber, farNumber, target)
            withContext(Dispatchers.Main) { InitializeCallbackContinuation(result, this@CallTransferManager).invoke(this) }
        }
    }

    /** Announced transfer: the server calls [target] first. */
    fun softTransfer(target: String) {
        this.target = target
        scope.launch {
            val result = CallTransferSoftClient().callTransferSoftService(selfNumber, farNumber, target)
            withContext(Dispatchers.Main) { InitializeTransferContinuation(result, this@CallTransferManager).invoke(this) }
        }
    }

    /** Asks the server for the state of the soft transfer. */
    fun checkStatus() {
        scope.launch { SoftTransferResponseContinuation(this@CallTransferManager).invoke(this) }
    }

    /** Completes the soft transfer: the far party is joined to the target. */
    fun confirm() {
        val host = amiHost ?: return
        val ch = channel ?: return
        scope.launch {
            val result = ConfirmCallStatusClient().confirmCallStatusService(selfNumber, host, ch)
            withContext(Dispatchers.Main) { ConfirmTransferContinuation(result, this@CallTransferManager).invoke(this) }
        }
    }

    /** Cancels the soft transfer; the call stays with this line. */
    fun abort() {
        val ch = channel ?: return
        scope.launch {
            val result = CallTransferApiClient().abortCallTransfer(selfNumber, amiHost, ABORT_ACTION, ch)
            withContext(Dispatchers.Main) { CancelTransferContinuation(result, this@CallTransferManager).invoke(this) }
        }
    }

    fun onInitializeResult(result: ApiResult<SoftTransferResult>) {
        val body = result.data ?: return
        transferId = body.transferId
        amiHost = body.amiHost
        channel = body.channel
        lastMessage = body.description
        Logger2.info(TAG, "soft transfer started: $transferId")
    }

    fun onInitializeCallbackResult(result: ApiResult<SlsCallForwardingBody>) {
        Logger2.info(TAG, "hard transfer done")
        SipCallManager.endCall(farNumber)
    }

    fun onTransferStatusResult(result: ApiResult<ConfirmCallBody>) {
        result.data?.let {
            transferStatus = it.transferStatus
            lastMessage = it.description
        }
    }

    fun onConfirmCallTransferStatus(result: ApiResult<ConfirmCallBody>) {
        lastMessage = result.data?.description
        Logger2.info(TAG, "soft transfer confirmed")
        reset()
        SipCallManager.endCall(farNumber)
    }

    fun onAbortCallTransferStatus(result: ApiResult<AbortCallTransferResponse>) {
        Logger2.info(TAG, "soft transfer aborted")
        lastMessage = result.data?.description
        reset()
    }

    private fun reset() {
        transferId = null
        target = null
        amiHost = null
        channel = null
        transferStatus = null
    }
}
