package com.sydera.myids.network.sync_relation

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.model.RelationshipRecord
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging2.Logger2

/**
 * Runs the relation syncs with the backend and writes their answers into the relationships table;
 * clear() drops the syncs still running (when the app falls back to the old relationship model).
 */
object SyncRelationManager {
    private const val TAG = "SyncRelationManager"
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    fun sync(request: SyncRelationRequest) {
        scope.launch {
            val result = SyncRelationClient().syncRelations(request)
            if (result.status == ApiResult.ResultStatus.SUCCESS && result.data != null) {
                RelationshipRecord().syncRelations(result.data)
            } else {
                Logger2.error(TAG, "syncRelations: " + result.errorMessage)
            }
        }
    }

    /** Syncs the relations of the identity (line) on this device. */
    fun syncRelation(identity: Identity) {
        val request = SyncRelationRequest()
        request.deviceNumber = MyIDsApplication.settings.deviceNumber
        request.sipPassword = identity.sipPassword
        request.identityNumber = identity.number
        sync(request)
    }

    fun clear() {
        job.cancelChildren()
    }
}
