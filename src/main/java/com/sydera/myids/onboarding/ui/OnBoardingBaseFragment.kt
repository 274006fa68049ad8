/*
 * Gives onboarding screens a shared base that sends back actions through one call-settings check.
 * Back presses caught by addBackPressedCallback and toolbar back clicks both reach
 * showCallSettingsChangedAlert, which reads the sign-in state and the current identity from
 * MyIDsApplication. It then either finishes the activity or shows a blocking dialog whose Close
 * button ends the app. The keyboard and toast helpers need the fragment to be attached, because
 * they use requireContext.
 */
package com.sydera.myids.onboarding.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.solmetro.gd.resources.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.onboarding.viewmodels.OnBoardingBaseViewModel
import logging2.Logger2
import kotlin.system.exitProcess

abstract class OnBoardingBaseFragment<VM : OnBoardingBaseViewModel>: Fragment() {

    private val TAG: String = "OnBoardingBaseFragment"
    /**
     * Each subclass supplies its own view model, typed as a subclass of OnBoardingBaseViewModel.
     */
    protected abstract val viewModel: VM

    fun addBackPressedCallback(activity: Activity, tagFrom: String) {
        // Using this fragment as the lifecycle owner means the callback only acts while the
        // fragment is started and is removed when it is destroyed; passing true enables it, so it
        // replaces the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                showCallSettingsChangedAlert(activity, tagFrom)
            }
        })
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The safe calls make this do nothing for layouts without a toolbar id.
        toolbar?.setNavigationIcon(com.sydera.moviusgood.R.drawable.navigation_bar_back_light)
        toolbar?.setNavigationOnClickListener{
            // Handle the back button click here
            requireActivity().onBackPressed()
        }
    }

    /**
     * Warns the user when call settings are not fully allowed while not signed in;
     * otherwise finishes the activity.
     * */
    fun showCallSettingsChangedAlert(activity: Activity, tagFrom: String) {
        // Signed-in users skip the check, and the activity just finishes.
        if (MyIDsApplication.settings.isSignedIn.not()) {
            val identity: Identity? = MyIDsApplication.currentIdentity

            // A missing identity or call flag counts as not allowed. The alert shows if either inbound or
            // outbound is not allowed.
            if (identity?.inboundCallsAllowData != true || identity?.outboundCallsAllowData != true) {
                Logger2.debug(TAG, "showAlertWhenCallSettingsChanged called from : $tagFrom")
                val builder =
                    AlertDialog.Builder(activity)
                // The dialog can't be cancelled, so the user must pick Continue or Close; for
                // example, inbound true with outbound null shows it.
                builder.setCancelable(false)
                builder.setTitle(activity.getString(com.sydera.moviusgood.R.string.attention))
                builder.setMessage(activity.getString(com.sydera.moviusgood.R.string.call_settings_changed_warrning))
                builder.setPositiveButton(activity.getString(com.sydera.moviusgood.R.string.alert_continue))
                { dialog: DialogInterface?, which: Int ->
                   onAlertContinue(dialog, which)
                }
                builder.setNegativeButton(activity.getString(com.sydera.moviusgood.R.string.close))
                { dialog: DialogInterface?, which: Int ->
                    onAlertClose(activity, this, dialog, which)
                }
                val alert = builder.create()
                alert.show()
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
    }

    private fun onAlertContinue(dialog: DialogInterface?, which: Int) {
    }

    private fun onAlertClose(activity: Activity, fragment: OnBoardingBaseFragment<VM>, dialog: DialogInterface?, which: Int) {
        try {
            // finishAffinity closes this activity and those below it with the same affinity, then
            // exitProcess(0) stops the process.
            activity.finishAffinity();
            exitProcess(0);
        } catch (e: Exception) {
            Logger2.error(fragment.TAG, "showAlertWhenCallSettingsChanged " + e.message);
        }
    }

    fun showLongToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showShortToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
