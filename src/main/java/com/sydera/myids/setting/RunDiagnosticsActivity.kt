package com.sydera.myids.setting

/**
 * Run diagnostics settings (template RunDiagnostics).
 */
class RunDiagnosticsActivity : SettingActivity() {

    override val TAG: String = "RunDiagnosticsActivity"
}
