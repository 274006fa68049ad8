package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.DeviceNumberScreenBinding
import com.sydera.moviusgood.R
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModel
import dagger.hilt.android.AndroidEntryPoint
import logging2.Logger2

/**
 * First screen of the device number change: the new number is entered and checked, then the OTP
 * screen asks the server for a PIN to it.
 */
@AndroidEntryPoint
class UpdateDeviceNumberFragment : Hilt_UpdateDeviceNumberFragment<UpdateDeviceNumberViewModel>() {

    private val TAG = "UpdateDeviceNumberFragment"

    override val viewModel: UpdateDeviceNumberViewModel by lazy {
        ViewModelProvider(this).get(UpdateDeviceNumberViewModel::class.java)
    }

    private var _binding: DeviceNumberScreenBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DeviceNumberScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback(requireActivity(), TAG)
        binding.nameTv.text = viewModel.deviceNumber
        binding.sendVerificationBtn.setOnClickListener { onSendVerification() }
    }

    private fun onSendVerification() {
        hideKeyboard(binding.root)
        val number = viewModel.normalizedNumber(binding.deviceNumberEdt.text?.toString())
        when {
            number == null -> binding.deviceNumberWrapper.error = getString(R.string.invalid_device_number)
            viewModel.isSameAsDeviceNumber(number) -> binding.deviceNumberWrapper.error = getString(R.string.device_number_same)
            else -> {
                binding.deviceNumberWrapper.error = null
                Logger2.debug(TAG, "PIN to be sent to the new device number")
                val args = Bundle()
                args.putString(UpdateDeviceOTPScreenFragment.NEW_DEVICE_NUMBER, number)
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_updateDeviceNumberFragment_to_updateDeviceOTPScreenFragment, args)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
