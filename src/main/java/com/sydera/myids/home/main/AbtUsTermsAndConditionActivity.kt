package com.sydera.myids.home.main

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AbtUsTermsBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2

/**
 * Shows the terms and conditions page that the branding names (the profile's terms URL); OK
 * closes it.
 */
class AbtUsTermsAndConditionActivity : AppCompatActivity() {

    private lateinit var binding: AbtUsTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AbtUsTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.titleDetail.setText(R.string.gdpr_terms_and_conditions)
        val termsUrl = MyIDsApplication.userSession?.userProfile?.termsUrl
        Logger2.info(TAG, "terms url: $termsUrl")
        if (!TextUtils.isEmpty(termsUrl)) {
            binding.webviewabtus.loadUrl(termsUrl!!)
        }
        binding.okbtn.setOnClickListener { finish() }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val TAG = "AbtUsTermsAndConditionActivity"
    }
}
