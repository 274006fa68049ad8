/*
 * Shows a privacy screen with a consent switch and a disclaimer whose embedded link opens
 * AbtUsTermsAndConditionActivity. The switch state comes from the user profile's
 * "gdprSuspendedState" config value, read in onCreate and again in onResume. onCreate stores the
 * switch in a companion field, so setGdprSwitchChecked can turn it on from outside. Turning the
 * switch off while online passes control to AppUtils2.handleGdprSwitchOff. Offline, turning it off
 * is reverted and a toast is shown.
 */
package com.sydera.myids.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.AbtUsTermsAndConditionActivity
import com.sydera.myids.util.AppUtils2
import com.sydera.myids.util.ThemeUtil
import com.sydera.myids.util.TypeUtils
import com.sydera.myids_vvm.sms.ConnectivityHelper
import logging2.Logger2

@SuppressLint("StaticFieldLeak")
class PrivacySettingsActivity : SettingActivity() {

    companion object {
        /**
         * Holds the switch of the most recently created instance and is replaced on each onCreate,
         * so the companion method can reach it without an activity reference.
         */
        private var gdprSwitch: SwitchCompat? = null

        /**
         * Does nothing before any onCreate has run; otherwise setting true fires the attached
         * listener, which online ignores a checked state and offline logs and shows the network
         * toast.
         */
        fun setGdprSwitchChecked() {
            if (gdprSwitch != null) {
                gdprSwitch?.isChecked = true
            }
        }

    }

    override var TAG: String = javaClass.simpleName

    init {
        hasMenu = false
        layoutId = R.layout.settings_help_layout
        activityTheme = ThemeUtil.activityTheme
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The guard calls finish only when super.onBackPressed has not already started finishing
        // the activity.
        if (!isFinishing) {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(activityTheme)
        val title = resources.getString(R.string.privacy_settings)
        if (toolbar != null)
            toolbar?.title = title
        gdprSwitch = findViewById<View>(R.id.setting_item_switch) as SwitchCompat
        Logger2.log(TAG, "GDPR Suspended state status: " + MyIDsApplication.userSession?.userProfile?.getConfigValue("gdprSuspendedState"))
        val gdprState = MyIDsApplication.userSession?.userProfile?.getConfigValue("gdprSuspendedState")
        // No suspended state known: consent switch stays on
        if (gdprState == null) {
            gdprSwitch?.isChecked = true;
        } else {
            // The switch is on exactly when TypeUtils.isTypeCode returns false for the stored
            // value.
            gdprSwitch?.isChecked = !TypeUtils.isTypeCode(gdprState)
        }

        val linkText = getString(R.string.gdpr_terms_and_conditions)
        val message = getString(R.string.gdpr_message_personel_settings)

        val msgText = String.format(message, linkText)
        val spannableString = SpannableString(msgText);
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(this@PrivacySettingsActivity, AbtUsTermsAndConditionActivity::class.java)
                startActivity(intent)
            }
        }

        // The formatted message must contain linkText, since the span covers its first occurrence;
        // if it is absent, indexOf returns -1 and setSpan throws for the negative start.
        spannableString.setSpan(clickableSpan, msgText.indexOf(linkText), msgText.indexOf(linkText) + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textView = findViewById<TextView>(R.id.gdpr_disclaimer)
        textView.setText(spannableString);
        // Without LinkMovementMethod the clickable span would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        gdprSwitch?.setOnCheckedChangeListener { _, isChecked ->
            run {
                if (ConnectivityHelper.isNetworkAvailable()) {
                    if (!isChecked) {
                        AppUtils2.handleGdprSwitchOff(this, 4);
                    }
                } else {

                    if (isChecked) {
                        Logger2.log(TAG, "PrivacySettingsActivity - isChecked")
                    } else {
                       // Flipping back to checked means consent can only be withdrawn while the
                       // network is available.
                       gdprSwitch?.isChecked = !isChecked
                    }
                    Toast.makeText(this, R.string.setting_network_not_available, Toast.LENGTH_SHORT).show()
                }
            }

        }


    }

    override fun onResume() {
        super.onResume()
        // This syncs the switch with the stored suspended state every time the activity resumes.
        // The listener is already attached, so this can fire it.
        val gdprState = MyIDsApplication.userSession?.userProfile?.getConfigValue("gdprSuspendedState")
        gdprSwitch?.isChecked = gdprState == null || !TypeUtils.isTypeCode(gdprState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {

            android.R.id.home -> {
                Logger2.log(TAG, "HomeButton Clicked in T&C page")
                onBackPressed()
                return true;
            }
        }
        // Every menu item is reported as handled, not only the home button.
        return true
    }

}
