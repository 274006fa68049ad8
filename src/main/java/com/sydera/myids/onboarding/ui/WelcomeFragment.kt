package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.WelcomeScreenBinding
import com.sydera.moviusgood.R
import com.sydera.myids.util.AppUtils

/** First onboarding screen: signing in with the organisation leads on to the walkthrough. */
class WelcomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WelcomeScreenBinding.inflate(inflater, container, false)
        binding.welcomeTv.text = getString(R.string.onboarding_welcome, AppUtils.getAppName())
        binding.signinTv.setText(R.string.onboarding_sign_in)
        binding.signinTv.setOnClickListener { (requireActivity() as OnBoardingActivity).show(WalkthroughFragment()) }
        // The app has no QR code reader and no help page: only the sign-in is offered.
        binding.scanQrCodeBtn.visibility = View.GONE
        binding.orTv.visibility = View.GONE
        binding.havingTrouble.visibility = View.GONE
        return binding.root
    }
}
