/*
 * Receives requests and error replies from other apps, keeps the params of "placeCall" and
 * "sendTextMessage" requests in a static map shared by all instances, and signals a
 * Handler.Callback with a message whose what code names the request. The callback's owner then
 * reads the number through phoneNumberForCall or phoneNumberForMessage, which read the stored
 * params as JSON and take the value field of its addresses object. init must run first so that the
 * service client, the service and the launcher route their events here. An error reply sends what
 * = -1 and drops the stored params.
 */
package com.sydera.emmsdk

import android.os.Handler
import android.os.Message
import android.util.Log

import com.solmetro.gd.icc.GDService
import com.solmetro.gd.icc.GDServiceClient
import com.solmetro.gd.icc.GDServiceClientListener
import com.solmetro.gd.icc.GDServiceError
import com.solmetro.gd.icc.GDServiceException
import com.solmetro.gd.icc.GDServiceListener
import com.solmetro.launcher.LauncherManager
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.setting.SettingNavigator
import com.sydera.myids.setting.SettingTemplate

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class AppGDServiceListener : GDServiceClientListener, GDServiceListener, LauncherManager.SettingsCommandListener {

    companion object {
        private const val TAG = "AppGDServiceListener"
        private var instance: AppGDServiceListener? = null
        private var mCallback: Handler.Callback? = null
        private const val VALUE = "value"
        private const val ADDRESS = "addresses"
        private var mConfigServiceData: HashMap<String?, Any?>? = null
        private const val PLACE_CALL = "placeCall"
        private const val SEND_TEXT_MESSAGE = "sendTextMessage"
        private const val GOOD_FAILED = -1
        private const val GOOD_PLACE_A_CALL = 2
        private const val GOOD_SEND_TEXT = 3

        /**
         * Only the call that creates the instance stores its callback; later calls return the same
         * instance and keep the first callback.
         */
        fun getInstance(callback: Handler.Callback?): AppGDServiceListener? {
            if (instance == null) {
                synchronized(AppGDServiceListener::class.java) {
                    instance = AppGDServiceListener()
                    mCallback = callback
                }
            }
            return instance
        }
    }

    /**
     * The three client and service registrations use the shared instance from getInstance, while
     * settings commands go to the receiver of this call.
     */
    fun init(callback: Handler.Callback?) {
        val gdServiceClientListener = getInstance(callback)
        if (gdServiceClientListener != null) {
            try {
                GDServiceClient.setServiceClientListener(gdServiceClientListener)
                LauncherManager.getInstance().setServiceClientListener(gdServiceClientListener)
                GDService.setServiceListener(gdServiceClientListener)
                LauncherManager.getInstance().setSettingsCommandListener(this)
            } catch (e: GDServiceException) {
                Log.e(TAG, (" AppGDServiceListener::init() - error setting GDServiceClientListener: " + e.message).trimIndent())
            }
        }
    }

    /**
     * Any other method returns without a callback. Each request replaces only the params under its
     * own key. For example, placeCall followed by sendTextMessage leaves both entries in the map
     * and sends what = 2, then what = 3.
     */
    override fun onReceiveMessage(application: String, service: String, version: String, method: String,
                                  params: Any?, attachments: Array<String>, requestId: String) {
        var typeOfGDFunction = 0
        when {
            method == PLACE_CALL -> {
                if (mConfigServiceData == null) {
                    mConfigServiceData = HashMap()
                }
                mConfigServiceData!!.put(PLACE_CALL, params)
                typeOfGDFunction = GOOD_PLACE_A_CALL
            }
            method == SEND_TEXT_MESSAGE -> {
                if (mConfigServiceData == null) {
                    mConfigServiceData = HashMap()
                }
                mConfigServiceData!!.put(SEND_TEXT_MESSAGE, params)
                typeOfGDFunction = GOOD_SEND_TEXT
            }
            else -> return
        }


        notifyCallback(typeOfGDFunction)
    }

    override fun onMessageSent(application: String, requestId: String, attachments: Array<String>?) {
        Log.d(TAG, "AppGDServiceListener.onMessageSent")
    }

    /**
     * Replies whose params are not a GDServiceError are ignored.
     */
    override fun onReceiveMessage(application: String, params: Any?, attachments: Array<String>, requestId: String) {
        if (params is GDServiceError) {
            Log.d(TAG, "AppGDServiceListener.onReceiveMessage GDServiceError")
            handleError(params)
        }
    }

    override fun onReceivingAttachments(application: String, numberOfAttachments: Int, requestID: String) {

    }

    override fun onReceivingAttachmentFile(application: String, path: String, size: Long, requestID: String) {

    }

    /** The launch pad's settings button: opens the app's settings. */
    override fun onSettingsCommand() {
        Log.d(TAG, "onSettingsCommand")
        SettingNavigator.startSettings(MyIDsApplication.context, SettingTemplate.MainSettings, R.string.settings)
    }

    /**
     * This is null before any text request and after an error. It is an empty string when the
     * params lack addresses.value.
     */
    val phoneNumberForMessage: String?
        get() {
            Log.v(TAG, "getPhoneNumberForMessage()")
            return getConfigValue(SEND_TEXT_MESSAGE, mConfigServiceData)
        }

    val phoneNumberForCall: String?
        get() {
            Log.v(TAG, "getPhoneNumberForCall()")
            return getConfigValue(PLACE_CALL, mConfigServiceData)
        }

    /**
     * The map is wrapped as a JSON object, and getString gives the stored param as text for
     * parseNumber. A missing key throws a JSONException, which is logged and yields null.
     */
    private fun getConfigValue(key: String, map: HashMap<String?, Any?>?): String? {
        if (map != null) {
            try {
                val jsonObject = JSONObject(map)
                val value = jsonObject.getString(key)
                return parseNumber(value)
            } catch (e: JSONException) {
                Log.e(TAG, "exception in getConfigValue() ", e)
            }
        }
        return null
    }

    /**
     * Sends what = -1, then clears the stored params, so both number getters return null; later
     * requests still reach the callback.
     */
    private fun handleError(error: GDServiceError) {
        error.errorCode.toString()
        error.message
        notifyCallback(GOOD_FAILED)
        // The callback runs synchronously inside notifyCallback. A handler that reads the getters
        // during the what = -1 message still sees the params from before the error.
        mConfigServiceData = null
    }

    // Reads the "value" field of the "addresses" object in the given JSON text.
    private fun parseNumber(jsonObject: String?): String {
        var number = ""
        if (jsonObject != null) {
            try {
                val parseObject = JSONObject(jsonObject)
                val address = parseObject.getString(ADDRESS)
                val number_object = JSONObject(address)
                number = number_object.getString(VALUE)
            } catch (e: JSONException) {
                Log.e(TAG, "exception in  parseNumber()", e)
            }
        }
        return number
    }

    /**
     * The message has no target handler. handleMessage runs directly on the thread that delivered
     * the event, and nothing happens when no callback was given.
     */
    private fun notifyCallback(data: Int) {
        if (mCallback != null) {
            Log.d(TAG, "AppGDServiceListener.notifyCallback")
            if (mCallback != null) {
                mCallback?.handleMessage(Message.obtain(null, data))
            }
        }
    }

}
