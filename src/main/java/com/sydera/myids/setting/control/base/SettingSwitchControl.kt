/*
 * A settings row that shows a label, an optional sub label and a switch, and turns each change of
 * the switch into a saved setting. bindViews finds the views and fills in the label texts.
 * onSettingLoad sets the switch from a stored string and then attaches the change listener. The
 * listener branches on controlId: WifiOnly goes through connectivity, E911 status, GPS and
 * permission checks, while other items check only network availability before saving. A change
 * that is refused is undone by flipping the switch back.
 */
package com.sydera.myids.setting.control.base

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallController
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.NetworkManager
import com.sydera.myids.setting.IdentityCallSettingActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingsRegistry
import com.sydera.myids.util.AppUtils
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.util.GenericConnectivityManager
import app.permissions.E911Dialogs
import logging2.Logger2
import permissions.LocationPermissionChecker

/**
 * Setting control showing a label, an optional sub label and a switch.
 */
class SettingSwitchControl(
    context: Context,
    controlId: SettingItem?,
    private val labelResId: Int,
    private val subLabelResId: Int
) :
    SettingControl(context, controlId!!, R.layout.setting_switch) {
    /**
     * Stays null until bindViews runs, which is why every use below checks for null first.
     */
    protected var mSwitch: SwitchCompat? = null
    private var labelView: TextView? = null
    private var subLabelView: TextView? = null
    /**
     * Set only on the WifiOnly path of the listener. A later step of that same path reads it to
     * tell mobile data from Wi-Fi.
     */
    private var connectivityManager: GenericConnectivityManager? = null

    init {
        // Fills the view fields right after construction, so the switch exists before
        // onSettingLoad is called.
        bindViews(context)
    }

    /**
     * The casts assume the setting_switch layout holds these ids with these view types; if one is
     * missing or of another type, construction throws.
     */
    override fun bindViews(context: Context?) {
        super.bindViews(context)
        mSwitch = findViewById<View>(R.id.setting_item_switch) as SwitchCompat
        labelView = findViewById<View>(R.id.setting_item_label) as TextView
        labelView?.text = resources.getString(this.labelResId)
        subLabelView = findViewById<View>(R.id.setting_item_sublabel) as TextView
        // A sub label resource id of 0 means there is no sub label. The view then keeps whatever
        // visibility the layout gives it.
        if (this.subLabelResId != 0) {
            subLabelView?.text = resources.getString(this.subLabelResId)
            subLabelView?.visibility = View.VISIBLE
        }
    }

    /**
     * Reports to the base class that this control holds an on/off state.
     */
    override fun isToggleable(): Boolean {
        return true
    }

    override fun onSettingLoad(value: String?) {
        Logger2.debug(TAG, "onSettingLoad() - " + this + "  val: " + value)
        super.onSettingLoad(value)
        // Null or empty gives false. Otherwise parseBoolean ignores case and accepts only "true",
        // so "TRUE" gives true while "1" or "yes" give false.
        val checked = if (TextUtils.isEmpty(value)) false else java.lang.Boolean.parseBoolean(value)

        if (mSwitch != null) {
            // On the first load no listener is attached yet, so setting the stored state here does
            // not trigger a save.
            mSwitch!!.isChecked = checked
        }

        //add listener for the switch item
        if (mSwitch != null) {
            // setOnCheckedChangeListener replaces any earlier listener, so each load leaves
            // exactly one active listener. CompoundButton does not call the listener again when
            // setChecked is called from inside it, so the reverts below do not loop.
            mSwitch!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                Logger2.debug(TAG, "onCheckedChanged() - " + mSwitch?.text + "  isChecked: " + isChecked)

                // Created for every change and closed in the finally block. This includes the
                // early returns, because they leave from inside the try.
                val identity = Identity()
                try {
                    Logger2.info(TAG, "ControllId is " + controlId)
                    when (controlId) {
                        SettingItem.WifiOnly -> {
                            // These flags are set before any check, so they stay set even when the
                            // change is later refused.
                            IdentityCallSettingActivity.setWifiOnlyFlag(true)
                            IdentityCallSettingActivity.setDataFlag(true)
                            IdentityCallSettingActivity.setWifiChecked(isChecked)
                            // isDataConnectionType is true for WifiOnly, so this block always runs
                            // for this item.
                            if (isDataConnectionType()) {
                                connectivityManager = GenericConnectivityManager.getInstance()
                                val isConnected = connectivityManager?.isConnected()
                                // A null result from getInstance makes the !! throw. The catch
                                // block then undoes the change.
                                if (!isConnected!!) {
                                    Toast.makeText(
                                        mSettingActivity,
                                        R.string.setting_network_not_available, Toast.LENGTH_LONG
                                    ).show()
                                    // Undoes the user's flip. For example, turning the switch on
                                    // while offline leaves it off and nothing is saved.
                                    buttonView.isChecked = !isChecked
                                    return@OnCheckedChangeListener
                                }

                                val rowId = mSettingActivity.currentRowId
                                // A row id of -1 means no specific row is selected, so the current
                                // identity is loaded instead.
                                identity.load(if (rowId == -1L) MyIDsApplication.currentIdentityId else rowId)
                                val status = identity.e911Status
                                // Check E911 status.
                                //Handle case for UBS & no supported identity
                                val profile = MyIDsApplication.userSession?.profile
                                // A missing profile counts as E911 not supported.
                                val e911Supported = profile != null && profile.isE911Enabled()

                                // When E911 is supported, a null session or build flavor makes the
                                // !! throw. The catch block then undoes the change.
                                if (!e911Supported || (MyIDsApplication.userSession?.buildFlavor?.isUbs)!!) {
                                    Logger2.info(
                                        TAG,
                                        "Cuttent identity E911 feature is not supporing"
                                    )
                                    // Without E911, the value is saved with no location checks.
                                    saveValue(isChecked.toString())
                                    mSettingActivity.saveSetting(
                                        controlId, isChecked.toString()
                                    )
                                } else {
                                    Logger2.info(TAG, "Current identity E911 feature is Enabled")
                                    // 0: not initiated, 2: declined, any other status: activated
                                    if (status == 0) {
                                        Logger2.info(
                                            TAG,
                                            "Cuttent identity E911 feature is not Initiated"
                                        )
                                        saveValue(isChecked.toString())
                                        mSettingActivity.saveSetting(
                                            controlId, isChecked.toString()
                                        )
                                    } else if (status != 2) {
                                        Logger2.info(TAG, "Cuttent identity E911 feature is Initiated")
                                        Logger2.info(TAG, "E911 is activated")
                                        val manager =
                                            mSettingActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                        // An exception while asking about the provider is treated
                                        // the same as GPS being off.
                                        var isProviderEnabled = false
                                        try {
                                            isProviderEnabled =
                                                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                        } catch (ignore: Exception) {

                                        }
                                        if (isProviderEnabled) {
                                            // With GPS on but no location permission, the E911
                                            // dialog is shown and the change is undone. The cast
                                            // assumes the context is an Activity.
                                            if (!LocationPermissionChecker.checkLocationPermission(context)) {
                                                E911Dialogs.showE911Dialog(context as Activity)
                                                buttonView.isChecked =
                                                    !isChecked
                                                return@OnCheckedChangeListener
                                            } else {
                                                saveValue(isChecked.toString())
                                                mSettingActivity.saveSetting(
                                                    controlId, isChecked.toString()
                                                )
                                            }
                                        } else {
                                            // GPS is off. Turning the switch on is undone right
                                            // away and not saved. Instead, the GPS-related flags
                                            // are set and a data call connection is started.
                                            if (isChecked) {
                                                Logger2.info(
                                                    TAG,
                                                    "Enable GPS Location"
                                                )
                                                buttonView.isChecked =
                                                    !isChecked
                                                // connectivityManager was assigned earlier on this
                                                // same path, so the null check only guards the type.
                                                // When mobile data is connected and Wi-Fi is not,
                                                // nothing further happens.
                                                if (connectivityManager != null && connectivityManager!!.isConnected() && !connectivityManager!!.isWifiConnected()) {
                                                    Logger2.info(
                                                        TAG,
                                                        "Mobile data is connected, dont Enable GPS lOcation"
                                                    )
                                                    return@OnCheckedChangeListener
                                                }
                                                IdentityCallSettingActivity.setGpsFlag(true)
                                                IdentityCallSettingActivity.setMobileFlag(false)
                                                IdentityCallSettingActivity.setLocationFlag(false)
                                                IdentityCallSettingActivity.setNetworkFlag(false)
                                                val dataCallController =
                                                    DataCallController.createDataCallController(
                                                        mSettingActivity
                                                    )
                                                // A null controller means no connection is
                                                // attempted. The switch stays reverted either way.
                                                if (dataCallController != null) {
                                                    dataCallController.connect(
                                                        mSettingActivity,
                                                        mSettingActivity
                                                    )
                                                }
                                            } else {
                                                // Turning the switch off with GPS off sets both call
                                                // mechanism fields on the loaded identity before
                                                // saving. The outgoing mechanism is the registry
                                                // value at index 1, and the incoming one is the
                                                // identity's own row id.
                                                identity.callMechanismOut =
                                                    SettingsRegistry.getIndexValueTable().valueAt(
                                                        Integer.valueOf("1")
                                                    )
                                                identity.callMechanismIn = identity.rowId
                                                saveValue(isChecked.toString())
                                                mSettingActivity.saveSetting(
                                                    controlId, isChecked.toString()
                                                )
                                            }
                                        }
                                    } else {
                                        Logger2.info(TAG, "E911 status is in Declined mode")
                                        buttonView.isChecked =
                                            !isChecked
                                        Toast.makeText(
                                            mSettingActivity,
                                            R.string.e911_service,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        return@OnCheckedChangeListener
                                    }
                                }
                                // Reached only on paths that saved without returning early. After
                                // a save that turns the switch off, the system network settings
                                // are opened.
                                if (!isChecked) {
                                    AppUtils.showNetworkSettings(mSettingActivity)
                                }
                            }
                        }

                        else -> {
                            // Items that are not data connection types save without any network
                            // check. IdentityShowCallerId needs an available network first.
                            if (!isDataConnectionType() || ConnectivityHelper.isNetworkAvailable()) {
                                val userProfile = MyIDsApplication.userSession?.profile
                                when (controlId) {
                                    SettingItem.AppProtection -> {
                                        // A password counts as existing only when a profile is
                                        // present and the stored password is non-empty.
                                        val isPasswordExist = userProfile != null && !TextUtils.isEmpty(MyIDsApplication.userSession?.profileDetails?.password)
                                        if (isPasswordExist) {
                                            // With a password already set, switching on saves
                                            // nothing and leaves the switch on. Switching off
                                            // still saves.
                                            if (isChecked) {
                                                Logger2.info(TAG, "Password is already set don't set again")
                                            } else {
                                                saveValue(isChecked.toString())
                                                mSettingActivity.saveSetting(controlId, isChecked.toString())
                                            }
                                        } else {
                                            saveValue(isChecked.toString())
                                            mSettingActivity.saveSetting(controlId, isChecked.toString())
                                        }
                                    }

                                    // This change is applied to the user profile as config key
                                    // allowZombieWifi. It does not go through saveValue or
                                    // saveSetting.
                                    SettingItem.ZombiWifi -> {
                                        //User profile zombi flag set:
                                        MyIDsApplication.userSession?.userProfile?.applyConfigValue("allowZombieWifi", isChecked.toString())
                                    }

                                    SettingItem.IdentityShowCallerId -> {
                                        // While connected, the network manager is deactivated and
                                        // the value is not saved. Reverting the switch from inside
                                        // this listener does not fire this listener again.
                                        if (NetworkManager.isConnected) {
                                            NetworkManager.setActive(false)
                                            // If the switch is gone, the method returns without
                                            // changing anything.
                                            val setting = mSwitch ?: return@OnCheckedChangeListener
                                            setting.isChecked = !isChecked
                                        } else {
                                            saveValue(isChecked.toString())
                                            mSettingActivity.saveSetting(
                                                controlId, isChecked.toString()
                                            )
                                        }
                                    }

                                    else -> {
                                        // Every other item stores the new value in this control
                                        // and in the setting activity.
                                        saveValue(isChecked.toString())
                                        mSettingActivity.saveSetting(controlId, isChecked.toString())
                                    }
                                }
                            } else {
                                // Refuses the change when the network is down, so these items
                                // never save while offline.
                                Toast.makeText(
                                    mSettingActivity,
                                    R.string.setting_network_not_available, Toast.LENGTH_LONG
                                ).show()
                                buttonView.isChecked = !isChecked
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // errors while applying the change are logged and the switch is reverted
                    Logger2.info(TAG, "onCheckedChanged() failed: " + ex)
                    if (buttonView.isChecked == isChecked) {
                        buttonView.isChecked = !isChecked
                    }
                } finally {
                    // Runs on every way out of the listener, including the early returns and
                    // exceptions.
                    identity.close()
                }
            })
        }
    }

    protected override fun isDataConnectionType(): Boolean {
        // Only WifiOnly and IdentityShowCallerId need a live network before their value can
        // change.
        val dataConnection = controlId == SettingItem.WifiOnly || controlId == SettingItem.IdentityShowCallerId
        Logger2.info(TAG, "DataConnection: " + dataConnection)
        return dataConnection
    }

    companion object {
        private const val TAG = "SettingSwitch"
    }

    /**
     * The current checked state, true if Control is ON
     */
    var isChecked: Boolean
        get() = mSwitch != null && mSwitch!!.isChecked
        set(checked) {
            // Does nothing before the views are bound. After onSettingLoad, setting the value from
            // code fires the listener, so it goes through the same checks and saves as a tap.
            if (mSwitch != null) {
                mSwitch!!.isChecked = checked
            }
        }

    /**
     * Enables or disables the control together with its switch.
     */
    override fun setEnabled(enabled: Boolean) {
        // Keeps the switch's enabled state in step with the row, so a disabled row cannot be
        // toggled through its switch.
        super.setEnabled(enabled)
        if (mSwitch != null) {
            mSwitch!!.isEnabled = enabled
        }
    }

    /**
     * Sets the sub label when additional text is warranted.
     *
     * @param subLabel optional text added to a sub label
     */
    protected fun setSubLabelText(subLabel: String?) {
        // Always makes the sub label visible, even when subLabel is null and the text is cleared.
        subLabelView?.text = subLabel
        subLabelView?.visibility = View.VISIBLE
    }


}
