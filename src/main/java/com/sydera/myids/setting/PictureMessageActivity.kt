/*
 * Shows three checkboxes whose list index is the policy number. Each box starts checked when the
 * profile's policy equals its index. A click checks only that box and saves its index as the
 * profile's mediaDownloadPolicy.
 */
package com.sydera.myids.setting

import android.os.Bundle
import android.view.ViewGroup
import app.ui.binding.PictureMessagingBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Picture messaging settings (template PictureMessaging): when pictures that arrive are
 * downloaded, the profile's media download policy (0 never, 1 on Wi-Fi only, 2 on any network).
 */
class PictureMessageActivity : SettingActivity() {

    override val TAG: String = "PictureMessageActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is in place when the base class's onCreate runs.
        layoutId = R.layout.activity_picture_messaging
        super.onCreate(savedInstanceState)
        // Binds to the content view's first child, the root of the layout inflated above.
        val b = PictureMessagingBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val profile = MyIDsApplication.userSession?.userProfile
        val policies = listOf(b.never, b.wifiOnly, b.wifiPlusCellular)
        policies.forEachIndexed { policy, box ->
            box.isChecked = profile?.getMediaDownloadPolicy() == policy
            box.setOnClickListener {
                // Unchecks the other two, so the boxes act like radio buttons.
                policies.forEach { it.isChecked = it === box }
                profile?.applyConfigValue("mediaDownloadPolicy", policy.toString())
                profile?.save()
            }
        }
    }
}
