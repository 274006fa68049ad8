/*
 * Provides the common base for work units that each take a Bundle of extras in handle(), plus
 * shared helpers and registries in the companion object. Callers build the Bundle with the EXTRA_*
 * keys and pass it to a subclass's handle(). The companion holds process-wide maps that pick
 * message and call implementations by a Long key. It also exposes the device number, a
 * connectivity check and server-token syncing through MyIDsApplication.
 */
package com.sydera.myids.networkframework.service.proclets

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import calling.CallAlgorithm
import calling.CallConnector
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.algo.DirectCallAlgorithm
import com.sydera.myids.datacalls.algo.RelationCallAlgorithm
import com.sydera.myids.datacalls.model.CallAttempt
import com.sydera.myids.datacalls.model.TdmCallManager
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.network.onboardingclient.updateUserDevice.UpdateUserDeviceClient
import messagemechanisms.AlternateMsgMechanism
import messagemechanisms.DefaultMsgMechanism
import messaging.MsgMechanism
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.HashMap

abstract class Proclet {

    /**
     * Performs the actual work for the given extras.
     */
    abstract fun handle(extras: Bundle?)

    /**
     * Returns null for an empty string instead of an empty encoding. Otherwise it returns the
     * UTF-8 bytes in URL-safe Base64 on one line, without trailing '=' padding.
     */
    fun encodeToBase64(purchaseData: String): String? {
        try {
            if (!TextUtils.isEmpty(purchaseData)) {
                val charset: Charset = Charset.forName("UTF-8")
                val bytes: ByteArray = purchaseData.toByteArray(charset)
                // With these flags, "ab" becomes "YWI" rather than "YWI=", and '-' and '_' replace
                // '+' and '/'. The output can then go into URLs or single-line fields unchanged.
                val encoded: ByteArray = Base64.encode(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
                return String(encoded)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // This null is reached both for empty input and after the caught exception, so callers
        // cannot tell the two apart.
        return null
    }

    companion object {
        /**
         * These keys are the shared names under which callers store values in the Bundle handed to
         * handle(). A subclass reads a value only if the sender used the same constant.
         */
        const val EXTRA_SYNC: String = "com.sydera.myids.networkframework.service.extra.SYNC"
        const val EXTRA_POSITION: String = "com.sydera.myids.networkframework.service.extra.POSITION"
        const val EXTRA_DEVICE_NUM: String = "com.sydera.myids.networkframework.service.extra.DEVICE_NUM"
        const val EXTRA_IDENTITY: String = "com.sydera.myids.networkframework.service.extra.IDENTITY"
        const val EXTRA_NUMBER: String = "com.sydera.myids.networkframework.service.extra.NUMBER"
        const val EXTRA_ACTION: String = "com.sydera.myids.networkframework.service.extra.ACTION"
        const val EXTRA_CALL: String = "com.sydera.myids.networkframework.service.extra.CALL"
        const val EXTRA_CONTACT_ID: String = "com.sydera.myids.networkframework.service.extra.CONTACTID"
        const val EXTRA_CONTACT_SOURCE = "com.sydera.myids.networkframework.service.extra.CONTACT_SOURCE"
        const val EXTRA_NAME: String = "com.sydera.myids.networkframework.service.extra.NAME"
        const val EXTRA_CONTROLID: String = "com.sydera.myids.networkframework.service.extra.CONTROLID"
        const val EXTRA_SETTING_VALUE: String = "com.sydera.myids.networkframework.service.extra.SETTING_VALUE"
        const val EXTRA_PUSH_SMS_MESSAGE: String = "com.sydera.myids.networkframework.service.extra.SMSMESSAGE_PUSH"
        const val EXTRA_FROM_QUEUE_SERVICE: String = "com.sydera.myids.networkframework.service.extra.FROMQUEUE"
        const val EXTRA_CONTACT: String = "com.sydera.myids.networkframework.service.extra.CONTACT"
        const val EXTRA_TYPE: String = "com.sydera.myids.networkframework.service.extra.TYPE"
        const val EXTRA_VALUE: String = "com.sydera.myids.networkframework.service.extra.VALUE"
        const val EXTRA_DEVICE: String = "com.sydera.myids.networkframework.service.extra.VALUE"
        const val EXTRA_ID: String = "com.sydera.myids.networkframework.service.extra.ID"
        const val EXTRA_GROUP: String = "com.sydera.myids.networkframework.service.extra.GROUP"
        const val EXTRA_FAR_NUM: String = "com.sydera.myids.networkframework.service.extra.FAR_NUM"
        const val EXTRA_TEXT: String = "com.sydera.myids.networkframework.service.extra.TEXT"

        const val EXTRA_SIP_PASSWORD: String =
            "com.sydera.myids.networkframework.service.extra.SIP_PASSWORD"
        const val EXTRA_LIST: String = "com.sydera.myids.networkframework.service.extra.LIST"

        const val EXTRA_TOTAL: String = "com.sydera.myids.networkframework.service.extra.TOTAL"
        const val EXTRA_COMPLETED: String =
            "com.sydera.myids.networkframework.service.extra.COMPLETED"

        const val EXTRA_OPTION: String = "com.sydera.myids.networkframework.service.extra.OPTION"
        const val EXTRA_THREAD_ID: String =
            "com.sydera.myids.networkframework.service.extra.THREAD_ID"
        const val EXTRA_GD_TOKEN: String =
            "com.sydera.myids.networkframework.service.extra.EXTRAGDTOKEN"
        const val EXTRA_THREAD_TYPE: String =
            "com.sydera.myids.networkframework.service.extra.THREAD_TYPE"
        const val EXTRA_URL: String = "com.sydera.myids.networkframework.service.extra.URL"
        const val EXTRA_USERNAME: String =
            "com.sydera.myids.networkframework.service.extra.USERNAME"
        const val EXTRA_PASS: String =
            "com.sydera.myids.networkframework.service.extra.PASSWORD"
        const val EXTRA_SEARCH: String = "com.sydera.myids.networkframework.service.extra.SEARCH"
        const val EXTRA_SEL_ARGS: String = "com.sydera.myids.networkframework.service.extra.SELARGS"
        const val EXTRA_SORT: String = "com.sydera.myids.networkframework.service.extra.SORT"
        const val EXTRA_OLD_VERSION: String =
            "com.sydera.myids.networkframework.service.extra.OLD_VERSION"
        const val EXTRA_NEW_VERSION: String =
            "com.sydera.myids.networkframework.service.extra.NEW_VERSION"

        /**
         * The registries live in the companion, so every Proclet subclass sees the same maps for
         * the whole process. They are var and mutable HashMaps, so an entry that is replaced or
         * added affects all users.
         */
        var MsgMechanisms: HashMap<Long, MsgMechanism> = HashMap()
        var CallAlgorithms: HashMap<Long, CallAlgorithm> = HashMap()
        var CallMechanisms: HashMap<Long, CallConnector> = HashMap()

        /**
         * This block fills the maps once, when the companion is first loaded. Message and call
         * mechanisms get keys 0, 1 and 2. Call algorithms get only 0 and 1, so looking up key 2
         * there gives null.
         */
        init {
            MsgMechanisms.put(0L, DefaultMsgMechanism())
            MsgMechanisms.put(1L, AlternateMsgMechanism())
            // Keys 1 and 2 hold two separate AlternateMsgMechanism instances, not one shared
            // object.
            MsgMechanisms.put(2L, AlternateMsgMechanism())
            CallMechanisms.put(0L, TdmCallManager())
            CallMechanisms.put(1L, CallAttempt())
            CallMechanisms.put(2L, TdmCallManager())
            CallAlgorithms[0L] = DirectCallAlgorithm()
            CallAlgorithms[1L] = RelationCallAlgorithm()
        }

        /**
         * This is a plain map lookup. A key with no entry, such as 3, returns null, so callers
         * must handle a missing mechanism.
         */
        fun getMsgMechanism(mech: Long): MsgMechanism? {
            return Proclet.MsgMechanisms[mech]
        }

        /**
         * The getter reads the settings on every access and keeps no copy, so it always reflects
         * the current stored device number.
         */
        protected val deviceNumber: String?
            get() = MyIDsApplication.settings.getDeviceNumber()

        /**
         * The getter is recomputed on each read, so two reads can disagree if connectivity changes
         * between them.
         */
        val isConnected: Boolean
            get() = ConnectivityReceiver.ConnectivityHelper.ensureNetworkAvailable(MyIDsApplication.context, false)

        /**
         * A new client is created on every call, so no client state carries over between syncs.
         */
        fun syncUserDevice() {
            UpdateUserDeviceClient().callUpdateToken()
        }

        /**
         * Worked cases: stored "A" with given "B" keeps "A" and starts a device sync. Stored "A"
         * with given "A" does nothing. Stored empty with given "B" saves "B" without syncing.
         * Stored empty with given null or empty does nothing.
         */
        fun updateServerToken(serverToken: String?, globalSettings: UserProfile2) {
            val tempToken: String? = globalSettings.getServerToken()

            // A stored token that differs from the given one is kept and synced; an empty one takes the given token
            if (!TextUtils.isEmpty(tempToken) && !TextUtils.equals(serverToken, tempToken)) {
                globalSettings.setServerToken(tempToken)
                syncUserDevice()
            } else if (TextUtils.isEmpty(tempToken) && !TextUtils.isEmpty(serverToken)) {
                globalSettings.setServerToken(serverToken)
            }
        }
    }
}
