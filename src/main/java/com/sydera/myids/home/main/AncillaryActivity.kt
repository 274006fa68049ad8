package com.sydera.myids.home.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.presentation.ui.fragments.ContactEditFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ContactViewFragment
import com.sydera.myids.contacts.presentation.ui.fragments.ImportContactsFragment
import com.sydera.myids.util.LockScreenController
import dagger.hilt.android.AndroidEntryPoint
import logging2.Logger2

/**
 * Hosts the screens opened over the home screen (contact view, info, add, swap, import, call
 * details): the "SwapFragment" extra names the screen, the other extras (Identity, ContactID,
 * PhoneNumber, ...) go to it as its arguments.
 */
@AndroidEntryPoint
class AncillaryActivity : Hilt_AncillaryActivity() {
    private val tag = "AncillaryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ancillary_activity)
        if (savedInstanceState == null) {
            val swap = intent.getIntExtra(SWAP_FRAGMENT, -1)
            val fragment = screens[swap]?.invoke()
            if (fragment == null) {
                Logger2.error(tag, "no screen for SwapFragment $swap")
                finish()
                return
            }
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.ancillary_frame, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        LockScreenController.onActivityResumed(tag)
    }

    override fun onPause() {
        super.onPause()
        LockScreenController.recordActivity(tag, false)
    }

    companion object {
        const val SWAP_FRAGMENT = "SwapFragment"

        /** The screens by their SwapFragment number; a part registers the screens it provides. */
        val screens: MutableMap<Int, () -> Fragment> = hashMapOf(14 to { ImportContactsFragment() }, 8 to { ContactViewFragment() }, 9 to { ContactViewFragment() }, 16 to { ContactEditFragment() })
    }
}
