package com.sydera.myids.setting

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.model.ProfileDetails
import com.sydera.myids.network.e911Status.GetE911StatusClient
import com.sydera.myids.network.getDNDForCalls.DndForCallsResponse
import com.sydera.myids.setting.control.base.ProfileImageControl
import com.sydera.myids.setting.control.base.SettingBase
import com.sydera.myids.setting.control.base.SettingControl
import com.sydera.myids.setting.control.base.SettingSwitch
import com.sydera.myids.util.LockScreenController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging2.Logger2

/**
 * Shows one settings template (extra "TemplateId"): its rows are built into the control layout,
 * each loaded with its stored value. Extras: "Title", "IdentityId" (the identity whose settings
 * are shown; none for the app's own), "LayoutResId" (another screen layout), "Menu".
 */
open class SettingActivity : AppCompatActivity() {

    open val TAG: String = "SettingActivity"

    var hasMenu = true
    var layoutId = 0
    var activityTheme = 0
    var toolbar: Toolbar? = null

    protected var templateId: SettingTemplate? = null
    private var mIdentityId: Long = -1
    private val mIdentity = Identity()
    private var controlLayout: ViewGroup? = null
    private var running = false
    private var progress: ProgressDialog? = null
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** The rows area added under the toolbar when the screen layout has none. */
    protected open val contentLayoutId: Int = R.layout.settings_content

    open fun isBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (activityTheme != 0) setTheme(activityTheme)
        super.onCreate(savedInstanceState)
        templateId = intent.getSerializableExtra("TemplateId") as? SettingTemplate
        mIdentityId = intent.getLongExtra("IdentityId", -1L)
        if (mIdentityId != -1L) {
            mIdentity.load(mIdentityId)
        }
        hasMenu = intent.getBooleanExtra("Menu", hasMenu)
        Logger2.info(TAG, "onCreate() template: $templateId identity: $mIdentityId")

        val layoutResId = intent.getIntExtra("LayoutResId", 0)
        setContentView(
            when {
                layoutResId != 0 -> layoutResId
                layoutId != 0 -> layoutId
                templateId == SettingTemplate.About -> R.layout.setting_about_activity
                else -> R.layout.settings_activity
            }
        )
        toolbar = findViewById(R.id.toolbar)
        val title = intent.getStringExtra("Title")
        if (title != null) {
            toolbar?.title = title
            supportActionBar?.title = title
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(isBackEnabled())

        controlLayout = findViewById(R.id.control_layout)
        if (controlLayout == null && templateId != null && templateId != SettingTemplate.About) {
            // Screens without their own rows area get the common one under the toolbar.
            val content = layoutInflater.inflate(contentLayoutId, null)
            (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(content)
            controlLayout = content.findViewById(R.id.control_layout)
        }
        val layout = controlLayout
        if (layout is LinearLayout && templateId != null) {
            SettingTemplateControls().applyIdentity(this, layout, templateId, mIdentityId)
            loadSettings(layout)
        }
        if (templateId == SettingTemplate.IdentityCallsSettings && mIdentityId != -1L) {
            // The line's do-not-disturb state as the server has it.
            val fetch = DndForCallsFetch(mIdentity.number ?: "", MyIDsApplication.settings.token ?: "", "", this)
            scope.launch(Dispatchers.IO) { fetch() }
            // The line's E911 status as the server has it: the E911 row opens the screen that matches it.
            if (MyIDsApplication.userSession?.profile?.isE911Enabled() == true) GetE911StatusClient().sendE911Status(mIdentityId, mIdentity.sipPassword)
        }
    }

    /** Shows each row's stored value. */
    protected fun loadSettings(view: View) {
        if (view is SettingControl && view.controlId != null) {
            view.onSettingLoad(SettingsRegistry.getValue(view.controlId, identityOrNull()))
        }
        if (view is ViewGroup && view !is SettingControl) {
            for (i in 0 until view.childCount) loadSettings(view.getChildAt(i))
        }
    }

    override fun onResume() {
        super.onResume()
        running = true
        LockScreenController.onActivityResumed(javaClass.simpleName)
    }

    override fun onPause() {
        running = false
        LockScreenController.recordActivity(javaClass.simpleName, false)
        super.onPause()
    }

    override fun onDestroy() {
        hideLoading()
        scope.cancel()
        mIdentity.close()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photo row's pick (request 200) goes to the row, which saves and shows the image.
        if (requestCode == 200 && resultCode == RESULT_OK) (findControlView(SettingItem.IdentityPhoto) as? ProfileImageControl)?.onImagePicked(data?.data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun isRunning(): Boolean = running

    /** The identity the screen shows (not loaded when the screen has none). */
    fun identity(): Identity = mIdentity

    fun getIdentity(): Identity = mIdentity

    /** The identity, or null on a screen of the app's own settings. */
    fun identityOrNull(): Identity? = if (mIdentityId == -1L) null else mIdentity

    fun identityId(): Long = mIdentityId

    /** The line the screen is for (on the add screen, the pending one). */
    fun currentIdentity(): Identity? = identityOrNull()

    val currentRowId: Long
        get() = mIdentityId

    fun currentRowId(): Long = mIdentityId

    /** A fresh identity row object for loading and deleting identities. */
    fun getIdentityStore(): Identity = Identity()

    /** Work of this screen; cancelled when it is destroyed. */
    fun activityScope(): CoroutineScope = scope

    /** The row showing the item, or null when the screen has none. */
    fun findControlView(id: SettingItem): View? = controlLayout?.let { findIn(it, id) }

    fun findSettingView(id: SettingItem): View? = findControlView(id)

    fun getSettingView(id: SettingItem): View? = findControlView(id)

    private fun findIn(view: View, id: SettingItem): View? {
        if (view is SettingBase && view.controlId === id) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findIn(view.getChildAt(i), id)
                if (found != null) return found
            }
        }
        return null
    }

    /** A row's value changed: the screen acts on it. */
    fun saveSetting(id: SettingItem?, value: String?) {
        onSettingSelected(id, value)
    }

    /** Shows each row's stored value again. */
    fun refreshSettings() {
        controlLayout?.let { loadSettings(it) }
    }

    /** The signed-in user's details, or null before sign-in. */
    fun getCurrentUser(): ProfileDetails? = MyIDsApplication.userSession?.profileDetails

    fun updateSetting(id: SettingItem, value: Boolean) = updateSetting(id, value.toString())

    /** Stores a value for the item and shows it in its row. */
    fun updateSetting(id: SettingItem, value: String?) {
        SettingsRegistry.setValue(id, identityOrNull(), value)
        (findControlView(id) as? SettingControl)?.onSettingLoad(value)
    }

    fun setControlChecked(id: SettingItem, checked: Boolean) {
        val view = findControlView(id)
        if (view is SettingSwitch) {
            view.setSwitchOn(checked)
        } else if (view is SettingControl) {
            view.onSettingLoad(checked.toString())
        }
    }

    /** A row was clicked or switched. */
    open fun onSettingSelected(id: SettingItem?, value: String?) {
        Logger2.info(TAG, "onSettingSelected() $id val: $value")
        SettingUtil.handleAction(this, id, value, false)
    }

    /** An entry of a list row was picked. */
    open fun onListItemSelected(id: SettingItem?, key: String?, value: String?) {
        Logger2.info(TAG, "onListItemSelected() $id key: $key val: $value")
        if (id != null) SettingUtil.handleControlAction(this, id, key, value)
    }

    fun showLoading(messageRsrcId: Int) {
        hideLoading()
        progress = ProgressDialog.show(this, null, getString(messageRsrcId), true, false)
    }

    fun hideLoading() {
        progress?.dismiss()
        progress = null
    }

    companion object {
        /**
         * The server answered a do-not-disturb request (DndForCallsFetch): status "0" stores the
         * state for the screen's identity and shows it in its row; anything else tells the user.
         */
        @JvmStatic
        fun handleDndResponse(activity: SettingActivity, response: DndForCallsResponse, dndStatus: String, serviceId: String) {
            activity.runOnUiThread {
                Logger2.info(activity.TAG, "handleDndResponse() " + response.status + " service: " + serviceId)
                if (response.status == "0") {
                    val dnd = (response.dndValue ?: dndStatus).toBoolean()
                    val identity = activity.identity()
                    if (activity.identityId() != -1L) {
                        // Reloaded: the line's E911 status may have been saved since the screen opened.
                        identity.load(identity.rowId)
                        identity.doNotDisturb = dnd
                        identity.save(identity.rowId)
                    }
                    activity.setControlChecked(SettingItem.IdentityDoNotDisturb, dnd)
                } else {
                    Toast.makeText(activity, R.string.setting_do_not_disturb_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
