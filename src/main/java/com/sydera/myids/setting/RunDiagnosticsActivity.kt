package com.sydera.myids.setting

import android.os.Bundle
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Run diagnostics (template RunDiagnostics): sends the app's diagnostics logs by e-mail to the
 * organisation's support address (config "supportEmail").
 */
class RunDiagnosticsActivity : SettingActivity() {

    override val TAG: String = "RunDiagnosticsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val supportEmail = MyIDsApplication.userSession?.userProfile?.getConfigValue("supportEmail")
        SettingUtil.sendEmailWithLogs(
            this, arrayOf(supportEmail), "", "", getString(R.string.run_diagnosticts_email_subject), true
        )
    }
}
