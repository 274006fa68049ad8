package com.sydera.myids.onboarding.fragments

import androidx.activity.OnBackPressedCallback

/**
 * Custom back press callbacks
 */
class OnBackPressCallback : OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so every back press reaches this empty handler.
     */
    @Override
    override fun handleOnBackPressed() {
        // Back presses are swallowed.
    }
}
