/*
 * Loads the local identity row and sends the create request with the device number from settings.
 * On an HTTP 200 body with code "0", it copies the server's values into the row and saves it. Any
 * answer posts an IdentityAddEvent; an exception instead logs, returns an error result and posts
 * none.
 */
package com.sydera.myids.network.onboardingclient.createIdentity

import android.text.TextUtils
import app.events.IdentityAddEvent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.client.GetIdentityClient
import getidentity.GetIdentityResponse
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Creates an identity (line) on the server for the local identity row identityId. On success the
 * row takes the number, name, icon, SIP credentials and voicemail flags the server gave it and
 * becomes an active line; the server's result code is posted as an IdentityAddEvent either way.
 */
class CreateIdentityClient {

    private val TAG = "CreateIdentityClient"

    suspend fun createIdentity(
        identityId: Long,
        identityNumber: String,
        organization: String,
        smsCapable: String,
        pin: String,
        icon: Int,
        name: String,
        webPassword: String
    ): ApiResult<GetIdentityResponse> {
        // Built outside the try so the finally block can close it even when load throws.
        val identity = Identity()
        return try {
            identity.load(identityId)
            val response = ApiServiceFactory.createApiService().createIdentity(
                MyIDsApplication.settings.deviceNumber,
                identityNumber,
                organization,
                smsCapable,
                pin,
                name,
                webPassword
            )
            val body = response.body()
            // All three conditions must hold; a 201, or a 200 with no body, takes the failure
            // branch.
            if (response.isSuccessful && response.code() == 200 && body != null) {
                Logger2.info(TAG, "createIdentity: " + body.details())
                // Any other code, or a null one, still posts the event and returns success with
                // the body, but leaves the row unsaved.
                if (TextUtils.equals(body.code, "0")) {
                    identity.number = body.number
                    identity.name = name
                    // icon is stored only locally; it is not part of the request sent to the
                    // server.
                    identity.icon = icon
                    identity.active = true
                    GetIdentityClient.instance.fillIdentity(body, identity)
                    identity.save(identityId)
                }
                EventBus.getDefault().post(IdentityAddEvent(body.code, identity))
                ApiResult.success(body)
            } else {
                // Here the event carries the HTTP status as text, such as "500", instead of a
                // server code.
                EventBus.getDefault().post(IdentityAddEvent(response.code().toString(), identity))
                ApiResult.fromResponse(body?.message, response, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "createIdentity: " + e.message)
            ApiResult.error("unable to process request", null, e)
        } finally {
            identity.close()
        }
    }
}
