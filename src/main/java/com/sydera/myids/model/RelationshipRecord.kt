/*
 * Keeps one row of the relationships table, which links a guest number, a relation number, a
 * device number and an identity, and resolves either number from the other. Persistence goes
 * through the LocalDatabase base: query() and readFromCursor() load a row into the m-prefixed
 * fields. Those fields also serve as the working buffer that most methods overwrite, and the
 * setters record changed columns for fillUpdateValues(). Guest lookups go from fetchGuestNumber to
 * the local table and then to guestRetry; relation lookups go from getNumberFromServer2 through
 * relationFetch to upsertRelationship. Rejected or full results lead to requestGuestNumbers, whose
 * prune responses replace the whole table through syncRelationsToDb. Network work runs as
 * coroutines on the main dispatcher in the record's own scope, so results reach callers through
 * callbacks.
 */
package com.sydera.myids.model

import android.content.ContentValues
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.localdb.provider.RelationshipsContentProvider
import com.sydera.myids.network.client.GetIdentityClient
import com.sydera.myids.network.getRelationNumber.RelationshipNumberResponse
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipResponse
import com.sydera.myids.network.sync_relation.SyncRelationItem
import com.sydera.myids.network.sync_relation.SyncRelationManager
import com.sydera.myids.network.sync_relation.SyncRelationResponse
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.proclets.CheckRelationRangeProclet
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.TypeUtils
import callbacks.GuestCallback
import callbacks.RelationNumberCallback
import logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getGuest.GetGuestClient
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeClient
import com.sydera.myids.network.pruneRelationShipClient.model.NewPruneRelationShipRequest
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipClient
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipRequest
import com.sydera.myids.network.tdmCall.getRelation.GetRelationClient
import com.sydera.myids.util.UserSession
import com.sydera.myids.network.getDataChannel.DataChannelRequest

class RelationshipRecord : LocalDatabase {

    /**
     * Binds the record to the relationships URI and leaves every field at its default: -1 for the
     * row and identity ids, null for the numbers, 0 for lastAccess and reserved.
     */
    constructor() : super(RelationshipsContentProvider.RelationshipsContract.RELATIONSHIPS_URI)

    /**
     * Assigns the backing fields directly rather than going through the setters, so a record built
     * this way has no changed columns recorded.
     */
    constructor(
        rowId: Long, identity: Long, identityNumber: String?, relationNum: String?,
        deviceNum: String?, guestNum: String?, lastAccess: Int, reserved: Int
    ) : super(RelationshipsContentProvider.RelationshipsContract.RELATIONSHIPS_URI) {
        this.rowId = rowId
        this.mIdentity = identity
        this.mIdentityNumber = identityNumber
        this.mRelationNum = relationNum
        this.mDeviceNum = deviceNum
        this.mGuestNum = guestNum
        this.mLastAccess = lastAccess
        this.mReserved = reserved
    }

    /**
     * Copies the eight row fields directly, so no changed columns are recorded. The copy gets its
     * own job and scope rather than sharing the source record's coroutines.
     */
    constructor(relationshipRecord: RelationshipRecord) : super(RelationshipsContentProvider.RelationshipsContract.RELATIONSHIPS_URI) {
        rowId = relationshipRecord.rowId
        mIdentity = relationshipRecord.mIdentity
        mIdentityNumber = relationshipRecord.mIdentityNumber
        mRelationNum = relationshipRecord.mRelationNum
        mDeviceNum = relationshipRecord.mDeviceNum
        mGuestNum = relationshipRecord.mGuestNum
        mLastAccess = relationshipRecord.mLastAccess
        mReserved = relationshipRecord.mReserved
    }

    /**
     * Stays -1 until readFromCursor() or setRowId() sets it; upsertRelationship passes it to
     * save() to update an existing row.
     */
    private var rowId: Long = -1

    private var mIdentity: Long = -1

    /**
     * Every coroutine this record starts (guest fetch, relation fetch, prune and fallback) is
     * launched in scope, which runs on the main dispatcher as a child of this job.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)

    private var mIdentityNumber: String? = null

    private var mRelationNum: String? = null

    private var mDeviceNum: String? = null

    private var mGuestNum: String? = null

    private var mLastAccess = 0

    /**
     * Reserved count written to the reserved column: syncRelationsToDb sets 3 in the new model or
     * the identity's reservedCount otherwise. checkReuseState subtracts it from the row count.
     */
    private var mReserved = 0

    // The setters record the changed column so that fillUpdateValues() can write it
    var identity: Long
        get() = mIdentity
        set(identity) {
            changedFields?.add("identity")
            mIdentity = identity
        }

    var identityNumber: String?
        get() = mIdentityNumber
        set(identityNumber) {
            changedFields?.add("identity_number")
            mIdentityNumber = identityNumber
        }

    var relationNum: String?
        get() = mRelationNum
        set(relationNum) {
            changedFields?.add("relation_num")
            mRelationNum = relationNum
        }

    var deviceNum: String?
        get() = mDeviceNum
        set(deviceNum) {
            changedFields?.add("device_num")
            mDeviceNum = deviceNum
        }

    var guestNum: String?
        get() = mGuestNum
        set(guestNum) {
            changedFields?.add("guest_num")
            mGuestNum = guestNum
        }

    var lastAccess: Int
        get() = mLastAccess
        set(lastAccess) {
            changedFields?.add("last_access")
            mLastAccess = lastAccess
        }

    var reserved: Int
        get() = mReserved
        set(reserved) {
            changedFields?.add("reserved")
            mReserved = reserved
        }

    fun getRowId(): Long {
        return rowId
    }

    /**
     * Does not record a changed column. upsertRelationship uses it to keep the id of the row it
     * has just inserted.
     */
    fun setRowId(_id: Long) {
        rowId = _id
    }

    /**
     * Returns at once. The listener is called later on the main thread by guestRetry, which gets
     * the user's account number as guestId and the formatted relation number as guestToken.
     */
    protected fun fetchGuestNumberFromServer(listener: GuestCallback) {
        val account =
            MyIDsApplication.userSession?.profileDetails?.userNumber
        val activeRelationNum = PhoneNumberFormatter.format(mRelationNum)
        scope.launch {
            // A fresh done flag and attempt counter are passed in, so each call gets up to two
            // tries of its own.
            guestRetry(Ref.BooleanRef(), Ref.IntRef(), this@RelationshipRecord, account, activeRelationNum, listener)
        }
    }

    /**
     * Builds a dial string of the form prefix, comma, number with the plus removed. For example,
     * "+15551234" with prefix 1000 gives "1000,15551234". The prefix is the current identity's
     * rangeStart when isIdentityPrimary is false, and primaryIdentity when it is true. As side
     * effects it saves the original number as lastDialedNumber and leaves the stripped number in
     * mRelationNum.
     */
    private fun getOverDialNumber(
        relationshipNumber: String,
        listener: RelationNumberCallback
    ): String {
        Logger2.warning(TAG, "doOverDail() - Relationship number not found so dailing on overdail: ")
        MyIDsApplication.userSession?.profileDetails?.lastDialedNumber = relationshipNumber
        val overDialNumber = relationshipNumber.replace("+", "")
        val prefix: StringBuilder
        val prefixNumber: Long?
        val isLocalDialEnabled = MyIDsApplication.userSession?.profileDetails?.isIdentityPrimary
        // Requires a session with profile details, because the !! throws when isIdentityPrimary is
        // null.
        if (!isLocalDialEnabled!!) {
            prefix = StringBuilder()
            prefixNumber = MyIDsApplication.currentIdentity?.rangeStart
        } else {
            prefix = StringBuilder()
            prefixNumber = MyIDsApplication.userSession?.profileDetails?.primaryIdentity
        }
        prefix.append(prefixNumber).append(',')
        mRelationNum = overDialNumber
        return prefix.append(overDialNumber).toString()
    }

    /**
     * Returns the id of the identity whose range contains the number. A matchId of -1 means no
     * range matched, and the current identity's id is used instead.
     */
    fun findIdentityByRelationNum(relationNum: String?): Long {
        var identity: Long

        val res = Identity.checkRelationshipInIdRange(relationNum, tag = TAG)
        identity = res.matchId
        if (identity == -1L) {
            identity = MyIDsApplication.currentIdentityId
        }
        return identity
    }

    override fun fillUpdateValues(): Boolean {
        // A record with no setter calls is not updated. The !! requires changedFields to exist.
        if (changedFields!!.isEmpty()) {
            return false
        }
        // All seven columns are written, not only the changed ones; changedFields only decides
        // whether an update happens at all.
        contentValues = ContentValues()
        putLong("identity", identity)
        putString("identity_number", identityNumber)
        putString("relation_num", relationNum)
        putString("device_num", deviceNum)
        putString("guest_num", guestNum)
        putInt("last_access", lastAccess)
        putInt("reserved", reserved)
        return true
    }


    /**
     * Used for inserts. It writes all seven columns and always returns true, so deleteByIdentity's
     * check always passes.
     */
    override fun fillContentValues(): Boolean {
        contentValues = ContentValues()
        try {
            // Stored relation numbers keep a leading plus, and lookups in fetchGuestNumber and
            // upsertRelationship rely on this. The value is rewritten in the record itself. If
            // formatting throws, the error is logged and the unformatted number is stored.
            if (mRelationNum != null) {
                if (!mRelationNum!!.contains("+")) {
                    mRelationNum = DataCallUtils.formatWithPlus(mRelationNum!!)
                }
            }
        } catch (ex: Exception) {
            Logger2.error(TAG, "bindTo() - Exception: " + ex.message)
        }
        contentValues?.put("identity", identity)
        contentValues?.put("identity_number", identityNumber)
        contentValues?.put("relation_num", relationNum)
        contentValues?.put("device_num", deviceNum)
        contentValues?.put("guest_num", guestNum)
        contentValues?.put("last_access", lastAccess)
        contentValues?.put("reserved", reserved)
        return true
    }

    /**
     * Resolves the guest number for a dialled relation number and reports it through the listener,
     * either synchronously or after a server round trip. An empty input, or a number outside every
     * identity range, reports "". A reserved-range match reports the relation number itself.
     * Otherwise the local row for this device is tried before the server.
     */
    fun fetchGuestNumber(relationshipNumber: String?, listener: GuestCallback) {
        Logger2.verbose(TAG, "getGuestNumber()  ")
        Logger2.info(TAG, "getGuestNumber() - relationshipNumber: $relationshipNumber")
        // Resets the guest number so that every early exit below reports "" rather than a value
        // left over from an earlier lookup.
        mGuestNum = ""
        mRelationNum = relationshipNumber
        if (TextUtils.isEmpty(relationshipNumber)) {
            listener.onGuestNumberAvailable(mGuestNum)
            return
        }
        mRelationNum = PhoneNumberFormatter.format(relationshipNumber)
        val res = Identity.checkRelationshipInIdRange(relationshipNumber, tag = TAG)
        if (res.matchId == -1L) {
            listener.onGuestNumberAvailable(mGuestNum)
            return
        }
        // Adopts the number and identity id that the range check matched; the rest of the flow and
        // the later upsert use them.
        mRelationNum = res.number
        mIdentity = res.matchId
        if (res.reservedMatch) {
            Logger2.info(TAG, "getGuestNumber() - checkFirstReserved.  mRelationNum=$mRelationNum")
            mGuestNum = mRelationNum
            listener.onGuestNumberAvailable(mGuestNum)
        } else {
            var relationNumber = mRelationNum
            mDeviceNum = MyIDsApplication.settings.deviceNumber
            Logger2.info(TAG, "getGuestNumber() - Dev: $mDeviceNum Relation: $mRelationNum")
            val hasPlus = mRelationNum?.contains("+")
            if (!hasPlus!!) {
                relationNumber = DataCallUtils.formatWithPlus(mRelationNum!!)
            }
            val selection = "device_num=? and relation_num=?"
            // The relation argument carries a leading plus so it matches the form
            // fillContentValues stores. The device number comes from the app settings.
            val args = arrayOf(mDeviceNum, relationNumber)
            // query loads the matched row into this record, so the mGuestNum checked here
            // comes from the stored row.
            val dial = query(selection, args, null) && !TextUtils.isEmpty(mGuestNum)
            if (dial) {
                Logger2.warning(TAG, "adkGetGuest- Guest number found")
                Logger2.info(TAG, "adkGetGuest- Guest number found$mGuestNum")
                listener.onGuestNumberAvailable(mGuestNum)
            } else {
                // Reached when no row matched or the row's guest number was empty. A server fetch
                // is skipped only when the loaded guest number equals the relation number.
                if (!TextUtils.equals(mGuestNum, relationNumber)) {
                    Logger2.info(
                        TAG, "adkGetGuest" +
                                " - Dev:" +
                                " NOT in DB, get from server," +
                                " selection=" +
                                selection +
                                " args=" +
                                mDeviceNum +
                                "," +
                                relationshipNumber
                    )
                    // The server result is read from mGuestNum, which guestRetry sets on this same
                    // record, rather than from guestNumberRes, which carries the relation number.
                    // The listener fires only if the upsert succeeds; the !! calls require a guest
                    // number and a current identity number.
                    fetchGuestNumberFromServer(object : GuestCallback {
                        override fun onGuestNumberAvailable(guestNumberRes: String?) {
                            Logger2.info(TAG, "onGuestNumberAvailable Calling: $guestNumberRes")
                            val myNumber = MyIDsApplication.currentIdentity?.number
                            if (upsertRelationship(
                                    mIdentity,
                                    mRelationNum,
                                    mGuestNum!!,
                                    myNumber!!
                                )
                            ) {
                                listener.onGuestNumberAvailable(mGuestNum)
                                Logger2.warning(TAG, "adkGetGuest - guest number inserted/updated in DB")
                            }
                        }

                    })
                } else {
                    listener.onGuestNumberAvailable(mGuestNum)
                    Logger2.warning(TAG, "adkGetGuest- Guest number and relationship number are same")
                }
            }
            // Runs right after the fetch is started, before its callback. The upsert in the
            // callback opens its own RelationshipRecord and does not need this one open.
            close()
        }
    }

    /**
     * With a connection, the number is resolved through the server, and the given number becomes
     * the guest number stored with the result. Without one, the overdial string is handed to the
     * callback straight away. The Boolean returned by requestForNumberOrFalse is not used.
     */
    fun getNumberFromServer2(relationshipNumber: String, requestForNumber: RelationNumberCallback) {
        Logger2.info(TAG, "getNumberFromServer() - Relation: $mRelationNum")
        val isInternetAvailable = ConnectivityReceiver.isConnected(
            MyIDsApplication.context
        )
        if (isInternetAvailable) {
            requestForNumberOrFalse(requestForNumber, relationshipNumber)
        } else {
            val overDialNumber =
                getOverDialNumber(relationshipNumber, requestForNumber)
            requestForNumber.onRelationNumberAvailable(overDialNumber)
        }
    }

    /**
     * Clears the dial state, loads the identity row for mIdentity, and starts relationFetch with
     * this record, that identity and the session. The callback is reached only from inside
     * relationFetch. guestNumber is passed on as relationKey, which upsertRelationship stores as
     * guest_num.
     */
    fun requestForNumberOrFalse(
        requestForNumber: RelationNumberCallback,
        guestNumber: String
    ): Boolean {
        var isSuccess = false
        val session = MyIDsApplication.userSession
        session?.profileDetails?.clearDialState()
        val identityRecord = Identity()
        try {
            identityRecord.load(mIdentity)
            scope.launch {
                val done = Ref.BooleanRef()
                relationFetch(
                    done, Ref.IntRef(), this@RelationshipRecord, identityRecord, session, guestNumber, requestForNumber
                )
                isSuccess = done.element
            }
        } catch (ex: Exception) {
            // Covers a failing identity load. The coroutine is not started in that case, so the
            // callback is never called.
            Logger2.error(TAG, "adkGetRelation() - Exception : " + ex.message)
        } finally {
            identityRecord.close()
        }
        return isSuccess
    }

    /**
     * Expects the columns in this order: row id, identity, identity_number, relation_num,
     * device_num, guest_num, last_access, reserved. It writes the backing fields, so a loaded row
     * has no changed columns. The !! calls throw when there is no cursor.
     */
    override fun readFromCursor(): Boolean {
        rowId = cursor?.getLong(0)!!
        mIdentity = cursor?.getLong(1)!!
        mIdentityNumber = cursor?.getString(2)
        mRelationNum = cursor?.getString(3)
        mDeviceNum = cursor?.getString(4)
        mGuestNum = cursor?.getString(5)
        mLastAccess = cursor?.getInt(6)!!
        mReserved = cursor?.getInt(7)!!
        return true
    }


    /**
     * A non-null result code is enough to rebuild the table with old-model handling and without
     * notifying the identity client. syncRelationsToDb catches its own errors, so true means the
     * rebuild ran, not that every row was written.
     */
    fun syncRelations(resultData: SyncRelationResponse): Boolean {
        var isSuccess = false
        try {
            if (resultData.result != null) {
                //Update the relation DB
                syncRelationsToDb(resultData, false, false)
                isSuccess = true
            } else {
                val desc = resultData.description
                Logger2.error(TAG, "adkSyncRelations() - Failed to sync relations. Result:  desc: $desc")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return isSuccess
    }

    /**
     * Replaces the whole table with the response. Only items whose identity number matches a
     * stored Identity are inserted; all others are logged and dropped. This record is the insert
     * buffer for every item, so each pass overwrites the per-item fields. lastAccess is not reset
     * and carries over between items. An exception is logged and ends the loop, leaving the rows
     * cleared and inserted so far as they are.
     */
    private fun syncRelationsToDb(
        response: SyncRelationResponse,
        isNewAdkEnabled: Boolean,
        updateServiceContact: Boolean
    ) {
        try {
            Logger2.debug(TAG, "syncDB")

            clearRows()
            Logger2.debug(TAG, "delete all before sync")
            val toWork = Identity()
            Logger2.info(TAG, "sync- response : $response")
            Logger2.debug(TAG, "syncDB")

            if (response.items != null) {
                for (item in response.items!!) {
                    // Resets the row id before each item so no id from an earlier pass or load is
                    // carried into the next insert.
                    rowId = 0
                    mDeviceNum = item.deviceNum
                    mRelationNum = item.relationNum
                    var guestNumber = item.guestNum
                    // The guest field may hold an identity type keyword instead of a number
                    if (!TextUtils.isEmpty(guestNumber) && !isKnownType(guestNumber)) {
                        guestNumber = DataCallUtils.normalizeNumber(guestNumber!!)
                        guestNum = guestNumber
                    } else {
                        guestNum = item.guestNum
                    }
                    mIdentityNumber = item.identityNumber
                    val selection = "number=?"
                    val args = arrayOf(mIdentityNumber)
                    // The identity row id becomes this row's identity column. toWork is closed
                    // after each match and then reused for the next item's query.
                    if (toWork.query(selection, args, null)) {
                        mIdentity = toWork.rowId
                        if (isNewAdkEnabled) {
                            // In the new model a "full" item sets the identity's fullIndicator to
                            // its relation number parsed as a Long, and guestRetry later matches
                            // guest numbers against it. The !! throws on a null parse, which the
                            // outer catch turns into the end of the sync.
                            if (guestNumber != null && guestNumber.equals("full", ignoreCase = true)) {
                                toWork.fullIndicator = mRelationNum?.let { TypeUtils.parseLongValue(it) }!!
                            }

                            if (guestNumber != null && guestNumber.equals("private", ignoreCase = true)) {
                                val privateIdentity: Long = mRelationNum?.let { TypeUtils.parseLongValue(it) }!!
                                MyIDsApplication.userSession?.profileDetails?.setPrivateIdentity(privateIdentity)
                            }
                            // The new model forces 3 reserved numbers and a 0..0 range on the
                            // identity, stores 3 in the row, and queues the identity for
                            // BackProcessorService.
                            toWork.reservedCount = (3)
                            toWork.rangeStart = 0
                            toWork.rangeEnd = 0
                            reserved = (3)

                            BackProcessorService.enqueue(toWork)
                        } else {
                            reserved = toWork.reservedCount
                        }
                        toWork.close()
                        Logger2.debug(TAG, "Sync inserting to DB")
                        Logger2.info(TAG, "Sync Adding - Relationship: $mRelationNum Identity: $mIdentityNumber Guest: $guestNum")
                        insert()
                    } else {
                        Logger2.debug(TAG, "Sync Ignoring")
                        Logger2.info(
                            TAG,
                            "Sync Ignoring - no matching identity - Relationship: $mRelationNum Identity: $mIdentityNumber Guest: $guestNum"
                        )
                    }
                }
            }

            if (updateServiceContact) {
                // Sends the last Identity used in the loop, or a fresh one when there were no
                // items.
                GetIdentityClient.instance.send(toWork, TAG)
            }
        } catch (ex: Exception) {
            Logger2.error(TAG, "syncDB exception : " + ex.message)
        }
    }

    /**
     * Copies the four fields of each prune item into a SyncRelationResponse and rebuilds the
     * table, notifying the identity client. It then reports mRelationNum, which after the loop is
     * the last item's relation number, or the earlier value if there were no items. The !! throws
     * when the response or its items are null.
     */
    private fun syncPrunedRelations(
        response: PruneRelationShipResponse?,
        isNewAdkEnabled: Boolean,
        requestForNumber: RelationNumberCallback
    ) {
        val data = SyncRelationResponse()
        data.description = response?.description
        data.result = response?.result
        data.items = ArrayList()

        for (responseItem in response?.items!!) {
            val syncData = SyncRelationItem()
            syncData.deviceNum = responseItem.deviceNum
            syncData.identityNumber = responseItem.identityNumber
            syncData.guestNum = responseItem.guestNum
            syncData.relationNum = responseItem.relationNum
            data.items!!.add(syncData)
        }

        syncRelationsToDb(data, isNewAdkEnabled, true)
        requestForNumber.onRelationNumberAvailable(mRelationNum)
    }

    private fun syncRelationNumbersToDb(
        result: RelationshipNumberResponse?,
        isNewAdkEnabled: Boolean
    ) {
        Logger2.error(TAG, "syncRelationshipNumberToDB()")
        val data = SyncRelationResponse()
        data.description = result?.description
        // The error code string is parsed as an Int, so "0" gives 0 and a non-numeric code throws
        // NumberFormatException.
        data.result = result?.errorCodeString?.let { Integer.parseInt(it) }
        data.items = (ArrayList())
        for (item in result?.items!!) {
            val responseData = SyncRelationItem()
            responseData.deviceNum = item.deviceNum
            responseData.guestNum = item.guestNum
            responseData.identityNumber = item.identityNumber
            responseData.relationNum = item.relationNum
            data.items!!.add(responseData)
        }
        // Rebuilds the table without notifying the identity client. handleRelationNumbersResponse
        // sends the identity itself after updating it.
        syncRelationsToDb(data, isNewAdkEnabled, false)
    }

    /**
     * Starts the old prune request with the account number as originatorMdsId and the device
     * number as targetMdsId. Results reach requestForNumber through syncPrunedRelations.
     */
    private fun requestRelationNumber(
        account: String, deviceNum: String,
        requestForNumber: RelationNumberCallback
    ): Boolean {

        var result = false
        scope.launch {
            val pruned = Ref.BooleanRef()
            OldPruneRelations(account, deviceNum, this@RelationshipRecord, requestForNumber, pruned)
            result = pruned.element
        }
        return result
    }

    /**
     * Arguments go to NewPruneRelations by position: account, deviceNum, identityNumber and
     * organisation fill originatorMdsId, originatorCountryCode, targetMdsId and targetCountryCode.
     */
    private fun requestNewRelation(
        account: String?, deviceNum: String?, identityNumber: String?, organisation: String?,
        requestForNumber: RelationNumberCallback
    ): Boolean {

        var result = false
        scope.launch {
            val pruned = Ref.BooleanRef()
            NewPruneRelations(
                account, deviceNum, identityNumber, organisation, this@RelationshipRecord, requestForNumber, pruned
            )
            result = pruned.element
        }
        return result
    }

    /**
     * Only the code "0" counts as success. It rebuilds the table with new-model handling, copies
     * profileId and highWaterMark into the identity, and sends that identity. Code "25016"
     * switches the user back to the old model, and any other code, including a null result, is
     * only logged. On success the !! and parseInt calls throw when either string is missing or
     * non-numeric.
     */
    fun handleRelationNumbersResponse(result: RelationshipNumberResponse?, identity: Identity) {
        val errorCode = result?.errorCodeString
        if (errorCode == "0") {
            Logger2.warning(TAG, "getRelationNumbersADK() - success")
            //Update the relation DB
            syncRelationNumbersToDb(result, true)
            identity.profileId = result!!.profileIdString?.let { Integer.parseInt(it) }!!
            identity.highWaterMark = result.highWaterMarkString?.let { Integer.parseInt(it) }!!
            GetIdentityClient.instance.send(identity, TAG)
        } else {
            val desc = result?.description
            Logger2.error(
                TAG,
                "getRelationNumbersADK() - Failed to sync relations. Result: $result desc: $desc Error Code : $errorCode"
            )
            if (errorCode == "25016") {
                fallBackToOldModel2()
            }
        }
    }

    /**
     * Returns the relationship number stored for the guest number and identity.
     */
    fun getRelationshipNumber2(
        guestNumber: String,
        identity: Long,
        isConferenceNumber: Boolean
    ): String? {
        // Cleared first so that an empty guest number, or a query that finds no row, returns "".
        mRelationNum = ""
        if (TextUtils.isEmpty(guestNumber)) {
            return mRelationNum
        }
        mGuestNum = guestNumber
        this.mIdentity = identity
        mDeviceNum = MyIDsApplication.settings.deviceNumber

        // Query the identity to verify who is who
        val identityRecord = Identity()
        if (identityRecord.load(mIdentity)) {
            // Sets these through the setters, so both columns are marked changed; a later query
            // that finds a row replaces them with the stored values.
            identityNumber = identityRecord.number

            val conferenceCall = MyIDsApplication.userSession?.profileDetails?.isIdentityPrimary == true
            // The isConferenceNumber argument is not read. The primary-identity flag from the
            // profile decides the reserved value: 3 when set, otherwise the identity's
            // reservedCount.
            reserved = if (conferenceCall) 3 else identityRecord.reservedCount

            identityRecord.close()

            // If phone numbers are same then relation number is same as guest number
            if (PhoneNumberUtils.compare(identityRecord.number, mGuestNum)) {
                // This early return skips the plus prefixing below, so the guest number comes back
                // in whatever form it was given.
                mRelationNum = mGuestNum
                return mRelationNum
            }
        }

        // The lookup also runs when the identity failed to load. A hit loads the row into this
        // record, so mRelationNum becomes the stored relation number.
        val selection = "device_num=? and guest_num =? and identity=?"
        val args = arrayOf(mDeviceNum, mGuestNum, "" + mIdentity)
        try {
            val result = query(selection, args, null)
            Logger2.info(
                TAG,
                if (result) "relationship number exist in DB - $mRelationNum" else "relationship number does not exist in DB - $mRelationNum"
            )
        } catch (ex: Exception) {
            Logger2.error(TAG, "getRelationshipNumber exception : " + ex.message)
        } finally {
            close()
        }

        // Adds a plus only to a non-empty result without one; for example, "15551234" becomes
        // "+15551234".
        if (!TextUtils.isEmpty(mRelationNum) && !mRelationNum!!.contains("+")) {
            mRelationNum = "+$mRelationNum"
        }
        Logger2.info(TAG, "getRelationshipNumber() - Dev: $mDeviceNum Guest: $mGuestNum id:$mIdentity")
        return mRelationNum
    }

    /**
     * With overdial enabled for a primary identity, it sends the new-model prune request with the
     * current identity number and the overdial prefix. Otherwise, when the user number is known,
     * it sends the old request with this record's device number, and the !! throws when that is
     * null. With no user number, nothing is sent and the result is false.
     */
    protected fun requestGuestNumbers(requestForNumber: RelationNumberCallback): Boolean {

        var res = false
        val session = MyIDsApplication.userSession
        val number = session?.profileDetails?.userNumber
        val isOverDialEnabled = MyIDsApplication.userSession?.profileDetails?.isOverDialEnabled == true
        if (isOverDialEnabled && MyIDsApplication.userSession?.profileDetails?.isIdentityPrimary == true) {
            val currentIdentityNumber = MyIDsApplication.currentIdentity?.number
            res = requestNewRelation(
                session?.profileDetails?.userNumber,
                mDeviceNum,
                currentIdentityNumber,
                session?.profileDetails?.overDialPrefix,
                requestForNumber
            )
        } else if (number != null) {
            res = requestRelationNumber(number, mDeviceNum!!, requestForNumber)
        }
        return res
    }

    /**
     * Old-model check: capacity is the identity's range size minus its reserved count, and usage
     * is the count of every row at this URI. A request for more numbers is made when usage exceeds
     * highWaterMark percent of capacity. For example, range 1000..1100 with 3 reserved gives 97,
     * and a mark of 80 gives 97*80/100 = 77, so 78 rows trigger a request. The low mark is only
     * logged.
     */
    fun checkReuseStateOld() {
        val identityRecord = Identity()
        val available: Long
        try {
            identityRecord.load(mIdentity)
            val startingRange = identityRecord.rangeStart
            val endingRange = identityRecord.rangeEnd
            available =
                endingRange - startingRange - identityRecord.reservedCount.toLong()
            val used = count(null, null).toLong()
            Logger2.debug(TAG, "checkRelationshipReuseState() - Max:$available Used: $used")
            val highWaterMark = identityRecord.highWaterMark
            val lowWaterMarkValue = identityRecord.lowWaterMark * available / 100L
            val highWaterMarkValue = available * highWaterMark / 100L
            Logger2.debug(
                TAG, "checkRelationshipReuseState() - lowWaterMark: " +
                        lowWaterMarkValue +
                        " " +
                        "highWaterMark: " +
                        highWaterMarkValue
            )
            if (used > highWaterMarkValue) {
                // The callback does nothing; the prune response rebuilds the table through
                // syncPrunedRelations.
                requestGuestNumbers(object : RelationNumberCallback {
                    override fun onRelationNumberAvailable(relationNumber: String?) {}
                })
            }
        } catch (ex: Exception) {
            Logger2.error(
                TAG, "checkRelationshipReuseState()" +
                        " - - Exception : " + ex.message
            )
        } finally {
            identityRecord.close()
        }
    }

    /**
     * New model: available is the row count minus reserved, and used is available minus the rows
     * with an empty guest number. For example, 10 rows, reserved 3 and 4 empty rows give available
     * 7 and used 3. A highWaterMark of 80 gives a threshold of 5 (7*80/100 = 5.6, truncated), so
     * nothing is requested. reserved is read after query, so it is the first row's value.
     */
    fun checkReuseState() {
        val isNewAdkEnabled = MyIDsApplication.userSession?.profileDetails?.isIdentityPrimary
        // The !! throws when there is no session, because isIdentityPrimary is then null.
        if (!isNewAdkEnabled!!) {
            // Old ADK
            checkReuseStateOld()
        } else {
            val identityRecord = Identity()
            try {
                identityRecord.load(mIdentity)
                var unused = 0

                // Queries every row at this URI. A false result, such as an empty table, skips the
                // check entirely.
                val res = query(null, null, null)
                if (res) {
                    val reservedCount = reserved
                    val available = cursor?.count!! - reservedCount
                    // The first row is already loaded by query(), so it is counted before next()
                    // moves on. guestNum is read from whichever row the cursor is on.
                    do {
                        if (TextUtils.isEmpty(guestNum)) {
                            unused++
                        }
                    } while (next())
                    val used = available - unused
                    Logger2.debug(TAG, "checkRelationshipReuseState() - Max:$available Used: $used")
                    val highWaterMark = identityRecord.highWaterMark
                    // The low mark is only logged; only the high mark decides whether more numbers
                    // are requested.
                    val lowWaterMarkValue = (identityRecord.lowWaterMark * available).toLong() / 100L
                    val highWaterMarkValue = available * highWaterMark / 100L
                    Logger2.debug(
                        TAG, "checkRelationshipReuseState() - lowWaterMark: " +
                                lowWaterMarkValue +
                                " " +
                                "highWaterMark: " +
                                highWaterMarkValue
                    )
                    if (used > highWaterMarkValue) {
                        requestGuestNumbers(object : RelationNumberCallback {
                            override fun onRelationNumberAvailable(relationNumber: String?) {}
                        })
                    }
                }
            } catch (ex: Exception) {
                Logger2.error(
                    TAG, "checkRelationshipReuseState()" +
                            " - - Exception : " + ex.message
                )
            } finally {
                close()
                identityRecord.close()
            }
        }
    }


    /**
     * fillContentValues() always returns true, so the delete always runs. It removes every row
     * for the identity and returns the count. A null resolver throws.
     */
    fun deleteByIdentity(identity: Long): Int {
        var numDeleted = 0
        if (fillContentValues()) {
            // The identity goes in as its decimal text, and the count comes from the resolver; the
            // !! calls throw when uri or the result is null.
            numDeleted = contentResolver?.delete(
                uri!!,
                "identity=?",
                arrayOf(identity.toString() + "")
            )!!
        }
        return numDeleted
    }

    /**
     * Turns the new model off before starting the range request. Because launch returns at once,
     * SyncRelationManager is cleared and the range checks are reset before that request finishes.
     */
    fun fallBackToOldModel2() {
        Logger2.warning(TAG, "==== fallBackToOldModel() ===")
        //Switch over to old ADK model
        MyIDsApplication.userSession?.profileDetails?.usesNewModel = (false)

        scope.launch {
            FallBackToOldModel()
        }

        SyncRelationManager.clear()

        // Reset outstanding range check operations.
        CheckRelationRangeProclet.reset()
    }

    // Guest
    private suspend fun guestRetry(
        done: Ref.BooleanRef,
        attempts: Ref.IntRef,
        record: RelationshipRecord,
        guestId: String?,
        guestToken: String?,
        callback: GuestCallback
    ) {
        // At most two passes. The loop stops early once done is set, which happens after any
        // handled response.
        while (!(done.element || attempts.element >= 2)) {
            // Get guest numbers from server
            GetGuestClient().getGuest(record.deviceNum, guestId, guestToken).let { apiResult ->
                withContext(Dispatchers.Main) {
                    // guestData can be null on either status; the safe calls below then give null
                    // fields.
                    var guestData = apiResult.data
                    when (apiResult.status) {
                        ApiResult.ResultStatus.SUCCESS -> {
                            // decode guestData fields
                            record.guestNum = guestData?.encodedGuestNum?.let { // encoded Guest Number
                                DataCallUtils.decode(it)
                            }
                            record.identityNumber = guestData?.identityNumber
                            val identity = Identity()
                            // When a stored identity has this number, its row id becomes the
                            // record's identity. The Identity is closed only in that case.
                            if (identity.query("number=?", arrayOf(record.identityNumber), null)) {
                                record.identity = identity.rowId
                                identity.close()
                            }
                            // determine type of guest number
                            val guestNum = record.guestNum.orEmpty()
                            // The pattern is the decimal text of fullIndicator, so for a
                            // non-negative value only an exactly equal guest number matches. For
                            // example, 5000 matches "5000" but not "+5000" or "50001".
                            val isFullNumRegex = Regex("" + identity.fullIndicator)
                            if (guestNum.matches(isFullNumRegex)) {
                                // Full guestNum, need relationship number now
                                record.requestGuestNumbers(object : RelationNumberCallback {
                                    override fun onRelationNumberAvailable(relationNumber: String?) {
                                        callback.onGuestNumberAvailable(record.relationNum)
                                    }
                                })
                                done.element = true
                            } else {
                                // The callback receives record.relationNum, not the decoded guest
                                // number; fetchGuestNumber reads the guest number from the record
                                // itself.
                                callback.onGuestNumberAvailable(record.relationNum)
                                done.element = true
                                return@withContext
                            }
                        }
                        // An error response also sends a prune request, and the caller is answered
                        // once that request reports back.
                        ApiResult.ResultStatus.ERROR -> {
                            // Response received, handle error
                            Logger2.error(
                                "Relationship", "Failed to get guest: returned: "
                                        + guestData?.returnCode + " desc: " + guestData?.description
                            )
                            record.requestGuestNumbers(object : RelationNumberCallback {
                                override fun onRelationNumberAvailable(relationNumber: String?) {
                                    callback.onGuestNumberAvailable(record.relationNum)
                                }
                            })
                            done.element = true
                        }
                    }
                    // A status other than SUCCESS or ERROR only increments the count, so the
                    // request is sent once more. Returning early from the SUCCESS branch skips
                    // this line, but done is already set.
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
        session: UserSession?,
        relationKey: String,
        callback: RelationNumberCallback
    ) {
        while (!(done.element || attempts.element >= 2)) {
            // Each pass builds the request from the record's device and guest numbers, the loaded
            // identity's number and the session's profile id.
            val req = DataChannelRequest()
            req.deviceNum = record.deviceNum
            req.number = identity.number
            req.guestNum = DataCallUtils.formatNumber(record.guestNum)
            req.profileId = session?.profileDetails?.profileId
            GetRelationClient().getRelation(req).let { apiResult ->
                withContext(Dispatchers.Main) {
                    when (apiResult.status) {
                        ApiResult.ResultStatus.SUCCESS -> {
                            // Only a code of "0" is accepted; any other code on a SUCCESS status
                            // is treated like an error and sends a prune request.
                            if (apiResult?.data?.code?.equals("0", ignoreCase = true) == true) {
                                // Successful data call number
                                val rawRelationNum = apiResult.data?.relationNumber!!
                                // Clean up data call number
                                val relationNum = rawRelationNum.replace("[^0-9]".toRegex(), "")
                                // Non-digits are stripped; for example, "+1 (555) 123" becomes
                                // "1555123". upsertRelationship adds the plus back before storing.
                                record.relationNum = relationNum
                                done.element = true
                                // Insert or update the stored relationship number
                                val identityId = record.identity
                                // Stores the number under the caller's guest number and this
                                // identity. The callback fires only when the save succeeds;
                                // otherwise only a debug line is logged and the callback is not
                                // called.
                                if (upsertRelationship(identityId, record.relationNum, relationKey, identity!!.number)) {
                                    Logger2.debug("Relationship", "adkGetRelation - relationship number inserted/updated in DB")
                                    callback.onRelationNumberAvailable(record.relationNum)
                                    return@withContext
                                } else {
                                    return@withContext Logger2.debug("Relationship", "adkGetRelation - relationship number inserted/updated in DB")
                                }
                            } else {
                                Logger2.warning("Relationship", "adkGetRelation() - Failed.  Result: $apiResult pruning...")
                                record.requestGuestNumbers(object : RelationNumberCallback {
                                    override fun onRelationNumberAvailable(relationNumber: String?) {
                                        callback.onRelationNumberAvailable(record.relationNum)
                                    }
                                })
                                done.element = true
                            }
                        }
                        ApiResult.ResultStatus.ERROR -> {
                            // An error carrying data sends a prune request, and the caller is
                            // answered through that request's callback.
                            if (apiResult?.data != null) {
                                Logger2.warning("Relationship", "adkGetRelation() - Failed.  Result: $apiResult pruning...")
                                record.requestGuestNumbers(object : RelationNumberCallback {
                                    override fun onRelationNumberAvailable(relationNumber: String?) {
                                        callback.onRelationNumberAvailable(record.relationNum)
                                    }
                                })
                                done.element = true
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

    /**
     * Requests the relation range again; the response is not used.
     */
    private suspend fun FallBackToOldModel() {
        val getRelationRangeClient = GetRelationRangeClient()
        getRelationRangeClient.getRelationshipRange()
    }

    private suspend fun NewPruneRelations(originatorMdsId : String?,
                                          originatorCountryCode : String?,
                                          targetMdsId: String?,
                                          targetCountryCode : String?,
                                          relationshipRecord: RelationshipRecord,
                                          relationNumberCallback: RelationNumberCallback,
                                          shouldPruneRelation : Ref.BooleanRef) {
                            val request = NewPruneRelationShipRequest(
                                originatorMdsId = originatorMdsId,
                                originatorCountryCode = originatorCountryCode,
                                targetMdsId = targetMdsId,
                                targetCountryCode = targetCountryCode
                            )
                            val result = PruneRelationShipClient().createPruneRelationShip(request)
                            if (result.status == ApiResult.ResultStatus.SUCCESS) {
                                // The new-model response rewrites the table with new-model
                                // handling before the callback gets the relation number.
                                relationshipRecord.syncPrunedRelations(
                                    result.data, true, relationNumberCallback
                                )
                                // The caller-shared flag is set only after a SUCCESS result and
                                // after syncPrunedRelations returns. A failure never resets it to
                                // false, so an earlier true survives.
                                shouldPruneRelation.element = true
                            } else {
                                Logger2.log(
                                    "Relationship", "adkPruneRelations() - new Result: ${result} desc: ${result.data?.desc}"
                                )
                            }
    }

    /**
     * Sends the old prune request with only the two ids. On SUCCESS it rebuilds the table with
     * old-model handling, so reserved counts come from each identity and nothing is queued, and
     * then it sets the shared flag. A failure is only logged and leaves the flag unchanged.
     */
    private suspend fun OldPruneRelations(originatorMdsId : String, targetMdsId : String, relationshipRecord: RelationshipRecord, relationNumberCallback: RelationNumberCallback, shouldPruneRelation : Ref.BooleanRef) {
                            val request = PruneRelationShipRequest(
                                originatorMdsId = originatorMdsId,
                                targetMdsId = targetMdsId
                            )
                            val result = PruneRelationShipClient().pruneRelationShip(request)
                            if (result.status == ApiResult.ResultStatus.SUCCESS) {
                                relationshipRecord.syncPrunedRelations(
                                    result.data, false, relationNumberCallback)
                                shouldPruneRelation.element = true
                            } else {
                                Logger2.log(
                                    "Relationship",
                            "adkPruneRelations() - old Result: ${result} desc: ${result.data?.desc}")
                            }
    }

    companion object {
        private const val TAG = "Relationship"

        /**
         * Stores guestNum against a relation number for an identity, updating a matching row or
         * inserting a new one, and returns whether the save succeeded. relationNumber must be
         * non-null: the !! comes before the try, so a null throws to the caller rather than
         * returning false. Other exceptions return false, and the working record is always closed.
         */
        fun upsertRelationship(
            identity: Long,
            relationNumber: String?,
            guestNum: String,
            number: String?
        ): Boolean {
            var relationNumber = relationNumber!!
            var res = false
            if (!relationNumber.contains("+")) {
                relationNumber = DataCallUtils.formatWithPlus(relationNumber)
            }
            val formattedNumber = PhoneNumberFormatter.format(relationNumber)
            // Matching is by suffix. For example, "15551234" becomes "+15551234", and the pattern
            // "%+15551234" also matches a stored number with extra leading characters. The
            // formatted variant catches rows stored in the formatter's form.
            val selection = "identity=? and (relation_num like ? OR relation_num like ?)"
            val args = arrayOf<String?>(identity.toString(), "%" + relationNumber, "%" + formattedNumber)
            val r = RelationshipRecord()
            try {
                val result = r.query(selection, args, null)
                if (result) {
                    // An existing row keeps its relation number, identity number and device; only
                    // guest_num changes, and success means more than zero rows were saved.
                    r.guestNum = (guestNum)
                    Logger2.warning(
                        TAG, "checkIfRelationshipExistInDB" +
                                " - relationship number exist in DB so updating DB"
                    )
                    if (r.save(r.getRowId()) > 0) {
                        res = true
                    }
                } else {
                    Logger2.warning(
                        TAG, "checkIfRelationshipExistInDB" +
                                " - relationship number NOT in DB so inserting DB"
                    )
                    // Build the relationship record
                    r.identity = (identity)
                    r.guestNum = (guestNum)
                    r.relationNum = (relationNumber)
                    r.identityNumber = (number)
                    // A new row takes the device number from the app settings, and after the save
                    // the new row's id is read back into r.
                    r.deviceNum = (MyIDsApplication.settings.deviceNumber)
                    res = r.save()
                    r.setRowId(r.lastInsertedRowId())
                }
            } catch (ex: Exception) {
                Logger2.error(
                    TAG, "checkIfRelationshipExistInDB " +
                            " - adkGetRelation exception : " + ex.message
                )
                return false
            } finally {
                r.close()
            }
            return res
        }

        private fun isGeneralType(type: String?): Boolean {
            return type.equals("general", ignoreCase = true)
        }

        /**
         * Known types are full, private and general. Exact and range are not included, so guest
         * values of "exact" or "range" are normalised as numbers in syncRelationsToDb.
         */
        fun isKnownType(type: String?): Boolean {
            return (isFullType(type)
                    || isPrivateType(type)
                    || isGeneralType(type))
        }

        /**
         * A null type gives false, because a null receiver equals only another null.
         */
        fun isPrivateType(type: String?): Boolean {
            return type.equals("private", ignoreCase = true)
        }

        fun isFullType(type: String?): Boolean {
            return type.equals("full", ignoreCase = true)
        }

        fun isExactType(type: String?): Boolean {
            return type.equals("exact", ignoreCase = true)
        }

        fun isRangeType(type: String?): Boolean {
            return type.equals("range", ignoreCase = true)
        }

        /**
         * A number is formatted when formatting it again gives the same text.
         */
        fun isFormatted(number: String?): Boolean {
            // For example, a number is formatted when formatNumber returns it unchanged; null is
            // never formatted.
            return number != null && DataCallUtils.formatNumber(number) == number
        }
    }

}
