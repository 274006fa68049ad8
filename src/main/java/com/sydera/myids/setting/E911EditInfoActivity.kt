package com.sydera.myids.setting

import android.os.Bundle
import app.ui.binding.E911EditPersonalInformationBinding
import com.sydera.moviusgood.R

/**
 * Edits the E911 personal information of an identity (template E911EditPersonalInformation).
 */
class E911EditInfoActivity : SettingActivity() {

    override val TAG: String = "E911EditInfoActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val edit = E911EditPersonalInformationBinding.inflate(layoutInflater, findViewById(R.id.control_layout), true)
        edit.e911Address.text = identity().e911PersonalInfo
        // The new address is entered and registered on the new-address screen.
        edit.continueOnboard.setOnClickListener {
            SettingUtil.startSettingActivity(this, SettingTemplate.E911NewAddress, identityId().toString(), false)
            finish()
        }
    }
}
