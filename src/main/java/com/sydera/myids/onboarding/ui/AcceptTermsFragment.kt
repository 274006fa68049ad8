package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.AcceptTermsBinding2
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.tandc.TermsAndConditionsClient
import com.sydera.myids.network.tandc.TermsAndConditionsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/** The service's terms from the server; agreeing goes on to the sign-in, not agreeing leaves. */
class AcceptTermsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AcceptTermsBinding2.inflate(inflater, container, false)
        binding.acceptTermsAgreeText.setText(R.string.onboarding_agree)
        binding.acceptTermsNotAgreeText.setText(R.string.onboarding_not_agree)
        binding.acceptTermsAgreeText.setOnClickListener {
            val userProfile = MyIDsApplication.userSession?.userProfile
            userProfile?.applyConfigValue("eulaAccepted", "true")
            userProfile?.save()
            (requireActivity() as OnBoardingActivity).show(ManualOnboardingFragment())
        }
        binding.acceptTermsNotAgreeText.setOnClickListener { requireActivity().finish() }

        val request = TermsAndConditionsRequest()
        request.language = Locale.getDefault().language
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { TermsAndConditionsClient().getTermsAndConditions(request) }
            if (result.status == ApiResult.ResultStatus.SUCCESS) {
                val terms = withContext(Dispatchers.IO) { result.data?.string() }
                binding.webView.loadDataWithBaseURL(null, terms ?: "", "text/html", "UTF-8", null)
            }
        }
        return binding.root
    }
}
