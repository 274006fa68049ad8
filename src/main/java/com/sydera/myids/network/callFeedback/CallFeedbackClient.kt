/*
 * Collects device, identity and call details into a call-feedback request and posts it, and
 * separately uploads a log file, with both jobs running on a background coroutine scope.
 * sendMetaDataADK fills the passed request in place from application-wide state (session profile,
 * current identity, settings, location tracker, telephony) and then hands it to sendMetaADK.
 * uploadLogs picks a log entry, reads it whole into a plain-text body and hands it to
 * uploadLogsADK. Both senders build an API on the secure base URL when one is set, otherwise the
 * plain one, and attach headers from buildHeaders. Each outcome is only logged and is never
 * returned to the caller.
 */
package com.sydera.myids.network.callFeedback

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import enums.ContactSource
import logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

class CallFeedbackClient : CallFeedbackSender {

    //job for cancellation of the launched work.
    val job = SupervisorJob()
    /**
     * Dispatchers.IO plus a SupervisorJob means one failed launch does not cancel the others.
     * Cancelling job stops the work launched from both entry points.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)
    private val logTag = "CallFeedbackClient"

    /**
     * Returns at once, and the work runs on scope. The caller's startedAt, endedAt,
     * durationMillis, callerNumber, calleeNumber and clientId are read here and may be rewritten
     * on the same object.
     */
    fun sendMetaDataADK(
        callFeedbackRequestObj: CallFeedbackRequest,
        sls_number: String
    ) {
        scope.launch {
            val userSession = MyIDsApplication.userSession
            val profile = userSession?.profile
            val context: Context? = MyIDsApplication.context
            val identity = MyIDsApplication.currentIdentity
            // Without an application context, nothing is collected or sent.
            if (context == null) return@launch

            // If reading the package info throws, appVersion becomes an empty string and the
            // report still goes out.
            val appVersion = try {
                context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            } catch (err: Exception) {
                Logger2.error(logTag, "Exception while getting app version : ${err.message}")
                ""
            }
            callFeedbackRequestObj.appVersion = appVersion
            callFeedbackRequestObj.networkType = ConnectivityReceiver.getConnectivityName(ConnectivityReceiver.getConnectivityStatus(context))
            // blockCallerId is sent as 0 when the identity's flag is true and as 1 when it is
            // false. The current identity must be non-null at this point.
            callFeedbackRequestObj.blockCallerId = if (identity!!.blockCallerId) 0 else 1
            callFeedbackRequestObj.accountId = MyIDsApplication.settings.userId
            callFeedbackRequestObj.appName = MyIDsApplication.context?.resources?.getString(R.string.app_name)
            // DND outranks call forwarding, so an identity with both set reports DND selected.
            // Business hours is reported only when neither flag is set.
            callFeedbackRequestObj.callMode = when (identity.doNotDisturb){
                true -> "DND selected"
                else -> when(identity.callForward){
                    true-> "Call Forward selected"
                    else-> "Business hours selected"
                }
            }
            callFeedbackRequestObj.profileName = profile?.displayName
            // Only the exact display name Unknown is swapped for a readable label; every other
            // name is sent as returned.
            callFeedbackRequestObj.contactSource = when (ContactSource.displayName(identity.contactsUse)  == "Unknown"){
                true-> "No contact source selected"
                false->  ContactSource.displayName(identity.contactsUse)

            }
            callFeedbackRequestObj.deviceModel = Build.MANUFACTURER + " " + Build.MODEL

            // Only coarse location permission is checked. Without it, latitude and longitude stay
            // as the caller set them.
            val gpsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

            if (gpsPermission) {
                val tracker = MyIDsApplication.instance?.locationTracker!!
                Logger2.info(
                    logTag,
                    "doLocation() - GPS getlocation value is: " + tracker.hasLocation()
                )

                // Coordinates are copied only when the tracker already reports a location;
                // otherwise the fields are left untouched.
                if (tracker.hasLocation()) {
                    callFeedbackRequestObj.latitude = tracker.latitude.toString()
                    callFeedbackRequestObj.longitude = tracker.longitude.toString()
                    Logger2.debug(
                        logTag,
                        "doLocation() - Lat: " + callFeedbackRequestObj.latitude + "long: " + callFeedbackRequestObj.longitude
                    )
                } else {
                    Logger2.info(logTag, "doLocation() - GPS address is null")
                }
            }


            // For example, release 13 on API level 33 gives 13 (33).
            callFeedbackRequestObj.osVersion = android.os.Build.VERSION.RELEASE + " (" + android.os.Build.VERSION.SDK_INT + ")"
            callFeedbackRequestObj.deviceIdentifier = profile?.deviceIdentifier

            //add carrier name
            val manager = MyIDsApplication.context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The operator name is cleaned before sending. Pipes become semicolons, and leading
            // and trailing characters at or below space are cut, so " Net|One " becomes "Net;One".
            var carrierName = manager.getNetworkOperatorName()
            if (!TextUtils.isEmpty(carrierName)) {
                // replace pipe characters in the carrier name

                if (carrierName.contains("|")) {
                    carrierName = carrierName.replace("|", ";")
                }
                carrierName = carrierName.trim { it <= ' ' }
            }
            // A client id set by the caller is kept. Only an empty or null one is filled with the
            // device's local IPv4 addresses.
            if (TextUtils.isEmpty(callFeedbackRequestObj.clientId)) {
                callFeedbackRequestObj.clientId =  NetAddressUtil.localIpv4Addresses
            }

            callFeedbackRequestObj.carrier = carrierName
            // Reads currentIdentity again at this moment instead of reusing the identity captured
            // at the start of the coroutine.
            callFeedbackRequestObj.number = MyIDsApplication.currentIdentity?.number


            // startedAt and endedAt hold epoch milliseconds as text. A value that does not parse
            // as a Long throws, which skips any formatting still left in this block, but the
            // report is still sent.
            try {
                if (!TextUtils.isEmpty(callFeedbackRequestObj.startedAt)) {
                    callFeedbackRequestObj.startedAtFormatted = formatTimestamp(callFeedbackRequestObj.startedAt!!.toLong())
                }

                if (!TextUtils.isEmpty(callFeedbackRequestObj.endedAt)) {
                    callFeedbackRequestObj.endedAtFormatted = formatTimestamp(callFeedbackRequestObj.endedAt!!.toLong())
                }
            } catch (err: Exception) {
                Logger2.error(logTag, "exception in number formatting ${err.message}")
            }
            // A request without a duration keeps durationSeconds at 0.
            callFeedbackRequestObj.durationMillis?.let { callFeedbackRequestObj.durationSeconds = Math.round(it.toDouble().div(1000)).toInt() }
            // Every plus sign is removed, not only a leading one, so +441234 is sent as 441234.
            if (!TextUtils.isEmpty(callFeedbackRequestObj.callerNumber) && callFeedbackRequestObj.callerNumber!!.contains("+")) {
                callFeedbackRequestObj.callerNumber = callFeedbackRequestObj.callerNumber!!.replace("+", "")
            }
            if (!TextUtils.isEmpty(callFeedbackRequestObj.calleeNumber) && callFeedbackRequestObj.calleeNumber!!.contains("+")) {
                callFeedbackRequestObj.calleeNumber = callFeedbackRequestObj.calleeNumber!!.replace("+", "")
            }

            // sendMetaADK turns its own exceptions into an ERROR result, so a network failure
            // arrives here as a status rather than a throw.
            var respModel = sendMetaADK(callFeedbackRequestObj, sls_number)
            // The result is only logged, at debug level, whether it succeeded or failed.
            withContext(Dispatchers.IO) {
                try {
                    when (respModel.status) {

                        ApiResult.ResultStatus.SUCCESS -> {
                            val resp = respModel.data!!
                            Logger2.debug(logTag, "callFeedBack: API Success $resp")
                        }
                        ApiResult.ResultStatus.ERROR -> {
                            Logger2.debug(logTag,"callFeedBack: API Error ${respModel.message}")
                        }
                    }
                } catch (e: Exception) {
                    Logger2.debug(logTag,"callFeedback: API Exception ${e.message}")
                }

            }

        }
    }

    /**
     * logTypeApp equal to 1 selects the application log entry; any other value selects the
     * metadata entry. Nothing is sent when that entry is null or session_id is empty.
     */
    fun uploadLogs(logTypeApp: Int, session_id: String, sls_number: String) {
        scope.launch {
            try {
                val isApp = logTypeApp == 1

                val filePath = resolveLogDir(isApp)

                // The whole file is read into memory before the session check runs.
                val logBody: RequestBody? =
                    if (filePath == null) null else toRequestBody(filePath)

                if (logBody == null || TextUtils.isEmpty(session_id)) {
                    return@launch
                }
                val respModel = uploadLogsADK(logBody, isApp, sls_number)
                withContext(Dispatchers.IO) {
                    try {
                        when (respModel.status) {

                            ApiResult.ResultStatus.SUCCESS -> {
                                val resp = respModel.data!!
                                Logger2.debug(logTag, "callFeedBack: API Success $resp")
                            }
                            ApiResult.ResultStatus.ERROR -> {
                                Logger2.debug(logTag,"callFeedBack: API Error ${respModel.message}")
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.debug(logTag,"callFeedback: API Exception ${e.message}")
                    }

                }
            } catch (ex: Exception) {
                // Failures before the send end here and are only logged. These include a null
                // directory list from Logger2 and a missing or unreadable file.
                Logger2.error(logTag, "callFeedback reading log file failed : ${ex.message}")
            }
        }
    }


    @Throws(IOException::class)
    fun readStream(`is`: InputStream?): String {
        val reader = BufferedReader(InputStreamReader(`is`))
        var line: String?
        var res = ""
        var addNewline = false
        while (reader.readLine().also { line = it } != null) {
            if (addNewline) {
                res = "$res\n$line"
            } else {
                addNewline = true
                res += line
            }
        }
        reader.close()
        return res
    }

    /**
     * Formats epoch milliseconds in UTC with a numeric zone, so 0 gives 1970-01-01 00:00:00 +0000.
     * A new SimpleDateFormat is made on each call, so concurrent coroutines on the IO pool share
     * no formatter state.
     */
    fun formatTimestamp(milliSeconds: Long): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
        val tz = TimeZone.getTimeZone("UTC")
        val calender = Calendar.getInstance(tz)
        calender.timeInMillis = milliSeconds
        sdf.timeZone = tz
        return sdf.format(calender.time)
    }


    @Throws(IOException::class)
    fun toRequestBody(filePath: File): RequestBody {
        // The log as it is now: it grows while it is sent, and a body longer than its stated length
        // breaks the connection for the next request on it (the call report).
        return RequestBody.create(MediaType.parse("text/plain"), filePath.readBytes())
    }

    /**
     * Returns the application log entry for true and the metadata entry for false. The directory
     * list from Logger2 must be non-null.
     */
    private fun resolveLogDir(isApp: Boolean): File? {
        val dirs = Logger2.logDirectories()!!
        return if (isApp) dirs.logsDir else dirs.metadataDir
    }

    /**
     * Builds the header map used by both senders. The access code is cut at its first dot, so
     * ab.cd gives ab, and its header is left out when the profile has no access code. The type
     * header is added only for log uploads, where isMetadata is false, and is set to app or sip
     * from isApp. The settings user id and the application context must both be non-null.
     */
    private fun buildHeaders(
        isMetadata: Boolean,
        isApp: Boolean,
        slsNumber: String
    ): HashMap<String, String> {

        val userSession = MyIDsApplication.userSession
        val profile = userSession?.profile

        val accessCode = profile?.accessCode?.split(".")?.get(0)
        Logger2.debug(logTag, "final access code is : $accessCode")

        val accountId = MyIDsApplication.settings.userId
        val appName =
            MyIDsApplication.context!!.resources.getString(R.string.app_name)

        val deviceType = if (isApp) "app" else "sip"

        return hashMapOf<String, String>().apply {
            put("Authorization", "Basic ${buildAuthHeader()}")
            accessCode?.let { put("x-norrizo-log-env", it) }
            put("x-norrizo-log-device-type", appName)
            put("x-norrizo-log-identity", slsNumber)
            put("x-norrizo-log-id", accountId!!)
            if (!isMetadata) put("x-norrizo-log-type", deviceType)
        }
    }

    // Base64 of "username:password" for basic authentication
    private fun buildAuthHeader(): String {
        val profile      = MyIDsApplication.userSession?.profile
        // A missing profile, username or password is interpolated as the text null, so a header is
        // still produced instead of the call failing. The string is encoded as UTF-8 bytes.
        val credentials  = "${profile?.username}:${profile?.password}"
        return Base64.getEncoder().encodeToString(credentials.toByteArray())
    }

    //calls api
   override suspend fun sendMetaADK(requestModel:CallFeedbackRequest,sls_number: String):ApiResult<ResponseBody> {

        // Any exception, whether from building the API, building the headers or making the call,
        // becomes an ERROR result carrying the exception's message.
        return try {

            val profile = MyIDsApplication.userSession?.profile
            // The log collector is the backend's secure address (ApiServiceFactory's setting).
            val baseUrl = ApiServiceFactory.secureBaseUrl ?: ApiServiceFactory.baseUrl
            // A new Retrofit instance and API proxy are built on every call.
            val api = ApiServiceFactory.retrofit(baseUrl).create(CallFeedbackApi::class.java)
            val headers = buildHeaders(isMetadata = true, isApp = false, slsNumber = sls_number)


            val response = api.sendMetaData(
                headers = headers,
                request = requestModel
            )
            // Only status 200 counts as success. Other 2xx codes such as 204 come back as failures
            // carrying the HTTP reason phrase.
            when (response.code()) {
                200 -> {
                    ApiResult.success(response.body()!!)
                }
                else -> {
                    //if api is fail then this else block execute.
                    ApiResult.failure(response.message(), null, null)
                }
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "sendMetaADK Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)

        }

    }

    /**
     * Follows the same flow as sendMetaADK but posts the raw body to the upload endpoint.
     * logTypeApp only chooses the value of the type header.
     */
    override  suspend fun uploadLogsADK(requestModel: RequestBody, logTypeApp:Boolean,sls_number: String): ApiResult<ResponseBody> {

        return try {

            val profile = MyIDsApplication.userSession?.profile
            val baseUrl = ApiServiceFactory.secureBaseUrl ?: ApiServiceFactory.baseUrl
            val api = ApiServiceFactory.retrofit(baseUrl).create(CallFeedbackApi::class.java)
            val headers = buildHeaders(isMetadata = false, isApp = logTypeApp, slsNumber = sls_number)


            val response = api.uploadLogs(
                headers = headers,
                request = requestModel
            )

            // A 200 response with a null body throws at body()!!, and the catch below turns that
            // into an ERROR result.
            when (response.code()) {
                200 -> {
                    ApiResult.success(response.body()!!)
                }
                else -> {
                    //if api is fail then this else block execute.
                    ApiResult.failure(response.message(), null, null)
                }
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "uploadLogsADK Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }

    }

}
