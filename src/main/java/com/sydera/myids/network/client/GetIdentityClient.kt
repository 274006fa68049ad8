package com.sydera.myids.network.client

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import getidentity.GetIdentityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging2.Logger2

/**
 * Loads an identity (line) from the backend and writes what the server keeps for it (name, SIP
 * credentials, SMS capability, voicemail) into the identity's local row.
 */
class GetIdentityClient {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The identity with the local row id identityId, asked for by its number. A null device number
     * or SIP password is taken from the settings and from the identity row.
     */
    suspend fun getIdentity(deviceNumber: String?, identityId: String, sipPassword: String?): ApiResult<GetIdentityResponse> {
        val identity = Identity()
        return try {
            if (!identity.load(identityId.toLong())) {
                return ApiResult.error("no identity $identityId")
            }
            val response = ApiServiceFactory.createApiService().getIdentity(
                deviceNumber ?: MyIDsApplication.settings.deviceNumber,
                sipPassword ?: identity.sipPassword,
                identity.number
            )
            val body = response.body()
            if (response.isSuccessful && response.code() == 200 && body != null && TextUtils.equals(body.code, "0")) {
                fillIdentity(body, identity)
                saveIdentity(identity, TAG)
                ApiResult.success(body)
            } else {
                ApiResult.fromResponse(body?.message, response, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getIdentity: " + e.message)
            ApiResult.error("unable to process request", null, e)
        } finally {
            identity.close()
        }
    }

    /** Reloads the identity from the backend in the background; tag names the caller in the log. */
    fun send(identity: Identity, tag: String) {
        Logger2.info(tag, "reloading identity " + identity.number)
        scope.launch { getIdentity(null, identity.rowId.toString(), identity.sipPassword) }
    }

    /** Writes the identity's changed fields to its row. */
    fun saveIdentity(identity: Identity) {
        identity.save(identity.rowId)
    }

    /** Writes what the server keeps for a line (name, SIP credentials, SMS, voicemail) into its row. */
    fun fillIdentity(response: GetIdentityResponse, identity: Identity) {
        response.name?.let { identity.name = it }
        response.sipUsername?.let { identity.sipUsername = it }
        response.sipPassword?.let { identity.sipPassword = it }
        response.smsCapable?.let { identity.smsCapable = it }
        response.voicemailAllowed?.let { identity.voicemailAllowed = it }
        response.vvmEnabled?.let { identity.vvmEnabled = it }
    }

    companion object {
        private const val TAG = "GetIdentityClient"

        @JvmStatic
        val instance: GetIdentityClient by lazy { GetIdentityClient() }

        /** The client that keeps identities, as GetE911StatusClient reaches it. */
        @JvmStatic
        val store: GetIdentityClient
            get() = instance

        @JvmStatic
        fun getTag(): String = TAG

        @JvmStatic
        fun saveIdentity(identity: Identity, tag: String) {
            Logger2.info(tag, "saving identity " + identity.number)
            instance.saveIdentity(identity)
        }
    }
}
