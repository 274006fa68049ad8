package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import apimodel.VerifyInfoResponse
import app.ui.binding.ManualOnboardingBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.onboarding.domain.usecases.GetPwdADKHelper
import com.sydera.myids.onboarding.domain.usecases.IdentifyUserADKHandler
import com.sydera.myids.onboarding.domain.usecases.VerifyInfoADKHandler
import listener.VerifyListener
import listeners.IdentifyListener
import listeners.PwdListener
import logging2.Logger2

/**
 * Sign-in of a new user: the organisation code is verified, the user is found in the
 * organisation, then the user's SIP/web password is fetched. Each step's handler shows its own
 * error; the user name field shows a user that was not found.
 */
class ManualOnboardingFragment : Fragment() {

    private val TAG = "ManualOnboardingFragment"
    private lateinit var binding: ManualOnboardingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManualOnboardingBinding.inflate(inflater, container, false)
        binding.enterDetailsTv.setText(R.string.onboarding_enter_details)
        binding.companyIdEdt.setHint(R.string.onboarding_company_id)
        binding.usernameEdt.setHint(R.string.onboarding_user_name)
        // The password is not typed: the server hands it out once the user is found.
        binding.etPassword.visibility = View.GONE
        binding.etPasswordWrapper.visibility = View.GONE
        binding.verifyMeBtn.setText(R.string.onboarding_verify_me)
        binding.verifyMeBtn.setOnClickListener { verify() }
        return binding.root
    }

    private fun verify() {
        val org = binding.companyIdEdt.text?.toString()?.trim() ?: ""
        val userName = binding.usernameEdt.text?.toString()?.trim() ?: ""
        binding.companyIdWrapper.error = if (org.isEmpty()) getString(R.string.market_code_invalid) else null
        binding.usernameWrapper.error = if (userName.isEmpty()) getString(R.string.username_missing_desc) else null
        if (org.isEmpty() || userName.isEmpty()) {
            return
        }
        VerifyInfoADKHandler().verifyInfoLaunch(requireContext(), org, object : VerifyListener {
            override fun onVerified(message: String, response: VerifyInfoResponse) {
                Logger2.info(TAG, "organisation verified: $message")
                findUser(org, userName)
            }

            override fun onError(code: Int) {
                Logger2.error(TAG, "organisation not verified: $code")
            }
        })
    }

    private fun findUser(org: String, userName: String) {
        IdentifyUserADKHandler().identifyUserLocation(org, userName, object : IdentifyListener {
            override fun onSuccess(userId: String) {
                val profile = MyIDsApplication.userSession?.profile
                profile?.userId = userId
                profile?.setServerId(userId)
                MyIDsApplication.settings.userId = userId
                fetchPassword()
            }

            override fun onError(code: Int) {
                Logger2.error(TAG, "user not found: $code")
                if (!isAdded) return
                // -1: the call itself failed; any other code is the server's answer for the name.
                binding.usernameWrapper.error = getString(if (code == -1) R.string.network_unreachable else R.string.getpwd_usernot_found)
            }
        })
    }

    private fun fetchPassword() {
        val context = context ?: return
        GetPwdADKHelper().callPwdADK(context, object : PwdListener {
            override fun onSuccess(pwd: String?) {
                MyIDsApplication.appController.setLoading(false)
                MyIDsApplication.userSession?.profile?.sipPassword = pwd
                MyIDsApplication.settings.webPassword = pwd
                MyIDsApplication.settings.token = pwd
                activity?.let { (it as OnBoardingActivity).show(OnBoardDeviceNumberFragment()) }
            }

            override fun onError(code: Int) {
                MyIDsApplication.appController.setLoading(false)
                Logger2.error(TAG, "password not given: $code")
            }
        })
    }
}
