/*
 * Starts settings screens from intents that carry the template id, an optional title string, a
 * Menu flag and launch flags. Both start methods aim the intent at SettingActivity first, then let
 * prepareIntent retarget it by template; startSettingsForIdentity also adds the current identity's
 * row id and a CallSettings flag.
 */
package com.sydera.myids.setting

import android.content.Context
import android.content.Intent
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.ui.CallFeedbackActivity
import com.sydera.myids.setting.main.SettingsMainActivity

object SettingNavigator {

    /**
     * Retargets the intent by template. The main-settings group opens SettingsMainActivity with
     * the settings_main_layout id, adding currentIdentityId only when exchangeModernAuth() returns
     * 1. A null or unlisted template keeps the SettingActivity target and its extras.
     */
    private fun prepareIntent(context: Context, templateId: SettingTemplate?, intent: Intent) {
        when (templateId) {
            SettingTemplate.MainSettings,
            SettingTemplate.IdentityCallsSettings,
            SettingTemplate.IdentityContacts,
            SettingTemplate.IdentityCallHandling,
            SettingTemplate.IdentityCallHandlingAddNumber,
            SettingTemplate.IdentityBlockCallers,
            SettingTemplate.IdentityCFSMSOnlyUBS,
            SettingTemplate.E911EditPersonalInformation ->{
                intent.setClass(context, SettingsMainActivity::class.java)
                val profile = MyIDsApplication.userSession?.profile
                if(profile != null && profile.exchangeModernAuth() == 1) {
                    intent.putExtra("IdentityId", MyIDsApplication.currentIdentityId)
                }
                intent.putExtra("LayoutResId", R.layout.settings_main_layout)
            }
            SettingTemplate.CallFeedBack -> {
                intent.setClass(context, CallFeedbackActivity::class.java)
            }
            SettingTemplate.IdentityAdd -> intent.setClass(context, IdentityAddActivity::class.java)
            else -> {
            }
        }
    }

    fun startSettings(context: Context, templateId: SettingTemplate?,titleRsrcId : Int) {
        val intent = Intent(context, SettingActivity::class.java)
        // setFlags replaces all flags. The call feedback title gets FLAG_ACTIVITY_REORDER_TO_FRONT in
        // place of FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(if (titleRsrcId == R.string.call_feedback) Intent.FLAG_ACTIVITY_REORDER_TO_FRONT else Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("TemplateId", templateId)
        if (titleRsrcId != 0) intent.putExtra(
            "Title",
            context.resources.getString(titleRsrcId)
        )
        prepareIntent(context,templateId,intent)
        intent.putExtra("Menu",true)
        context.startActivity(intent)
    }

    fun startSettingsForIdentity(context: Context?, templateId: SettingTemplate?, titleRsrcId : Int, callSettings : Boolean) {
        val intent = Intent(context, SettingActivity::class.java)
        intent.setFlags(if (titleRsrcId == R.string.call_feedback) Intent.FLAG_ACTIVITY_REORDER_TO_FRONT else Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("TemplateId", templateId)
        if (titleRsrcId != 0) {
            intent.putExtra(
                "Title",
                context?.resources?.getString(titleRsrcId)
            )
        }
        val identity = MyIDsApplication.currentIdentity
        // IdentityId is put before prepareIntent runs, so in the main-settings group with
        // exchangeModernAuth() of 1 the later put replaces it with currentIdentityId. With no
        // current identity the extra holds null.
        intent.putExtra("IdentityId",identity?.rowId)
        intent.putExtra("CallSettings",callSettings)
        if (context != null) {
            prepareIntent(context,templateId,intent)
        }
        intent.putExtra("Menu",true)
        context?.startActivity(intent)
    }
}
