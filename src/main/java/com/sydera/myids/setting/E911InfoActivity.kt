package com.sydera.myids.setting

import android.os.Bundle
import app.ui.binding.E911PersonalInfoBinding
import com.sydera.moviusgood.R

/**
 * Shows the E911 personal information of an identity that has an address.
 */
class E911InfoActivity : SettingActivity() {

    override val TAG: String = "E911InfoActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = E911PersonalInfoBinding.inflate(layoutInflater, findViewById(R.id.control_layout), true)
        info.e911AddressText.text = identity().e911PersonalInfo
        info.continueBtn.setOnClickListener {
            SettingUtil.startSettingActivity(this, SettingTemplate.E911EditPersonalInformation, identityId().toString(), false)
        }
    }
}
