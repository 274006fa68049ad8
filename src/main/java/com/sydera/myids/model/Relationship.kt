package com.sydera.myids.model

import callback.RelationNumberCallback
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeClient
import com.sydera.myids.network.pruneRelationShipClient.model.NewPruneRelationShipRequest
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipClient
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipRequest
import kotlin.jvm.internal.Ref
import logging2.Logger2

class Relationship {

    /**
     * Requests the relation range again; the response is not used.
     */
    class FallBackToOldModel {
                suspend fun invoke() {
            val getRelationRangeClient = GetRelationRangeClient()
            getRelationRangeClient.getRelationshipRange()
        }
    }

    /**
     * No-op listener for flows that do not need the returned relationNumber.
     */
    private val emptyRelationNumberCallback = object : RelationNumberCallback {
        override fun onRelationNumber(relationNumber: String?) {}
    }

    /**
     * Second no-op listener for flows that do not need the returned relationNumber.
     */
    private val silentRelationNumberCallback = object : RelationNumberCallback {
        override fun onRelationNumber(relationNumber: String?) {}
    }

    /**
     * Positional mapping: firstValue and thirdValue are the originator and target MDS ids,
     * secondValue and fourthValue their country codes. In OldPruneRelations, secondValue is the
     * target id instead.
     */
    private class NewPruneRelations(val firstValue : String,
                                    val secondValue : String,
                                    val thirdValue: String,
                                    val fourthValue : String,
                                    val relationshipRecord: Relationship,
                                    val relationNumberCallback: RelationNumberCallback,
                                    val shouldPruneRelation : Ref.BooleanRef) {
        suspend fun invoke() {
                            val request = NewPruneRelationShipRequest(
                                originatorMdsId = firstValue,
                                originatorCountryCode = secondValue,
                                targetMdsId = thirdValue,
                                targetCountryCode = fourthValue
                            )
                            val result = PruneRelationShipClient().createPruneRelationShip(request)
                            if (result.status == ApiResult.ResultStatus.SUCCESS) {
                                // isNewApi = true tells forwardPruneSync the response came from
                                // createPruneRelationShip rather than pruneRelationShip.
                                relationshipRecord.forwardPruneSync(
                                    result.data, isNewApi = true,
                                    onRelationNumberFromLastResponse = relationNumberCallback
                                )
                                // The caller-shared flag is set only after a SUCCESS result and
                                // after forwardPruneSync returns. A failure never resets it to
                                // false, so an earlier true survives.
                                shouldPruneRelation.element = true
                            } else {
                                // data may be null on a failed result, hence the safe call; the
                                // only effect of a failure is this log line.
                                Logger2.log(
                                    "Relationship", "adkPruneRelations() - new Result: ${result} desc: ${result.data?.desc}"
                                )
                            }
 
                    }
                }


    private class OldPruneRelations(val firstValue : String, val secondValue : String, val relationshipRecord: Relationship, val relationNumberCallback: RelationNumberCallback, val shouldPruneRelation : Ref.BooleanRef) {
        suspend fun invoke() {
                            // The old request carries only the two ids, with no country codes.
                            val request = PruneRelationShipRequest(
                                originatorMdsId = firstValue,
                                targetMdsId = secondValue
                            )
                            val result = PruneRelationShipClient().pruneRelationShip(request)
                            if (result.status == ApiResult.ResultStatus.SUCCESS) {
                                relationshipRecord.forwardPruneSync(
                                    result.data, isNewApi = false,
                                    onRelationNumberFromLastResponse = relationNumberCallback            )
                                // Same rule as the new flow: the flag is set only on SUCCESS and
                                // never cleared here.
                                shouldPruneRelation.element = true
                            } else {
                                Logger2.log(
                                    "Relationship",
                            "adkPruneRelations() - old Result: ${result} desc: ${result.data?.desc}")
                            }
 
                    }
                }
}
