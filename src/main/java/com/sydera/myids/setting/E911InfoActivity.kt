package com.sydera.myids.setting

import android.os.Bundle
import app.ui.binding.E911PersonalInfoBinding
import com.sydera.moviusgood.R

/**
 * Shows the E911 personal information of an identity that has an address.
 */
class E911InfoActivity : SettingActivity() {

    override val TAG: String = "E911InfoActivity"

    private lateinit var info: E911PersonalInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info = E911PersonalInfoBinding.inflate(layoutInflater, findViewById(R.id.control_layout), true)
        info.continueBtn.setOnClickListener {
            SettingUtil.startSettingActivity(this, SettingTemplate.E911EditPersonalInformation, identityId().toString(), false)
        }
    }

    /** The address as saved now: the edit screens may have changed it. */
    override fun onResume() {
        super.onResume()
        identity().load(identityId())
        info.e911AddressText.text = identity().e911PersonalInfo
    }
}
