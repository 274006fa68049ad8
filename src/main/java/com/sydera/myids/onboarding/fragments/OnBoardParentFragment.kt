package com.sydera.myids.onboarding.fragments

import android.app.AlertDialog
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sydera.moviusgood.R
import com.sydera.myids.home.main.HomeActivity
import getidentity.GetIdentityResponse
import logging.Logger

/**
 * Base of the onboarding screens that load the user's identity and SLS numbers once signed in.
 * GetIdentityResultCoroutine and GetSlsNumbersResultCoroutine call back into it on the main thread.
 */
abstract class OnBoardParentFragment : Fragment() {

    open val TAG: String = "OnBoardParentFragment"

    /** The identity as the server returned it, or the error message of the failed call. */
    abstract fun handleIdentityResult(identity: GetIdentityResponse? = null, error: String? = null)

    abstract fun handleSlsNumbers(slsNumbers: events.SlsNumbersResponse)

    /** Tells the user the account is suspended; proceed() follows. */
    open fun onAccountSuspended() {
        Logger.log(TAG, "account suspended")
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.attention)
            .setMessage(R.string.onboarding_account_suspended)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Onboarding is done: the home screen takes over. */
    open fun proceed() {
        Logger.log(TAG, "onboarding done, going on to the home screen")
        val activity = requireActivity()
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }
}
