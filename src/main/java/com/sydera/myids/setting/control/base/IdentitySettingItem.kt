/*
 * Shows one identity as a setting row: a label, the identity's formatted number and a plan icon,
 * all loaded by mIdentityId when the item is built. An inner handler registers with the default
 * EventBus and reacts on the main thread. An identity-add event re-shows the drop-down icon, and a
 * pause event reloads the row. A delete event refreshes the settings screen, and on success it
 * queues removal of the E911 subscriber and posts an IdentityDeleteResult. The companion's
 * deletedNumber is shared by every instance and feeds that delete path.
 */
package com.sydera.myids.setting.control.base

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.events.IdentityAddEvent
import app.events.IdentityDeleteEvent
import app.events.IdentityDeleteResult
import app.events.PauseEvent
import app.plan.icon.PlanIconType
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.Identity
import com.sydera.myids.network.deleteE911Subscriber.DeleteE911SubscriberWorker
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.util.PlanIconItem
import com.sydera.myids.util.AppUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdentitySettingItem(context: Context, id: SettingItem, identityId: Long) : SettingControl(context, id, R.layout.setting_identity) {
    /**
     * Creating the handler registers it with EventBus, so the item gets events from the moment it
     * is constructed. Only the handler's finalize unregisters it.
     */
    private val mHandler = IdentityEventHandler()
    private var mNameTextView: TextView? = null
    private var mNumberTextView: TextView? = null
    private var dropDownImageView: ImageView? = null
    /**
     * Assigned the first time the unreachable-network dialog is built, so every read is guarded by
     * isInitialized.
     */
    lateinit var alert : AlertDialog

    override fun clearViews() {
        viewCache.clear()
    }
    /**
     * Only non-null lookups are stored, so an id that is not found yet is looked up again on the
     * next call.
     */
    override fun findCachedView(i: Int): View? {
        val map = viewCache

        var view = map[i]
        if (view == null) {
            view = findViewById(i)
            if (view != null) {
                map[i] = view
            }
        }
        return view
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        mNameTextView = findViewById(R.id.setting_item_name)
        mNumberTextView = findViewById(R.id.setting_item_number)
        dropDownImageView = findViewById(R.id.dropDownImageView)
        refreshIdentityInfo()
        resetIdentityAndShowDropDown()

    }

    private fun refreshIdentityInfo() {
        val identity = Identity()
        try {
            // If load returns false, the views keep whatever they showed before.
            if (identity.load(mIdentityId)) {
                run {
                    // The label is set before the number is read, so if number is null the label
                    // changes, the number stays as it was, and the exception is swallowed below.
                    mNameTextView!!.setText(R.string.moviusnumber)
                    val number = identity.number!!
                    mNumberTextView!!.text =
                        DataCallUtils.formatNumber(number)
                }

                val icon = identity.icon
                // A stored icon of 0 becomes type 1 and any other value is used as is. For
                // example, 0 gives 1 and 4 gives 4, unless the flavor check below forces 11.
                val planIcon = if (icon == 0) 1 else icon
                // the "plus1" build always shows icon type 11
                val planIconType = PlanIconType.fromValue(
                    if (MyIDsApplication.userSession?.buildFlavor?.isPlus1 == true) 11 else planIcon
                )
                dropDownImageView?.setImageDrawable(PlanIconItem.getIconForPlan(mSettingActivity, planIconType, false))
            }
        } catch (e: Exception) {
            // a failed lookup leaves the item unchanged
        } finally {
            // Runs whether load succeeded, returned false or threw, so the identity is always
            // closed.
            identity.close()
        }
    }

    private fun resetIdentityAndShowDropDown() {
        val identity = Identity()
        identity.query(null, null, null)
        identity.close()
        // This throws if the layout has no dropDownImageView.
        dropDownImageView!!.visibility = View.VISIBLE
    }

    private fun showNetworkUnreachableAlert(context: Context) {
        // A dialog that is still showing is reused rather than stacked, so this item shows at most
        // one at a time.
        if (::alert.isInitialized && alert.isShowing) {
            return
        }
        val title = context.getString(R.string.call_network_unreachable)
        val message = context.getString(R.string.network_unreachable)
        val builder =
            AlertDialog.Builder(context)

        // The dialog cannot be cancelled, so only the OK button dismisses it.
        builder.setMessage(message).setCancelable(false)
            .setPositiveButton(
                R.string.text_ok
            ) { dialog, id ->

                dialog.dismiss()

            }
        val alert = builder.create()
        this.alert = alert
        // The overlay window type lets the dialog appear over other apps, and it is set only when
        // the app reports that overlays are allowed.
        if (MyIDsApplication.isOverlayAllowed) {
            this.alert.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }
        this.alert.setTitle(title)
        this.alert.show()


    }

    fun deleteE911Subscriber(
        deletedNumber: String?,
        password: String?,
        deviceNumber: String?
    ) {
        // The delete runs later through the worker queue, not on this call.
        DeleteE911SubscriberWorker.enqueue(deletedNumber, password, deviceNumber)
    }



    /**
     * Checks through the application context rather than the item's own, logs the result, and
     * shows the no-network notice when offline before returning the state.
     */
    protected fun isNetworkConnected() : Boolean {
        val context: Context = MyIDsApplication.context
        val connected: Boolean =
            ConnectivityReceiver.isConnected(context)
        Logger.log(TAG,
            "Network connection status: $connected")
        if (!connected) {
            AppUtils.showNoNetwork(context)
        }
        return connected
    }

    fun updateIdentityId(id: Long) {
        // The same id is a no-op, so an unchanged identity is not reloaded.
        if (mIdentityId != id) {
            mIdentityId = id
            refreshIdentityInfo()
        }
    }

    private inner class IdentityEventHandler {
        init {
            EventBus.getDefault().register(this)
        }

        protected fun finalize() {
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityAdd(response: IdentityAddEvent?) {
            resetIdentityAndShowDropDown()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityDelete(response: IdentityDeleteEvent) {
            // The settings refresh happens for every response code, before any code is checked.
            if (mSettingActivity != null) {
                mSettingActivity!!.refreshSettings()
            }
            if (mSettingActivity != null) {
                if (TextUtils.equals(response.code, "0")) {
                    // The store comes from the activity and is closed in the finally block
                    // whatever happens.
                    val identity = mSettingActivity!!.getIdentityStore()
                    try {
                        identity.load(mIdentityId)
                        val deviceNumber = MyIDsApplication.settings.token
                        val password = identity.sipPassword ?: ""
                        // The shared deletedNumber wins when it is non-empty; otherwise the loaded
                        // identity's number is used. This throws if deletedNumber is null, and the
                        // catch below absorbs that.
                        if (deletedNumber!!.isEmpty()) {
                            deletedNumber = identity.number
                        }
                        deleteE911Subscriber(
                            deletedNumber,
                            password,
                            deviceNumber
                        )
                        resetIdentityAndShowDropDown()
                        // Changing the response code to "-1" means this event matches neither
                        // branch if delivered again, so no second delete is queued.
                        response.code = "-1"
                        // The follow-up result always carries code "0" and copies the description
                        // and reason from the delete event.
                        val deleteResult = IdentityDeleteResult()
                        deleteResult.code = "0"
                        deleteResult.description = response!!.description
                        deleteResult.reason = response.reason
                        EventBus.getDefault().post(deleteResult)
                    } catch (e: Exception) {
                        // a failed lookup leaves the item unchanged
                    } finally {
                        identity.close()
                    }
                } else if (TextUtils.equals(response.code, "23003")) {
                    Toast.makeText(
                        mSettingActivity!!,
                        R.string.unable_to_delete_identity,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityProfileChange(response: PauseEvent?) {
            refreshIdentityInfo()
        }
    }

    companion object {
        private const val TAG = "SettingIdentity"
        /**
         * This belongs to the class, not the item, so a value set through any instance is seen by
         * all of them. It starts empty.
         */
        var deletedNumber: String? = ""
    }

    val viewCache = mutableMapOf<Int, View>()


    /**
     * mIdentityId must be set before bindViews, because binding loads the identity by that id.
     * viewCache is declared above this block, so it is already initialized when bindViews runs.
     */
    init {
        mIdentityId = identityId
        bindViews(context)
    }
}
