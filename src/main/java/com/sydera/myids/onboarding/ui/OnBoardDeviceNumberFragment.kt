package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.DeviceNumberScreenBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * The number of this phone, which the server knows the user's device by (the identity calls send
 * it); kept in the settings before the business number is set up.
 */
class OnBoardDeviceNumberFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DeviceNumberScreenBinding.inflate(inflater, container, false)
        binding.nameTv.text = MyIDsApplication.userSession?.profile?.userName
        binding.deviceNumberEdt.setHint(R.string.onboarding_device_number)
        binding.sendVerificationBtn.setText(R.string.alert_continue)
        binding.sendVerificationBtn.setOnClickListener {
            val n = PhoneNumberUtils.normalizeNumber(binding.deviceNumberEdt.text?.toString() ?: "")
            val digits = n.removePrefix("+")
            if (digits.length in 7..15 && digits.all { it.isDigit() }) {
                binding.deviceNumberWrapper.error = null
                MyIDsApplication.settings.deviceNumber = n
                (requireActivity() as OnBoardingActivity).show(SetupIdFragment())
            } else {
                binding.deviceNumberWrapper.error = getString(R.string.invalid_device_number)
            }
        }
        return binding.root
    }
}
