package com.sydera.myids.model

import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getGuest.GetGuestClient
import com.sydera.myids.network.tdmCall.getRelation.GetRelationClient
import com.sydera.myids.util.UserSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2
import callbacks.GuestCallback
import callbacks.RelationNumberCallback
import requests.DataChannelRequest

class RelationshipRecord {




    // Guest
    private suspend fun guestRetry(
        done: Ref.BooleanRef,
        attempts: Ref.IntRef,
        record: RelationshipRecord,
        guestId: String,
        guestToken: String,
        callback: GuestCallback
    ) {
        // At most two passes. The loop stops early only when done is set, which happens just for a
        // guest number that does not match the full indicator.
        while (!(done.element || attempts.element >= 2)) {
            // Get guest numbers from server
            GetGuestClient().getGuest(record.readDeviceNum(), guestId, guestToken).let { apiResult ->
                withContext(Dispatchers.Main) {
                    // data can be null even on SUCCESS, so every field read is null-safe.
                    var guestData = apiResult.data
                    when (apiResult.status) {
                        ApiResult.ResultStatus.SUCCESS -> {
                            // decode guestData fields
                            record.writeGuestNum(guestData?.encodedGuestNum?.let { // encoded Guest Number
                                DataCallUtils.decode(it)
                            })
                            record.writeIdentityNumber(guestData?.identityNumber)
                            val identity = Identity()
                            // The identity row id is stored only when a row with this identity
                            // number exists.
                            if (identity.find("number=?", arrayOf(record.readIdentityNumber()), null)) {
                                record.writeIdentity(identity.rowId)
                                identity.close()
                            }
                            // determine type of guest number
                            val guestNum = record.readGuestNum()!!
                            // The pattern must match the whole guest number, not just part of it.
                            val isFullNumRegex = Regex("" + identity.fullIndicator)
                            if (guestNum.matches(isFullNumRegex)) {
                                // Full guestNum, need relationship number now
                                record.requestGuestNumbers(object : RelationNumberCallback {
                                    override fun onRelationNumber(relationNumber: String?) {
                                        callback.onGuestResult(record.readRelationNum())
                                    }
                                })
                            } else {
                                callback.onGuestResult(record.readRelationNum())
                                done.element = true
                                // Skips the attempt increment, but done is already true, so the
                                // loop ends.
                                return@withContext
                            }
                        }
                        ApiResult.ResultStatus.ERROR -> {
                            // Response received, handle error
                            Logger2.error(
                                "Relationship", "Failed to get guest: returned: "
                                        + guestData?.returnCode + " desc: " + guestData?.description
                            )
                            record.requestGuestNumbers(object : RelationNumberCallback {
                                override fun onRelationNumber(relationNumber: String?) {
                                    callback.onGuestResult(record.readRelationNum())
                                }
                            })
                        }
                    }
                    // Counts every response that does not return early, whether it succeeded or
                    // failed.
                    attempts.element++
                }
            }
        }
    }

    // Relationship
    private suspend fun relationFetch(
        done: Ref.BooleanRef,
        attempts: Ref.IntRef,
        record: RelationshipRecord,
        identity: Identity,
        profile: UserSession?,
        relationKey: String,
        callback: RelationNumberCallback
    ) {
        while (!(done.element || attempts.element >= 2)) {
            val req = DataChannelRequest()
            req.deviceNum = record.readDeviceNum()
            req.number = identity.number
            req.guestNum = DataCallUtils.formatNumber(record.readGuestNum())
            req.profileId = profile?.profileDetails?.profileId
            GetRelationClient().updateUserDevice(req).let { apiResult ->
                withContext(Dispatchers.Main) {
                    when (apiResult.status) {
                        ApiResult.ResultStatus.SUCCESS -> {
                            // Only code "0", in any case, counts as success; any other code takes
                            // the guest-number path below.
                            if (apiResult?.data?.code?.equals("0", ignoreCase = true) == true) {
                                // Successful data call number
                                val rawRelationNum = apiResult.data?.relationNumber!!
                                // Clean up data call number
                                val relationNum = rawRelationNum.replace("[^0-9]".toRegex(), "")
                                record.writeRelationNum(relationNum)
                                // Set before the database write, so the loop ends even if the
                                // upsert fails.
                                done.element = true
                                // Insert or update the stored relationship number
                                val identityId = record.readIdentity()
                                val relationNum2 = record.readRelationNum()
                                // The callback fires only when the upsert returns true.
                                if (upsertRelationship(identityId, relationNum2, relationKey, identity!!.number)) {
                                    Logger2.debug("Relationship", "adkGetRelation - relationship number inserted/updated in DB")
                                    callback.onRelationNumber(record.readRelationNum())
                                    return@withContext
                                } else {
                                    // The callback is not invoked on this path.
                                    return@withContext Logger2.debug("Relationship", "adkGetRelation - relationship number inserted/updated in DB")
                                }
                            } else {
                                Logger2.warning("Relationship", "adkGetRelation() - Failed.  Result: $apiResult pruning...")
                                record.requestGuestNumbers(object : RelationNumberCallback {
                                    override fun onRelationNumber(relationNumber: String?) {
                                        callback.onRelationNumber(record.readRelationNum())
                                    }
                                })
                            }
                        }
                        ApiResult.ResultStatus.ERROR -> {
                            // An ERROR with a body falls back to requesting guest numbers. An
                            // ERROR without a body is only logged and uses up an attempt.
                            if (apiResult?.data != null) {
                                Logger2.warning("Relationship", "adkGetRelation() - Failed.  Result: $apiResult pruning...")
                                record.requestGuestNumbers(object : RelationNumberCallback {
                                    override fun onRelationNumber(relationNumber: String?) {
                                        callback.onRelationNumber(record.readRelationNum())
                                    }
                                })
                            } else {
                                return@withContext Logger2.logError("Relationship", "adkGetRelation got failed")
                            }
                        }
                    }
                    attempts.element++
                }
            }
        }
    }
}
