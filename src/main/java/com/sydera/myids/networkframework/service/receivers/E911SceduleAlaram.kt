package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import logging2.Logger2

/**
 * Fires 24 hours after the last emergency call (set by DateUtils2.setEmergencyAlarm) and ends the
 * 24-hour E911 period of the current identity.
 */
class E911SceduleAlaram : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger2.info(TAG, "E911 24 hrs alarm")
        val identity = Identity()
        try {
            if (identity.load(MyIDsApplication.currentIdentityId)) {
                identity.isE911TwentyFourHrsEnabled = false
                identity.update(identity.rowId)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
        } finally {
            identity.close()
        }
    }

    companion object {
        private const val TAG = "E911SceduleAlaram"
    }
}
