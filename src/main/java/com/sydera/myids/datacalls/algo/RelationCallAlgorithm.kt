package com.sydera.myids.datacalls.algo

import android.text.TextUtils
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.CallRecord
import com.sydera.myids.model.Identity
import com.sydera.myids.model.RelationshipRecord
import logging2.Logger2
import calling.CallAlgorithm
import callbacks.RelationNumberCallback
import calling.RelationshipCallback
import java.util.regex.Pattern

/**
 * This is an algorithm that will check user input number and try to convert if a number
 * is found or if trailing zeros need to be replaced with identity number's original trailing
 * zeros.
 */
class RelationCallAlgorithm : CallAlgorithm {
    var request: RelationshipCallback? = null

    /**
     * Replace zeros from phone number and identity number
     *
     * @param identity
     * @param originalNumberFromServer
     * @return newNumber
     */
    private fun replaceTrailingZeros(
            identity: Identity,
            originalNumberFromServer: String
    ): String? {
        // With an empty identity VM access number, the number from the server is returned
        // unchanged.
        var newNumber: String? = originalNumberFromServer
        val identityNumber = identity.myidVmAccessNumber

        if (!TextUtils.isEmpty(identityNumber)) {
            val zeroStr = Pattern.compile("0+$").matcher(identityNumber)

            if (zeroStr.find()) {
                val zeroLength = zeroStr.group().length

                // Example: identity "1234000000" (six zeros) and server number "5551234567" give
                // "1234" + "234567" = "1234234567". Runs of five zeros or fewer return the
                // identity number as is.
                if (zeroLength > 5) {

                    // An identity number made only of zeros keeps the original number
                    if (identityNumber?.length == zeroLength) {
                        return originalNumberFromServer
                    }

                    // The min keeps both subSequence ranges valid when the server number is
                    // shorter than the zero run.
                    val replaceLength = Math.min(zeroLength, originalNumberFromServer.length)

                    val idBuilder = identityNumber?.subSequence(0, identityNumber.length - replaceLength)

                    val dialedBuilder = originalNumberFromServer.subSequence(
                            originalNumberFromServer.length - replaceLength,
                            originalNumberFromServer.length

                    )

                    newNumber = idBuilder.toString() + dialedBuilder.toString()

                } else {
                    newNumber = identityNumber
                }
            } else {
                newNumber = identityNumber
            }
        }

        return newNumber
    }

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
     * Dial a call converting the number based on the caller ID (to the VM number) and the dialed
     * number to the relationship number.  Checks for relationship number first and then checks
     * server for number if not found.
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
        val callRecord = CallRecord()
        callRecord.setNumber(number)

        val record = RelationshipRecord()
        val relNumber = callRecord.getNumber()?.let {
            record.getRelationshipNumber2(
                    it,
                    identity,
                    isConferanceNumber
            )
        }

        // The server is asked only when the local lookup gives nothing and there is a dialed
        // number. Then checkCondition runs from onNumber rather than here.
        if (TextUtils.isEmpty(relNumber) && !TextUtils.isEmpty(callRecord.getNumber())) {
            record.getNumberFromServer2(
                    callRecord.getNumber()!!,
                    object : RelationNumberCallback {

                        override fun onRelationNumberAvailable(
                            relNumber: String?
                        ) {
                            // This reads the request field when onNumber runs, not when dial was
                            // called.
                            checkCondition(
                                    request,
                                    relNumber,
                                    callRecord,
                                    identity,
                                    number
                            )
                        }
                    }
            )

            // The record is closed right after the server request is issued. onNumber does not
            // touch it.
            record.close()
        } else {
            record.close()

            // An empty dialed number also ends up here, with an empty relNumber.
            checkCondition(
                    request,
                    relNumber,
                    callRecord,
                    identity,
                    number
            )
        }
    }

    /**
     * "condition" after relationship is loaded from either server or local DB
     *
     * @param request - Callback to be used once relationship request is finished
     * @param relNumber - Relationship number to use as the caller
     * @param callRecord - CallRecord that is being worked on before placing a call
     * @param identity - Identity of caller
     * @param number - Number user DIALED
     */
    fun checkCondition(
            request: RelationshipCallback?,
            relNumber: String?,
            callRecord: CallRecord,
            identity: Long,
            number: String?
    ) {
        // With an empty relNumber the identity number is left as it was.
        if (!TextUtils.isEmpty(relNumber)) {
            callRecord.setIdentityNumber(relNumber)
            callRecord.setConvertedNumber(relNumber?.let { DataCallUtils.convertNumber(it) })
        }

        val id = Identity()
        id.load(identity)

        Logger2.v(TAG, "condition() - Comparing number '$number' to id number '${id.number}'")

        // Only a dialed number equal to the identity's own number takes the voicemail path.
        if (TextUtils.equals(number, id.number)) {

            var originalNumberFromServer: String? = callRecord.getVoicemailNumber()

            if (originalNumberFromServer != null) {
                originalNumberFromServer = replaceTrailingZeros(
                        id,
                        originalNumberFromServer
                )
            }

            // This replaces any relationship number set above. A null voicemail number sets the
            // identity number to null.
            callRecord.setIdentityNumber(originalNumberFromServer)
            callRecord.setConvertedNumber(originalNumberFromServer)

            Logger2.e(TAG, "condition() - Converted to '${callRecord.getVoicemailNumber()}' for VM")
        }

        // The identity is closed before the callback fires, so the callback never sees it open.
        id.close()
        request?.onCallRecord(callRecord)
    }

    companion object RelationCallAlgorithmCompanion {
        private const val TAG = "RelationCallAlgorithm"
    }
}
