/*
 * Runs the screen of a call under way from the arguments packed by newInstance. onCreateView fills
 * the header and loads the identity for its name and line number. It wires each control to
 * SipCallManager, the AudioManager or a CallTransferManager. While the fragment is resumed, ticker
 * runs once a second on the main thread. It finishes the activity when AlgorithmStore holds no
 * calls; otherwise it shows the duration and polls and shows the status of any transfer. A
 * transfer needs both the line number and the far number, and each new one replaces the one held
 * in transfer.
 */
package com.sydera.myids.datacalls.ui.fragments

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.binding.CallManagementScreenBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.algo.CallTransferManager
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.Identity
import logging2.Logger2

/**
 * The screen of a call under way: who, how long, mute, hold, speaker, keypad, transfer (blind,
 * or announced with its status, confirm and abort) and hang up. The screen closes when no call is
 * left.
 */
class OngoingCallFragment : Fragment() {

    companion object {
        private const val TAG = "OngoingCallFragment"

        fun newInstance(identity: Identity, contactName: String?, photoUri: String?, phoneNumber: String?,
                        contactId: Long): OngoingCallFragment {
            val fragment = OngoingCallFragment()
            val args = Bundle()
            // Only the identity's row id is stored; onCreateView loads the identity again.
            args.putLong("Identity", identity.rowId)
            args.putString("ContactName", contactName)
            args.putString("PhotoURI", photoUri)
            args.putString("PhoneNumber", phoneNumber)
            args.putLong("ContactID", contactId)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: CallManagementScreenBinding? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * muted and held mirror the last state requested here; both start false and are never read
     * back from the call.
     */
    private var muted = false
    private var held = false
    /**
     * Set only when the identity loads; no transfer can be started while it is null.
     */
    private var lineNumber: String? = null
    private var transfer: CallTransferManager? = null
    /**
     * Counts only the ticks on which the transfer has an id, and drives the status poll every
     * third second.
     */
    private var ticks = 0

    private val phoneNumber: String?
        get() = arguments?.getString("PhoneNumber")

    private val ticker = object : Runnable {
        override fun run() {
            // This is checked first, so once the last call is gone nothing else is updated, and
            // the loop ends because nothing is posted again.
            if (AlgorithmStore.count() == 0L) {
                Logger2.info(TAG, "no call left, closing")
                activity?.finish()
                return
            }
            binding?.icsCallDuration?.text = DateUtils.formatElapsedTime(AlgorithmStore.getCallDuration())
            // An announced transfer under way: its status is asked for every third second.
            transfer?.let {
                // Because of short-circuiting, ticks stays at zero until the transfer has an id;
                // after that, ticks 3, 6, 9 and so on call checkStatus.
                if (it.getTransferId() != null && ++ticks % 3 == 0) it.checkStatus()
                // Shows the polled status when there is one, and otherwise the manager's last
                // message.
                binding?.icsTransferStatus?.text = it.transferStatus ?: it.lastMessage
            }
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = CallManagementScreenBinding.inflate(inflater, container, false)
        binding = b
        val name = arguments?.getString("ContactName")
        b.icsContactNumber.text = DataCallUtils.toDisplayNumber(phoneNumber)
        b.icsContactName.text = if (TextUtils.isEmpty(name)) DataCallUtils.toDisplayNumber(phoneNumber) else name
        val identity = Identity()
        try {
            if (identity.load(arguments?.getLong("Identity") ?: 0L)) {
                b.icsIdentityName.text = identity.name
                lineNumber = identity.number
            }
        } finally {
            identity.close()
        }

        b.icsCallButtonMic.setOnClickListener {
            muted = !muted
            // Mute is toggled locally and sent without checking a result, unlike hold.
            SipCallManager.setMute(muted)
            it.isSelected = muted
        }
        b.icsCallButtonHold.setOnClickListener {
            // The hold flag flips only when setHold reports success, so a failed request leaves
            // the flag and the button as they were.
            if (SipCallManager.setHold(phoneNumber, !held)) {
                held = !held
                it.isSelected = held
            }
        }
        b.icsCallButtonSpeaker.setOnClickListener {
            val audio = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The button state is read back from the AudioManager, so it follows the system
            // speakerphone setting rather than a local flag.
            audio.isSpeakerphoneOn = !audio.isSpeakerphoneOn
            it.isSelected = audio.isSpeakerphoneOn
        }
        b.icsCallButtonDialpad.setOnClickListener {
            b.icsCallNumpad.visibility = if (b.icsCallNumpad.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Each keypad key is sent as DTMF to this call's number; NumpadView also shows the key in
        // its own field.
        b.icsNumpad.onKey = { SipCallManager.sendDtmf(phoneNumber, it) }
        // This button starts a soft transfer and the next one a hard transfer. Neither starts if
        // the dialog is cancelled, the target is empty, or newTransfer returns null.
        b.icsCallButtonTransfer.setOnClickListener { askTarget { newTransfer()?.softTransfer(it) } }
        b.icsCallButtonTransferCall.setOnClickListener { askTarget { newTransfer()?.hardTransfer(it) } }
        // Confirm and abort act on the latest transfer and do nothing before one exists.
        b.icsCallConfirmTransfer.setOnClickListener { transfer?.confirm() }
        b.icsCallAbortTransfer.setOnClickListener { transfer?.abort() }
        b.icsCallButtonHangup.setOnClickListener {
            Logger2.info(TAG, "hang up")
            // Hanging up does not close the screen here; ticker finishes the activity once no call
            // remains.
            SipCallManager.endCall(phoneNumber)
        }
        return b.root
    }

    /** A transfer of this call from its line; null when the line or the far number is unknown. */
    private fun newTransfer(): CallTransferManager? {
        val self = lineNumber ?: return null
        val far = phoneNumber ?: return null
        // It is stored before returning, so ticker and the confirm and abort buttons see this
        // transfer.
        return CallTransferManager(self, far).also { transfer = it }
    }

    /** Asks for the number to transfer to and hands it on when one is typed. */
    private fun askTarget(onTarget: (String) -> Unit) {
        val field = EditText(requireContext())
        field.inputType = InputType.TYPE_CLASS_PHONE
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.call_transfer_target)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val target = DataCallUtils.normalizeNumber(field.text.toString())
                // The typed text is normalized first; input that normalizes to empty is dropped
                // without a message.
                if (target.isNotEmpty()) onTarget(target)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // The loop is posted once per resume and removed in onPause, so it runs only while the
        // fragment is resumed.
        handler.post(ticker)
    }

    override fun onPause() {
        handler.removeCallbacks(ticker)
        super.onPause()
    }

    override fun onDestroyView() {
        // The views are released here; by then onPause has already stopped ticker.
        binding = null
        super.onDestroyView()
    }
}
