package com.sydera.myids.setting

import callforwarding.SlsCallForwardingBody
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getSLSCallForwardingNumber.GetSlsCallForwardingClient
import com.sydera.myids.network.setslsforward.SetSlsForwardingClient
import com.sydera.myids.network.setting_client.SettingApiClient
import logging2.Logger2
import slsforward.SetSlsForwardingData

private const val TAG = "SettingCoroutines"

/**
 * Sets do-not-disturb of the identity's number on the server; once the server has it, the
 * identity row (identityId) stores the new state.
 */
suspend fun DoNotDisturbCoroutine(virtualNumber: String?, deviceNumber: String, sipPassword: String,
                                  state: Boolean, identityId: Long) {
    val result = SettingApiClient().setDoNotDisturb(deviceNumber, sipPassword, virtualNumber ?: "", state.toString())
    Logger2.info(TAG, "set dnd $state for $virtualNumber: ${result.status}")
    if (result.status == ApiResult.ResultStatus.SUCCESS) {
        val identity = Identity()
        try {
            if (identity.load(identityId)) {
                identity.doNotDisturb = state
                identity.save(identityId)
            }
        } finally {
            identity.close()
        }
    }
}

/**
 * Reads the identity's SLS call forwarding from the server; the client stores the forwarding
 * number on the identity and posts it.
 */
suspend fun CallSlsForwardingCoroutine(identity: Identity, deviceNumber: String?): ApiResult<SlsCallForwardingBody> =
    GetSlsCallForwardingClient().getSlsCallForwardingNumber(deviceNumber ?: "", identity.sipPassword ?: "", identity.number ?: "")

/** Sends the identity's new SLS call forwarding number to the server. */
suspend fun CallSlsForwardApiCoroutine(deviceNumber: String?, sipPassword: String?, identity: String?,
                                       number: String?): ApiResult<SetSlsForwardingData> =
    SetSlsForwardingClient().setSlsForwarding(deviceNumber, sipPassword, identity, number)
