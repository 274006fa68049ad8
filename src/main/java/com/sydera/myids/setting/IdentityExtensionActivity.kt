/*
 * Loads an identity row, fetches its broadcast-call extensions from the server and shows them both
 * as raw text and as a list of rows, each with a delete button, plus a switch for the parallel
 * status. Requests run as coroutines on a main-dispatcher scope that onDestroy cancels before
 * closing the identity. Each result comes back through applyBroadcastResult, applyUpdateResult or
 * applyDeleteResult, which change the shared extensions list that the Rows adapter reads and then
 * notify it. The switch listener is set in onCreate and set again by showBroadcast whenever the
 * shown state has to change.
 */
package com.sydera.myids.setting

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SequentialNumbersListBinding
import broadcastcall.UpdateBroadcastCallRequest
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.ExtensionItem
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadCastCallExtNoApiClient
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadcastCallExtNumberRequest
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadcastCallExtNumberResponse
import com.sydera.myids.network.getBroadcastCall.BroadcastCallResponse
import com.sydera.myids.network.getBroadcastCall.GetBroadcastClient
import com.sydera.myids.network.updateUser.broadcastCall.UpdateBroadcastClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * An identity's broadcast-call extensions (template IdentityCallHandling; extra "IdentityId"):
 * shows the extension numbers and rings them at once or not (parallel status "on" / "off").
 */
class IdentityExtensionActivity : Activity() {
    var orgId = ""

    /**
     * Cancelled in onDestroy, so requests still suspended there stop and do not deliver results to
     * a closed screen.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The screen's own record: loaded in onCreate, written by applyDeleteResult, closed in
     * onDestroy; getBroadcastExtension works on a separate instance.
     */
    private val identity = Identity()
    private var extensionsView: TextView? = null
    private var simultaneousSwitch: CompoundButton? = null
    /**
     * Backing list for Rows; rebuilt by showBroadcast and pruned by applyDeleteResult, both on the
     * main thread where the adapter reads it.
     */
    private val extensions = ArrayList<ExtensionItem>()
    private val rows = Rows()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.extension_settings_activity)
        extensionsView = findViewById(R.id.extension_numbers)
        simultaneousSwitch = findViewById(R.id.call_simultaneously_switch)
        findViewById<RecyclerView>(R.id.drag_and_drop_numberslist).apply {
            layoutManager = LinearLayoutManager(this@IdentityExtensionActivity)
            adapter = rows
        }
        // -1 when the extra is absent; it is passed to load unchanged.
        val rowId = intent.getLongExtra("IdentityId", -1L)
        identity.load(rowId)
        // The device number goes in orgId, which the update request sends as the device number.
        orgId = MyIDsApplication.settings.deviceNumber ?: ""
        // Read once here, so this first listener keeps these values, while the listener set by
        // showBroadcast reads identity on every toggle.
        val number = identity.number ?: ""
        val sipPassword = identity.sipPassword ?: ""
        simultaneousSwitch?.setOnCheckedChangeListener { _, isChecked ->
            scope.launch { updateBroadcastStatus(number, sipPassword, if (isChecked) "on" else "off") }
        }
        scope.launch { getBroadcastExtension(rowId, orgId, sipPassword, "extension") }
    }

    override fun onDestroy() {
        scope.cancel()
        identity.close()
        super.onDestroy()
    }

    private fun showBroadcast(status: String?, extension: String?) {
        extensionsView?.text = extension
        extensions.clear()
        // Example: "101, 102,,103 " splits into "101", " 102", "" and "103 "; the blank part is
        // dropped and the rest become items 0 to 2 as "101", "102", "103". A null extension leaves
        // the list empty.
        extension?.split(",")?.filter { it.isNotBlank() }?.forEachIndexed { i, e -> extensions.add(ExtensionItem(i, e.trim(), null, "")) }
        rows.notifyDataSetChanged()
        // Null-safe comparison: any status other than exactly "on", null included, shows the
        // switch off.
        val on = TextUtils.equals(status, "on")
        if (simultaneousSwitch?.isChecked != on) {
            // Shown without sending it back to the server.
            val switch = simultaneousSwitch
            // Without removing the listener, setting isChecked would fire updateBroadcastStatus,
            // whose result calls showBroadcast again.
            switch?.setOnCheckedChangeListener(null)
            switch?.isChecked = on
            switch?.setOnCheckedChangeListener { _, isChecked ->
                scope.launch { updateBroadcastStatus(identity.number ?: "", identity.sipPassword ?: "", if (isChecked) "on" else "off") }
            }
        }
    }

    val activityTag: String
        get() = javaClass.simpleName


    /**
     * Reached on the UI thread from updateBroadcastStatus.
     */
    fun applyUpdateResult(updateRequest: UpdateBroadcastCallRequest?) {
        showBroadcast(updateRequest?.status, updateRequest?.extension)
    }

    fun applyDeleteResult(response: DeleteBroadcastCallExtNumberResponse?) {
        // Both sides go through normalizeNumber before comparing, and every matching row is
        // removed, so duplicates of the deleted number go together.
        extensions.removeAll { ExtensionItem.normalizeNumber(it.iteam) == ExtensionItem.normalizeNumber(response?.number) }
        // Persists what is left, e.g. deleting 102 from 101,102,103 stores "101,103".
        identity.broadcastExtensions = extensions.joinToString(",") { it.iteam }
        identity.save(identity.rowId)
        extensionsView?.text = identity.broadcastExtensions
        rows.notifyDataSetChanged()
    }

    private inner class Rows : RecyclerView.Adapter<Rows.Holder>() {
        inner class Holder(val row: SequentialNumbersListBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(SequentialNumbersListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = extensions.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = extensions[position]
            holder.row.text.text = item.iteam
            // The item is captured at bind time; binding the row again replaces the listener.
            holder.row.deleteExtensionNumber.setOnClickListener {
                scope.launch { deleteBroadcastCallExtensionStatus(identity.number ?: "", identity.sipPassword ?: "", item.iteam, identity.orgId) }
            }
        }
    }

    private fun applyBroadcastResult(result: BroadcastCallResponse?) {
        showBroadcast(result?.status, result?.extension)
    }


    suspend fun deleteBroadcastCallExtensionStatus(identityNumber: String, sipPassword: String, extensionName: String, orgId: Int) {
        val apiClient = DeleteBroadCastCallExtNoApiClient()
        val result = apiClient.deleteBroadCastCallExtNo(
            DeleteBroadcastCallExtNumberRequest(
                identityNumber,
                this.orgId,
                sipPassword,
                extensionName
            )
        )
        // On any other status nothing on screen or in storage changes.
        if(result.status == ApiResult.ResultStatus.SUCCESS){
            result.data?.orgId = orgId
            // Falls back to the requested extensionName when the response carries no number.
            var number = if(result.data?.number!=null) result.data!!.number!! else extensionName
            // Numbers are stored in international form
            if(!number.contains("+")) number = "+$number"
            result.data?.number = number
            Logger.log(activityTag, "run() - result.ret= ${result.data?.ret}")
            // applyDeleteResult touches views and the adapter's list, so it must run on the main
            // thread.
            withContext(Dispatchers.Main) {
                applyDeleteResult(result.data)
            }
        }

    }

    suspend fun getBroadcastExtension(rowId: Long, deviceNumber: String, sipPassword: String, fieldset: String){
        // A fresh Identity, closed in finally even when the call throws; only this copy is saved
        // here.
        val identity = Identity()
        identity.load(rowId)
        try {

            val apiClient = GetBroadcastClient()
            val result = apiClient.getBroadcastCallExtension(identity.number, deviceNumber, sipPassword, fieldset)

            if(result.status == ApiResult.ResultStatus.SUCCESS){
                // The code is compared as text, so only a code that prints as "0" stores the
                // extension, and an empty extension leaves the stored value as it was.
                if(TextUtils.equals(result.data!!.code.toString(),"0")){
                    val extension = result.data!!.extension?.toString() ?: ""
                    if(!extension.isEmpty()){
                        identity.broadcastExtensions = extension
                        identity.save(identity.rowId)
                    }
                }
                else{
                    identity.broadcastExtensions = "false"
                }
                // Any successful call is shown, whatever its code.
                runOnUiThread{
                    applyBroadcastResult(result.data!!)
                }
            }
        } finally {
            identity.close()
        }

    }

    suspend fun updateBroadcastStatus(identityNumber:String, sipPassword:String, status:String){

        val apiClient = UpdateBroadcastClient()
        // orgId is the field that onCreate fills with the device number.
        val result = apiClient.updateBroadcastCallExtension(identityNumber, orgId, sipPassword, status)

        if(result.status == ApiResult.ResultStatus.SUCCESS){
            // The object only carries the response's extension and status to showBroadcast.
            val updateRequest = UpdateBroadcastCallRequest()
            updateRequest.extension = result.data?.extension
            updateRequest.status = result.data?.status
            // Carries the caller's status, not one from the response.
            updateRequest.number = status
            runOnUiThread{
                applyUpdateResult(updateRequest)
            }
        }
    }
}
