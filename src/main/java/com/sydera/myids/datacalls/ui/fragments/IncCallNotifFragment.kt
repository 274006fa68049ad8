/*
 * Shows the ringing screen for one incoming call, built from the arguments that newInstance packs.
 * onCreateView fills the views once, including the identity name loaded by row id. While the
 * fragment is resumed, a main-thread runnable checks once a second whether the number is still
 * among the active calls, and finishes the activity when it is not. Answer accepts the call and,
 * on success, asks the host CallActivity to switch to the ongoing state. Decline rejects the call
 * and finishes at once.
 */
package com.sydera.myids.datacalls.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentIncomingCallNotificationBinding
import callscreen.CallActivity
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.Identity
import logging2.Logger2

/**
 * The ringing screen of an incoming call: who calls, on which identity, answer and decline. The
 * screen closes when the call is gone (declined from the notification, or hung up by the caller).
 */
class IncCallNotifFragment : Fragment() {

    companion object {
        private const val TAG = "IncCallNotifFragment"

        /**
         * The arguments are stored under fixed keys, which phoneNumber and onCreateView read back.
         */
        fun newInstance(identityId: Long, contactName: String?, photoUri: String?, phoneNumber: String?,
                        contactId: Long): IncCallNotifFragment {
            val fragment = IncCallNotifFragment()
            val args = Bundle()
            args.putLong("Identity", identityId)
            args.putString("ContactName", contactName)
            args.putString("PhotoURI", photoUri)
            args.putString("PhoneNumber", phoneNumber)
            args.putLong("ContactID", contactId)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentIncomingCallNotificationBinding? = null
    private val handler = Handler(Looper.getMainLooper())

    private val watcher = object : Runnable {
        override fun run() {
            // Matches on the number only. Once no active call has this number, the host activity
            // is finished and the watcher is not posted again.
            if (AlgorithmStore.getActiveCalls().none { it.number == phoneNumber }) activity?.finish()
            else handler.postDelayed(this, 1000)
        }
    }

    private val phoneNumber: String?
        get() = arguments?.getString("PhoneNumber")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentIncomingCallNotificationBinding.inflate(inflater, container, false)
        binding = b
        val name = arguments?.getString("ContactName")
        b.icsContactNumber.text = DataCallUtils.toDisplayNumber(phoneNumber)
        b.icsContactName.text = if (TextUtils.isEmpty(name)) DataCallUtils.toDisplayNumber(phoneNumber) else name

        val identity = Identity()
        try {
            // A missing identity argument loads row 0. If the load fails, the identity name view
            // is left untouched, and the identity is still closed.
            if (identity.load(arguments?.getLong("Identity") ?: 0L)) {
                b.icsIdentityName.text = identity.name
            }
        } finally {
            identity.close()
        }

        b.icsCallButtonAnswer.setOnClickListener { answer() }
        b.icsCallButtonDismiss.setOnClickListener { decline() }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Posting here and removing in onPause keeps one watcher loop running only while the
        // screen is resumed.
        handler.post(watcher)
    }

    override fun onPause() {
        handler.removeCallbacks(watcher)
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Answers and hands the call over to the ongoing-call screen. */
    private fun answer() {
        // Nothing happens when the number argument is missing.
        val number = phoneNumber ?: return
        Logger2.info(TAG, "answer()")
        // The switch to the ongoing state happens only when accepting succeeds and the host is a
        // CallActivity; the same arguments are passed on.
        if (SipCallManager.acceptCall(number)) {
            (activity as? CallActivity)?.onCallDataReceived(arguments, CallActivity.CallState.ONGOING)
        }
    }

    private fun decline() {
        Logger2.info(TAG, "decline()")
        // The activity is finished whatever the result of rejectCall.
        SipCallManager.rejectCall(phoneNumber)
        activity?.finish()
    }
}
