package com.sydera.myids.onboarding.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.binding.OnBoardingBinding
import com.sydera.moviusgood.R

/**
 * Hosts the onboarding screens of a new user, one at a time in fragment_place: welcome,
 * walkthrough, terms, organisation and user, device number, then the choice of the business number.
 */
class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = OnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_place, WelcomeFragment()).commit()
        }
    }

    /** Puts the next screen in place; Back returns to the one before. */
    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_place, fragment)
            .addToBackStack(null)
            .commit()
    }
}
