package com.sydera.myids.networkframework.service.proclets

import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.sydera.myids.datacalls.model.CdrReport
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.isNetworkConnected
import com.sydera.myids.network.log_cdr.LogCdrClient
import com.sydera.myids.network.log_cdr.LogCdrRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles call detail record (CDR) submission, persistence, and retry for split billing calls.
 */
class SplitBillingWriteCDR {

    /**
     * Parses a JSON string into a [LogCdrRequest] object.
     */
    private fun parseReport(jsonString: String?): LogCdrRequest? {
        return try {
            // Gson returns null for a null string and throws on malformed JSON; both end as null
            // here.
            Gson().fromJson(jsonString, LogCdrRequest::class.java)
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "Exception ${e.message}")
            null
        }
    }

    /**
     * Sends a pending CDR report if network is available.
     */
    fun sendReport() {
        // Each call sends at most one stored report; any others follow through the success chain.
        if (isNetworkConnected()) { // Send any pending reports that were queued in the DB
            Logger2.info(LOG_TAG, "sendCDRReport : On internet connected ")
            val pendingReport = queryPendingReport()
            pendingReport?.let {
                // Malformed JSON yields null and is skipped, and its row stays in the DB.
                val request = parseReport(pendingReport.json)
                request?.let {
                    sendPendingReport(pendingReport, request)
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "SplitBillingWriteCDR"

        /**
         * SupervisorJob keeps one failed launch from cancelling the others. The scope lives in the
         * companion object, is shared by every instance, and nothing here cancels it.
         */
        private val viewModelJob = SupervisorJob()
        private val coroutineScope = CoroutineScope(Dispatchers.Default + viewModelJob)

        /**
         * Queries the database for a pending CDR report.
         * @return the pending CdrReport, if any
         */
        private fun queryPendingReport(): CdrReport? {
            val extractPendingReport = CdrReport()
            var report: CdrReport? = null
            try {
                if (extractPendingReport.exists(null, null, null) && extractPendingReport.pendingCursor() != null) {
                    val rs: Cursor = extractPendingReport.pendingCursor()!!
                    Logger2.info(LOG_TAG, "getPendingReport : count " + rs.count)
                    report = CdrReport()
                    report.loadFrom(extractPendingReport.pendingCursor())
                } else {
                    Logger2.info(LOG_TAG, "getPendingReport : count 0")
                }
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "cdrReport  check for pending reports: " + e.message)
            } finally {
                // The query object is closed even when the lookup throws; the returned report is a
                // separate instance.
                extractPendingReport.close()
            }

            return report
        }

        /**
         * Saves CdrReport in DB for future retry mechanism.
         */
        private fun saveReportToDb(uuid: String?, id: Long, jsonString: String?) {
            // A report with an empty uuid or an id of 0 or less is dropped and never stored.
            if (!TextUtils.isEmpty(uuid) && id > 0) {
                val cdrReport = CdrReport()
                try {
                    val key = uuid?.let { cdrReport.keyOf(id, it) } // this key is composite key
                    // If the uuid and id key already exists, the stored row is kept and the new
                    // JSON is discarded.
                    if (!cdrReport.exists(key, null, null)) {
                        cdrReport.uuid = uuid
                        cdrReport.sent = false
                        cdrReport.json = jsonString
                        cdrReport.id = id
                        if (cdrReport.save()) {
                            Logger2.info(LOG_TAG, "cdrReport inserted to DB")
                        } else {
                            Logger2.info(LOG_TAG, "cdrReport not inserted to DB: ")
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(LOG_TAG, "cdrReport not inserted to DB: " + e.message)
                } finally {
                    cdrReport.close()
                }
            }
        }

        /**
         * Deletes CdrReport in DB, called on success response of the CdrReport submission.
         */
        private fun deleteReportFromDb(uuid: String?, id: Long) {
            if (!TextUtils.isEmpty(uuid) && id > 0) {
                val cdrReport = CdrReport()
                val key = uuid?.let { cdrReport.keyOf(id, it) } // this key is composite key
                // deleteByKey returns the number of rows removed; 0 means no row matched the key.
                val deletedRows = cdrReport.deleteByKey(key, null)
                if (deletedRows > 0) {
                    Logger2.info(LOG_TAG, "cdrReport deleted from DB")
                } else {
                    Logger2.info(LOG_TAG, "cdrReport not found in DB: ")
                }
            }
        }

        /**
         * Sends a pending CdrReport to the server.
         */
        private fun sendPendingReport(cdrReport: CdrReport?, request: LogCdrRequest) {
            cdrReport?.let {
                splitBillingWriteCdr(request, cdrReport.uuid, cdrReport.id, cdrReport.json)
            }
        }

        /**
         * Creates the [LogCdrRequest] from the provided parameters.
         */
        private fun buildRequest(
            uuid: String?,
            deviceNumber: String?,
            sipPassword: String?,
            appName: String?,
            type: String?,
            primaryNumber: String?,
            parameters: String?
        ): LogCdrRequest {
            return LogCdrRequest().apply {
                // An empty uuid leaves sessionId at its default value.
                if (!TextUtils.isEmpty(uuid)) {
                    sessionId = uuid
                }
                this.deviceNumber = deviceNumber
                this.sipPassword = sipPassword
                this.appName = appName
                this.type = type
                this.primaryNumber = primaryNumber
                this.parameters = parameters
            }
        }

        /**
         * Builds a JSON string from the CDR parameters for persistence fallback.
         */
        private fun buildJsonBody(
            uuid: String?,
            deviceNumber: String?,
            sipPassword: String?,
            appName: String?,
            type: String?,
            primaryNumber: String?,
            parameters: String?
        ): String {
            val params = Bundle().apply {
                // An empty uuid leaves "sessionId" out of the JSON entirely, while the other keys
                // are always written.
                if (!TextUtils.isEmpty(uuid)) {
                    putString("sessionId", uuid)
                }
                putString("deviceNumber", deviceNumber)
                putString("sipPassword", sipPassword)
                putString("appName", appName)
                putString("type", type)
                putString("primaryNumber", primaryNumber)
                putString("parameters", parameters)
            }
            val json = JSONObject()
            for (key in params.keySet()) {
                try {
                    // JSONObject.wrap turns a null value into JSONObject.NULL, so a null argument
                    // still appears as a key. For example, with uuid "a1", type "x" and all else
                    // null, the output is {"sessionId":"a1","type":"x","deviceNumber":null,...}.
                    // Key order follows the Bundle and is not fixed.
                    json.put(key, JSONObject.wrap(params[key]))
                } catch (e: JSONException) {
                    Logger2.error(LOG_TAG, "json exception while create request: " + e.message)
                }
            }
            return json.toString()
        }

        /**
         * Fires the CDR submission request on the background scope and handles the result on the main thread.
         * When the response is not a success, saves the report to the DB for future retry.
         */
        private fun splitBillingWriteCdr(request: LogCdrRequest, uuid: String?, id: Long, jsonString: String?) {
            // The send runs on the Default dispatcher. The result is handled on Main, so the DB
            // delete, save and query below also run on the main thread.
            coroutineScope.launch {
                val result = LogCdrClient().sendCdrLog(request)
                try {
                    withContext(Dispatchers.Main) {
                        when (result.status) {
                            ApiResult.ResultStatus.SUCCESS -> {
                                Logger2.debug(LOG_TAG, "splitBillingWriteCdr: ${result.message}")
                                val logCdrResponse = result.data
                                var cdrReport: CdrReport? = null
                                // This stays true when uuid is empty or the response status is not
                                // "Success" (case-insensitive). The report is then stored, though
                                // saveReportToDb skips an empty uuid.
                                var isFailed = true // Set to false only on a successful response
                                try {
                                    if (!TextUtils.isEmpty(uuid)) {
                                        val status = logCdrResponse!!.status
                                        if (!TextUtils.isEmpty(status) && status.equals("Success", true)) { // Success case
                                            isFailed = false
                                            deleteReportFromDb(uuid, id)
                                            // After a success, the row is deleted and the next
                                            // pending row is fetched, so one success at a time
                                            // drains the stored queue.
                                            cdrReport = queryPendingReport()
                                        }
                                    }
                                    if (isFailed) { // Failure case
                                        jsonString?.let {
                                            saveReportToDb(uuid, id, jsonString)
                                        }
                                    }

                                    cdrReport?.let {  // Send any old pending, as it was stored
                                        SplitBillingWriteCDR().parseReport(it.json)?.let { pending -> sendPendingReport(it, pending) }
                                    }
                                } catch (e: Exception) {
                                    Logger2.error(LOG_TAG, "Error: ${e.message}")
                                }
                            }
                            // An ERROR result (backend not reached) keeps the report for retry.
                            ApiResult.ResultStatus.ERROR -> {
                                Logger2.error(LOG_TAG, "splitBillingWriteCdr Error ${result.message}")
                                jsonString?.let { saveReportToDb(uuid, id, it) }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(LOG_TAG, "splitBillingWriteCdr Exception: ${e.message}")
                }
            }
        }

        /**
         * Submits a CDR report for split billing; saves it to the DB when there is no internet.
         */
        fun submitCdr(
            callUUID: String?,
            identity: Long,
            deviceNumber: String?,
            sipPassword: String?,
            appName: String?,
            type: String?,
            primaryNumber: String?,
            parameters: String?
        ) {
            val request = buildRequest(
                callUUID, deviceNumber, sipPassword, appName, type, primaryNumber, parameters
            )

            // The JSON is built before the network check so it is ready both for the offline save
            // and for storing after a failed response.
            val jsonString = buildJsonBody(
                callUUID, deviceNumber, sipPassword, appName, type, primaryNumber, parameters
            )

            // When offline, no send is attempted and the report goes straight to the DB for a
            // later sendReport.
            if (isNetworkConnected()) {
                splitBillingWriteCdr(request, callUUID, identity, jsonString)
            } else { // Save it to DB
                Logger2.info(LOG_TAG, "ADK not fired  : No Internet")
                saveReportToDb(callUUID, identity, jsonString)
            }
        }
    }
}
