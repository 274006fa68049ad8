package com.sydera.myids.setting

import android.app.Activity
import android.text.TextUtils
import broadcastcall.UpdateBroadcastCallRequest
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadCastCallExtNoApiClient
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadcastCallExtNumberRequest
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadcastCallExtNumberResponse
import com.sydera.myids.network.getBroadcastCall.BroadcastCallResponse
import com.sydera.myids.network.getBroadcastCall.GetBroadcastClient
import com.sydera.myids.network.updateUser.broadcastCall.UpdateBroadcastClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class IdentityExtensionActivity : Activity() {
    var orgId = ""

    val activityTag: String
        get() = javaClass.simpleName


    fun applyUpdateResult(updateRequest: UpdateBroadcastCallRequest?) {
    }

    fun applyDeleteResult(response: DeleteBroadcastCallExtNumberResponse?) {
    }

    private fun applyBroadcastResult(result: BroadcastCallResponse?) {
    }


    /**
     * The request sends the String property this.orgId; the Int parameter of the same name is only
     * written into the returned data.
     */
    suspend fun deleteBroadcastCallExtensionStatus(requestTag: String, seckey: String, extensionName: String, orgId: Int) {
        val apiClient = DeleteBroadCastCallExtNoApiClient()
        val result = apiClient.deleteBroadCastCallExtNo(
            DeleteBroadcastCallExtNumberRequest(
                requestTag,
                this.orgId,
                seckey,
                extensionName
            )
        )
        if(result.status == ApiResult.ResultStatus.SUCCESS){
            result.data?.orgId = orgId
            // When the server returns no number, the requested extension name is used instead.
            var number = if(result.data?.number!=null) result.data!!.number!! else extensionName
            // Numbers are stored in international form
            if(!number.contains("+")) number = "+$number"
            result.data?.number = number
            Logger.log(activityTag, "run() - result.ret= ${result.data?.ret}")
            // The result is delivered on the main thread, and only on success; failures deliver
            // nothing.
            withContext(Dispatchers.Main) {
                applyDeleteResult(result.data)
            }
        }

    }

    suspend fun getBroadcastExtension(rowId: Long, ver: String, delivery: String, seckey: String){
        val identity = Identity()
        identity.rowId = rowId

        val apiClient = GetBroadcastClient()
        val result = apiClient.getBroadcastCallExtension(identity.number, ver, delivery, seckey)

        if(result.status == ApiResult.ResultStatus.SUCCESS){
            // Comparing the text form accepts the code whether it arrives as a number or a string.
            if(TextUtils.equals(result.data!!.code.toString(),"0")){
                val extension = result.data!!.extension.toString()
                if(!extension.isEmpty()){
                    identity.broadcastExtensions = extension
                    // Saved only when code is "0" and the extension is non-empty.
                    identity.save(identity.rowId)
                }
            }
            else{
                // This marker stays in memory only; it is never saved.
                identity.broadcastExtensions = "false"
            }
            // Runs on success whatever the code, so the UI also sees non-zero codes.
            runOnUiThread{
                applyBroadcastResult(result.data!!)
            }
        }

    }

    suspend fun updateBroadcastStatus(requestTag:String, seckey:String, number:String){

        val apiClient = UpdateBroadcastClient()
        val result = apiClient.updateBroadcastCallExtension(requestTag, orgId, seckey, number)

        if(result.status == ApiResult.ResultStatus.SUCCESS){
            val updateRequest = UpdateBroadcastCallRequest()
            updateRequest.extension = result.data?.extension
            updateRequest.status = result.data?.status
            // Carries the caller's number, not one from the response.
            updateRequest.number = number
            runOnUiThread{
                applyUpdateResult(updateRequest)
            }
        }
    }
}
