package com.sydera.myids.setting

import android.text.TextUtils
import logging2.Logger2
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getSLSCallForwardingNumber.GetSlsCallForwardingClient
import com.sydera.myids.network.setslsforward.SetSlsForwardingClient
import com.sydera.myids.network.setting_client.SettingApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import response.ApiResponse

object SettingUtil {

    /** perform API call for the SLS call forwarding number */
    fun callSlsForwarding(identity : Identity, forwardNumber : String?) {
        // Runs on the IO dispatcher and returns at once, so callers get no result or error; the
        // response from the client is discarded.
        CoroutineScope(Dispatchers.IO).launch {
            // A missing SIP password or number ends the coroutine before any request is made.
            val password = identity.sipPassword ?: return@launch
            val number = identity.number ?: return@launch
            forwardNumber?.let {
                GetSlsCallForwardingClient().getSlsCallForwardingNumber(
                    it, password, number
                )
            }
        }
    }

    /** perform API call for forward sls number */
    fun callslsForwardApi(Type: String,Activate: String,EndpointId: String,Value: String) {
        CoroutineScope(Dispatchers.IO).launch {
            SetSlsForwardingClient().setSlsForwarding(Type, Activate, EndpointId, Value)
        }
    }

    /** perform API call for set DND */
    fun setDoNotDisturb(idToken: String?, orgId: String, userId: String, dnd: Boolean, identityId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null idToken leaves result null, so no branch below matches and the database is
            // never touched.
            val result: ApiResult<ApiResponse?>? = idToken?.let { SettingApiClient().setDoNotDisturb(orgId, userId, it,dnd.toString()) }
            // The database update below runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                when (result?.status) {
                    // ERROR is handled too, because its data can still hold a response code; only
                    // code "0" counts as success.
                    ApiResult.ResultStatus.SUCCESS, ApiResult.ResultStatus.ERROR -> {
                        val data = result.data
                        if (data != null) {
                            // A new Identity with only rowId set, so update writes that row. It is
                            // closed in finally even when update throws.
                            val identity = Identity()
                            try {
                                identity.rowId = identityId
                                val doNotDisturb = dnd.toString().toBoolean()
                                Logger2.d("SettingUtil","Identity ID: "+identityId)
                                if (!TextUtils.isEmpty(data.code.toString()) && data.code.toString() == "0") {
                                    Logger2.d("SettingUtil","Set DND is: $doNotDisturb")
                                    identity.doNotDisturb = doNotDisturb
                                    identity.update(identity.rowId)
                                    Logger2.d("SettingUtil","DND state is updated in Database successfully")
                                } else{
                                    // Any non-zero code stores doNotDisturb as false, whatever was
                                    // requested.
                                    Logger2.d("SettingUtil","DND response is failed")
                                    identity.doNotDisturb = false
                                    identity.update(identity.rowId)
                                }
                            } catch (exception: Exception) {
                                Logger2.e("SettingUtil","SettingUtilException occurs while setting DND state ${exception.message}")
                            } finally {
                                identity.close()
                            }
                        }
                    }
                }
            }
        }
    }
}
