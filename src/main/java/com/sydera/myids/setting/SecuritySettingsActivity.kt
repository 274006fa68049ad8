/*
 * Shows the signed-in user's password hint in an editable field when the screen opens. Each time
 * the screen pauses, it writes the field back to the profile details and saves them.
 */
package com.sydera.myids.setting

import android.os.Bundle
import android.widget.EditText
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Security settings (template Security): the password hint that the lock screen's "Forgot
 * password" shows.
 */
class SecuritySettingsActivity : SettingActivity() {

    override val TAG: String = "SecuritySettingsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which uses layoutId when no "LayoutResId" extra is given.
        layoutId = R.layout.password_hint_security_layout
        super.onCreate(savedInstanceState)
        findViewById<EditText>(R.id.security_answer).setText(MyIDsApplication.userSession?.profileDetails?.passwordHint)
    }

    override fun onPause() {
        super.onPause()
        // Before sign-in there are no profile details, so nothing is read from the field or
        // stored.
        val details = MyIDsApplication.userSession?.profileDetails ?: return
        details.passwordHint = findViewById<EditText>(R.id.security_answer).text.toString()
        details.save()
    }
}
