/*
 * Presents a settings row that deletes the current identity, refusing whenever one or fewer
 * identities remain. A tap checks the identity count and connectivity, then confirmDelete asks the
 * user and, on confirmation, records the line's number in the shared deletedNumber, posts an
 * IdentityDeleteEvent and deletes the row. The inner EventHandler receives that event and sends
 * the E911 subscriber deletion with the stored number, the SIP password and the settings token,
 * then posts an IdentityDeleteResult. The row hides itself when one or fewer identities remain,
 * and this is rechecked after adds and deletes.
 */
package com.sydera.myids.setting.control.base

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.model.Identity
import com.sydera.myids.network.deleteE911Subscriber.DeleteE911SubscriberWorker
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.util.AppUtils2
import app.events.IdentityAddEvent
import app.events.IdentityDeleteEvent
import app.events.IdentityDeleteResult
import app.events.PauseEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * context and id are force-unwrapped, so passing null for either throws before the row is built.
 */
class DeleteIdentitySetting(context: Context?, id: SettingItem?, mIdentityId: Long) :
    SettingControl(context!!, id!!, R.layout.setting_delete_identity) {
    /**
     * Created with the instance, so every DeleteIdentitySetting registers its own handler on the
     * default EventBus; it is unregistered only when the handler is finalized.
     */
    private val eventHandler: EventHandler = EventHandler()

    private var deleteLayout: LinearLayout? = null
    lateinit var alert: AlertDialog

    /**
     * mIdentityId must be set before bindViews, because bindViews calls loadIdentity, which loads
     * by mIdentityId.
     */
    init {
        this.mIdentityId = mIdentityId
        bindViews(context)
    }

    /**
     * Receives events on the main thread; since each instance registers one handler, a single
     * posted event reaches the handler of every live row.
     */
    inner class EventHandler {
        init {
            EventBus.getDefault().register(this)
        }

        protected fun finalize() {
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityAdd(event: IdentityAddEvent?) {
            updateVisibility()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityDelete(response: IdentityDeleteEvent) {
            // The spinner shown by confirmDelete is hidden before the code is examined, so it is
            // cleared whatever the outcome.
            if (mSettingActivity != null) {
                mSettingActivity.hideLoading()
            }

            if (TextUtils.equals(response.code, "0") == true) {
                if (mSettingActivity != null) {
                    val identityStore = mSettingActivity.getIdentityStore()
                    try {
                        identityStore.load(mIdentityId)

                        val token = MyIDsApplication.settings.token
                        // A missing SIP password is sent as an empty string, so null becomes "".
                        val password =
                            if (identityStore.sipPassword == null) "" else identityStore.sipPassword!!

                        // Fall back to the identity's SIP login when no number was recorded
                        if (deletedNumber!!.isEmpty()) {
                            deletedNumber = identityStore.sipUsername
                        }

                        deleteSubscriber(
                            deletedNumber,
                            password,
                            token
                        )

                        updateVisibility()

                        // Changing the code from "0" stops any second delivery of this event from
                        // deleting the subscriber twice.
                        response.code = "-1"

                        // The result always carries "0" here, while description and reason are
                        // copied from the received event.
                        val identityDeleteResult = IdentityDeleteResult()
                        identityDeleteResult.code = "0"
                        identityDeleteResult.description = response.description
                        identityDeleteResult.reason = response.reason

                        // Posts the delete result for other subscribers.
                        EventBus.getDefault().post(identityDeleteResult)
                    } catch (exception: Exception) {
                    } finally {
                        identityStore.close()
                    }
                }
            } else if (TextUtils.equals(response.code, "23003") == true) {
                Toast.makeText(
                    mSettingActivity,
                    R.string.unable_to_delete_identity,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityProfileChange(event: PauseEvent?) {
            loadIdentity()
        }
    }

    private fun loadIdentity() {
        val identityStore = Identity()
        try {
            if (identityStore.load(mIdentityId)) {
                identityStore.icon
            }
        } catch (exception: Exception) {
        } finally {
            identityStore.close()
        }
    }

    /**
     * Counts every stored identity: a count of 2 shows the row and a count of 1 hides it, matching
     * the count <= 1 refusal in the click handler.
     */
    private fun updateVisibility() {
        val identityStore = Identity()
        val identityCount = identityStore.count(null, null)

        visibility = if (identityCount > 1) View.VISIBLE else View.GONE
    }

    /**
     * Returns early while a previous alert is still showing, so repeated calls do not stack
     * dialogs.
     */
    private fun showNetworkUnreachableAlert(mContext: Context) {
        if (alert != null && alert.isShowing) {
            return
        }

        val callNetworkUnreachable = mContext.getString(R.string.call_network_unreachable)
        val networkUnreachable = mContext.getString(R.string.network_unreachable)
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(networkUnreachable)
            .setCancelable(false)
            .setPositiveButton(R.string.text_ok, DialogInterface.OnClickListener { dialog, whichButton ->
                dialog.dismiss()
            })
        alert = builder.create()

        // With overlay permission the dialog gets TYPE_APPLICATION_OVERLAY, so it can appear above
        // other apps' windows.
        if (MyIDsApplication.isOverlayAllowed) {
            alert.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }

        alert.setTitle(callNetworkUnreachable)
        alert.show()

    }

    /**
     * Loads the identity only to put its name into the confirmation text; the deletion itself
     * happens in the positive button's handler.
     */
    private fun confirmDelete() {
        val identityStore = mSettingActivity.getIdentityStore()
        try {
            identityStore.load(mIdentityId)

            val builder = androidx.appcompat.app.AlertDialog.Builder(mSettingActivity)
                .setTitle(R.string.id_confirm_delete_title)

            val message = resources.getString(R.string.id_confirm_delete_question)
            val formatted = String.format(message, identityStore.name)
            builder.setMessage(formatted)
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .setPositiveButton(R.string.delete) { _, _ ->
                    val identityStore = mSettingActivity.getIdentityStore()
                    // The count is checked again at confirmation time, so a change made while the
                    // dialog was open is still caught.
                    if (identityStore.count(null, null) <= 1) {
                        Toast.makeText(
                            mSettingActivity,
                            R.string.identity_cannot_delete_last_identity,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        identityStore.load(mIdentityId)
                        if (mSettingActivity != null) {
                            mSettingActivity.showLoading(R.string.loading_wait)
                        }
                        val token = MyIDsApplication.settings.token
                        val password =
                            if (identityStore.sipPassword == null) "" else identityStore.sipPassword!!
                        // The line is gone: its E911 subscriber is deleted while its row is still
                        // there to read, then the row.
                        deletedNumber = identityStore.number
                        // Posted from a button click on the main thread, so EventBus delivers it
                        // synchronously to the MAIN-mode handlers, and handleIdentityDelete reads
                        // the row before deleteById below runs.
                        EventBus.getDefault().post(IdentityDeleteEvent().apply { code = "0" })
                        identityStore.deleteById(mIdentityId)
                        updateVisibility()
                    }
                    identityStore.close()
                }
                .show()
        } catch (exception: Exception) {
        } finally {
            // Closes the store used to build the dialog; the button handler closes its own.
            identityStore.close()
        }
    }

    /**
     * Reloads only when the id actually changes; setting the same id again does nothing.
     */
    fun updateIdentityId(identityId: Long) {
        if (mIdentityId != identityId) {
            mIdentityId = identityId
            loadIdentity()
        }
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)

        deleteLayout = findViewById<View>(R.id.setting_item_delete_layout) as LinearLayout

        // With one or fewer identities a toast refuses the delete; otherwise the confirmation
        // opens only when connected, and when offline isNetworkConnected has already shown the
        // network error before the log line.
        deleteLayout!!.setOnClickListener { view ->
            val identityStore = Identity()
            val count = identityStore.count(null, null)
            if (count <= 1) {
                Toast.makeText(
                    mSettingActivity,
                    R.string.identity_cannot_delete_last_identity,
                    Toast.LENGTH_SHORT
                ).show()
            } else if (isNetworkConnected) {
                confirmDelete()
            } else {
                Logger2.log(TAG, "There is no internet connection..!!")
            }
        }

        loadIdentity()
        updateVisibility()
    }

    /**
     * The settings token is passed as deviceNumber, and DeleteE911SubscriberWorker does the actual
     * work.
     */
    fun deleteSubscriber(deletedNumber: String?, password: String?, deviceNumber: String?) {

        DeleteE911SubscriberWorker.deleteSubscriber(deletedNumber, password, deviceNumber)
    }

    /**
     * Each read checks connectivity afresh, logs the result and, when disconnected, shows the
     * network error as a side effect, so reading it twice can show the error twice.
     */
    protected val isNetworkConnected: Boolean
        get() {

            val context = MyIDsApplication.context
            val isConnected = ConnectivityReceiver.isConnected(
                context
            )
            Logger2.log(TAG, "Network connection status: $isConnected")
            if (!isConnected) {
                AppUtils2.showNetworkError(context)
            }

            return isConnected
        }

    companion object {
        private const val TAG = "SettingDeleteIdentity"
        /**
         * Starts empty and keeps its value across instances and deletions; each confirmed delete
         * overwrites it with the deleted identity's number.
         */
        var deletedNumber: String? = ""
    }
}
