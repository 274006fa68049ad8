package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusResponse
import logging2.Logger2

/** What the E911 screens do with the server's answers. */
internal object E911Util {

    /** Keeps the status the server answered (a number) in the screen's identity. */
    fun storeStatus(activity: SettingActivity, response: E911StatusResponse) {
        Logger2.info(activity.TAG, "E911 status " + response.status + " " + response.message)
        val status = response.status?.toIntOrNull() ?: return
        if (activity.identityId() == -1L) return
        val identity = activity.identity()
        identity.e911Status = status
        identity.save(identity.rowId)
    }

    /** Keeps the address the server registered in the screen's identity. */
    fun storeAddress(activity: SettingActivity, address: String?, response: String?) {
        Logger2.info(activity.TAG, "E911 subscriber added: $response")
        if (activity.identityId() == -1L) return
        val identity = activity.identity()
        identity.e911PersonalInfo = address
        identity.save(identity.rowId)
    }
}
