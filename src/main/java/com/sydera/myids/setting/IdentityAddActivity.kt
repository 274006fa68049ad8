/*
 * Lets the user add a phone-number identity: a pending Identity row is inserted on first creation,
 * given a unique default name and the default icon, and removed again unless the user confirms
 * saving. Both the save menu item and the home button go through onBackPressed, which either shows
 * the confirmation dialog or deletes the pending row and closes. Confirming starts
 * createIdentityCall on a coroutine, and the activity stays open until MsgHandler receives an
 * IdentityAddEvent and finishes it. MsgHandler subscribes to the default EventBus when it is
 * constructed, runs its handlers on the main thread and is unregistered in onDestroy.
 */
package com.sydera.myids.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.events.IdentityAddEvent
import events.SlsNumbersResponse
import app.plan.icon.PlanIconType
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.model.Identity
import com.sydera.myids.network.onboardingclient.createIdentity.CreateIdentityClient
import com.sydera.myids.network.register_vvm.RegisterVVMClient
import com.sydera.myids.network.setTDMSmsEnable.SetTDMSmsEnableClient
import logging2.Logger2
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen to add an identity; asks for confirmation before creating it on the server
 */
class IdentityAddActivity : SettingActivity() {

    /**
     * Created in onCreate after super.onCreate, so its EventBus subscription starts only once the
     * pending row exists.
     */
    private var mMsgHandler : MsgHandler? = null
    /**
     * Set by the first error toast in handleIdentityAdd and never cleared, so at most one such
     * toast is shown for each activity instance.
     */
    private var toast: Toast? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The row is inserted only on first creation; a recreated activity keeps its original
        // intent and so reuses the same IdentityId instead of adding a second pending row.
        if (savedInstanceState == null) {
            // The line being added is a pending row, not active (not a line to list) until the
            // server has created it; IdentityId names that row.
            val pending = Identity()
            pending.sipPassword = MyIDsApplication.userSession?.profile?.sipPassword
            // The extra is in place before super.onCreate runs, and pending is closed right after
            // its id has been stored.
            intent.putExtra("IdentityId", pending.insert())
            pending.close()
        }
        super.onCreate(savedInstanceState)
        mMsgHandler = MsgHandler()
        // Runs after super.onCreate because initDefaults writes through currentIdentity().
        initDefaults()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.setting_profile_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Saving and going up both use the back logic, so the confirmation dialog is the only
            // way an identity reaches the server.
            R.id.setting_save -> {
                onBackPressed()
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }

    /**
     * An identity with a number, while the network is up, gets the dialog and the method returns;
     * in every other case the pending row is deleted and the screen closes, discarding the draft.
     */
    override fun onBackPressed() {
        // ask whether to create the identity when it has a number and the network is up
        currentIdentity()?.let { identity ->
            if (!TextUtils.isEmpty(identity.number) && ConnectivityReceiver.isConnected(this)) {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.id_confirm_add_title))
                    .setMessage(getString(R.string.id_confirm_add_question))
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        currentIdentity()?.deleteById(currentRowId())
                        // Cancel removes the pending row so no unconfirmed identity remains
                        // stored.
                        if (!isFinishing) finish()
                    }
                    .setPositiveButton(R.string.save) { _, _ ->
                        val organizationId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
                        // The web password may be null; createIdentityCall then shows the failure
                        // toast and sends nothing.
                        val webPassword = MyIDsApplication.settings.webPassword
                        // With no organizationId nothing is sent and the activity stays open,
                        // because finishing after a save only happens in handleIdentityAdd.
                        if (organizationId != null) {
                            // The row id, number, SIP password, icon and name must all be non-null
                            // here, or the unwrapping throws; SMS capability is always sent as the
                            // string "true".
                            createIdentityCall(
                                currentIdentity()!!.rowId!!, currentIdentity()!!.number!!,
                                organizationId, "true", currentIdentity()!!.sipPassword!!,
                                currentIdentity()!!.icon!!,
                                currentIdentity()!!.name!!,
                                webPassword
                            )
                        }
                    }
                    .show()
                return
            }
        }
        // The positive rowId check skips the delete when no row was inserted.
        if (currentIdentity() != null && currentRowId() > 0) {
            currentIdentity()?.deleteById(currentRowId())
        }
        if (!isFinishing) finish()
    }

    fun createIdentityCall(
        identity_id: Long,
        identity_number: String,
        organization: String,
        sms_capable: String,
        pin: String,
        icon: Int,
        name: String,
        web_password: String?
    ) {
        // Without a web password nothing is sent and the failure message is shown.
        if (web_password == null) {
            // The application context is used so the toast does not depend on this activity
            // staying alive.
            Toast.makeText(MyIDsApplication.context, R.string.could_not_create_identity,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The request runs in the activity's scope and its result is not returned to this method.
        activityScope().launch {
            val createIdentityClient = CreateIdentityClient()
            createIdentityClient.createIdentity(
                identity_id,
                identity_number,
                organization,
                sms_capable,
                pin,
                icon,
                name,
                web_password
            )
        }
    }



    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        mMsgHandler?.let { EventBus.getDefault().unregister(it) }
        super.onDestroy()
    }

    /**
     * An inner class so its handlers can call currentIdentity(), currentRowId(), finish() and
     * share the toast field with the activity.
     */
    inner class MsgHandler {


        init {
            // Registering in init means every MsgHandler instance starts receiving events once it
            // is constructed.
            EventBus.getDefault().register(this)
        }

        /**
         * This runs only when the handler is garbage collected; onDestroy unregisters it with the
         * activity lifecycle.
         */
        protected fun finalize() {
            EventBus.getDefault()
                .unregister(this@MsgHandler)
        }


        /**
         * Takes the device number, the new identity's SIP password and its number, and hands them
         * to the VVM registration client.
         */
        private fun registerVvm(devNumber: String, sipPassWord: String, number: String) {
            val registerVvmClient = RegisterVVMClient()
            registerVvmClient.callGetRegisterVVMApi(devNumber, sipPassWord, number)
        }

        private fun setTdmsSmsEnable(
            devNumber: String,
            sipPassWord: String,
            number: String,
            smsCapable: Boolean
        ) {
            val setTDMsMsgEnable = SetTDMSmsEnableClient()
            setTDMsMsgEnable.callSetTDMSmsEnable(devNumber, sipPassWord, number, smsCapable)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun handleIdentityAdd(response: IdentityAddEvent) {
            // Each listed result code shows its own message; "0" means success and any other code
            // gets the generic failure message, and every branch ends by finishing the activity.
            if (TextUtils.equals(response.resultCode, "23009")) {
                if (toast == null) {
                    toast = Toast.makeText(MyIDsApplication.context, R.string.create_identity_nonumber,
                        Toast.LENGTH_SHORT
                    )
                    toast?.show()
                }
            } else if (TextUtils.equals(
                    response.resultCode,
                    "23008"
                )
            ) {
                if (toast == null) {
                    toast =
                        Toast.makeText(MyIDsApplication.context, R.string.create_identity_many_ids,
                            Toast.LENGTH_SHORT
                        )
                    toast?.show()
                }
            } else if (TextUtils.equals(
                    response.resultCode,
                    "23006"
                )
            ) {
                if (toast == null) {
                    toast =
                        Toast.makeText(MyIDsApplication.context, R.string.create_identity_invalid, Toast.LENGTH_SHORT)
                    toast?.show()
                }
            } else if (TextUtils.equals(response.resultCode, "0")) {
                if (TextUtils.equals(response.resultCode, "0")) {
                    Logger2.info(
                        "IdenityAddActivity",
                        "Identity Created: " + response.identity.number + " " + response.identity.name
                    )
                    // Follow-up calls happen only when the user's profile has VVM active;
                    // otherwise success just logs the new identity.
                    if (MyIDsApplication.userSession?.profile
                            ?.isVvmActive == true
                    ) {
                        //calling set tdmsenable or not
                        Logger2.debug(
                            "VVM",
                            ":" + response.identity.vmActive
                        )
                        val devNumber = MyIDsApplication.settings
                            .deviceNumber
                        //registerVvm if VmEnable is true
                        if (response.identity.voicemailAllowed) {
                            if (response.identity.vvmEnabled) {
                                val isSmsOnly = MyIDsApplication.userSession?.profile?.isSmsOnly
                                if (isSmsOnly == true) {
                                    Logger2.warning(
                                        "IdenityAddActivity",
                                        "Don't call RegisterVVM adk for SMS only client"
                                    )
                                } else if (devNumber != null) {
                                    registerVvm(
                                        devNumber,
                                        response.identity.sipPassword!!,
                                        response.identity.number!!
                                    )
                                }
                            }
                        } else {
                            Logger2.notice(
                                "IdenityAddActivity",
                                "VoiceMail not allowed"
                            )
                        }
                        //calling setTdmsmem enable
                        val smsEnable = MyIDsApplication.userSession?.profile?.isSmsCapable
                        // The SMS-enable call is made independently of the VVM branch, and only
                        // when the SIP password, number, device number and the profile's SMS
                        // capability are all present.
                        response.identity.sipPassword?.let { sipPassword ->
                            response.identity.number?.let { number ->
                                if (devNumber != null && smsEnable != null) {
                                    setTdmsSmsEnable(
                                        devNumber,
                                        sipPassword,
                                        number,
                                        smsEnable
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                if (toast == null) {
                    toast = Toast.makeText(MyIDsApplication.context,
                        R.string.could_not_create_identity,
                        Toast.LENGTH_SHORT
                    )
                    toast?.show()
                }
            }
            // Runs after every result code, so one event always closes the screen, whether or not
            // a toast was shown.
            if (!isFinishing) finish()
        }


        // without SLS numbers the pending identity row is deleted, otherwise errors are shown
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onGetSlsNumbersResponse(response: SlsNumbersResponse) {
            // A null or empty number list removes the pending row; the code-specific messages are
            // checked only when numbers are present.
            if (response.numbers == null || response.numbers!!.size == 0) {
                // A rowId of -1 is treated as no row, so nothing is deleted.
                if (currentIdentity() != null && currentRowId() != -1L) {
                    currentIdentity()?.deleteById(currentRowId())
                }
            } else if (TextUtils.equals(response.code, "25014")) {
                val userSession = MyIDsApplication.userSession
                val orgName = userSession?.profile?.orgName
                // Inserts the organization name from the profile into the message; a missing name
                // is formatted as "null".
                Toast.makeText(MyIDsApplication.context, String.format(getString(R.string.getsls_org_notfound), orgName),
                    Toast.LENGTH_LONG
                ).show()
            } else if (TextUtils.equals(
                    response.code,
                    "24002"
                )
            ) {
                Toast.makeText(MyIDsApplication.context, R.string.getsls_error_othererrors,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Gives the new identity a default name not used by another identity, and the default icon
     */
    private fun initDefaults() {
        // The first suffix tried is 2, so the plain base name is followed by "2", "3" and so on.
        var nextId = 2
        val identity = Identity()
        try {

            // query with no selection walks every stored Identity row, and next() moves to the
            // following row until it returns false.
            var hasRow = identity.query(null, null, null)
            val names = HashSet<String?>()
            val icons = HashSet<Int?>()
            while (hasRow) {
                names.add(identity.name)
                icons.add(identity.icon)
                hasRow = identity.next()
            }

            var name = getString(R.string.onboarding_fragment_work)
            // Example: with "Work" and "Work 2" already stored, "Work" is taken so "Work 2" is
            // tried (nextId 3), that is taken so "Work 3" is tried (nextId 4), and "Work 3" is
            // used.
            while (names.contains(name)) {
                name = String.format("%s %d", getString(R.string.onboarding_fragment_work), nextId)
                nextId++
            }
            currentIdentity()?.name = name

            var icon = PlanIconType.FREE.value
            // The icon is passed to IconUpdater as a string and also stored as an Int on the
            // current identity.
            IconUpdater.updateIcon(IconType.IdentityIcon, currentIdentity(), icon.toString())
            currentIdentity()?.icon = icon
        } catch (e: Exception) {
            Logger2.error(
                "IdentityAddActivity",
                e.message
            )
        } finally {
            // Closing in finally releases the query identity even when reading or naming fails.
            identity.close()
        }
    }

}
