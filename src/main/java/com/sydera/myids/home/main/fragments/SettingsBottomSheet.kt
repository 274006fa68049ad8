/*
 * A bottom sheet that inflates its layout through a view binding and wires two controls: the close
 * icon only dismisses the sheet, while the enable-notification button dismisses it and then opens
 * the system app-details settings screen for this app. Instances are made through newInstance().
 */
package com.sydera.myids.home.main.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.FragmentNotificationPermissionBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SettingsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set only in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNotificationPermissionBinding

    companion object {
        fun newInstance() = SettingsBottomSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationPermissionBinding.inflate(inflater, container, false).apply {
            closeIcon.setOnClickListener { onCancelClick(this@SettingsBottomSheet, it) }
            enableNotificationButton.setOnClickListener { onOpenSettingsClick(this@SettingsBottomSheet, it) }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /* Event Handlers */
    private fun onCancelClick(fragment: SettingsBottomSheet, view: View) {
        fragment.dismiss()
    }

    private fun onOpenSettingsClick(fragment: SettingsBottomSheet, view: View) {
        fragment.dismiss()
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity at this point.
        val activity = fragment.requireActivity()
        fragment.openAppSettings(activity)
    }

    private fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" scheme URI carrying this app's package name selects which app's details
            // page the settings screen shows.
            data = Uri.fromParts("package", activity.packageName, null)
        }

        activity.startActivity(intent)
    }
}
