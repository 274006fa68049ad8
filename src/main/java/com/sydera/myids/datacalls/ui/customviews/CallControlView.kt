/*
 * A compound call-control button that reads a control name from its XML attributes and uses it to
 * pick both an icon and a ControlType from two shared maps keyed by name. The companion object
 * fills both maps once, with the same twenty keys. Each constructor stores the context and then
 * calls setupView, which inflates the layout with that context. Clicks on the inner icon are
 * forwarded to this view's own click handling.
 */
package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.sydera.moviusgood.R

class CallControlView : LinearLayout {
    /**
     * Assigned by each constructor before setupView, which inflates and reads attributes through
     * it.
     */
    private var context: Context
    private var imageView: ImageView? = null
    private var controlName: String? = null
    /**
     * Looked up on every access, so a change to mControlTypes shows here. It is null when
     * controlName is missing or not one of the keys.
     */
    val controlType: ControlType?
        get() = mControlTypes!![controlName]

    private fun setupView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_call_control, this)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CallControlView, 0, 0)
        try {
            // Reads index 1 of the CallControlView styleable; getString yields null when the
            // attribute is absent, and the recycle in finally runs even if the read throws.
            controlName = typedArray.getString(1)
        } finally {
            typedArray.recycle()
        }

        // Lets this view take part in click handling, including the performClick calls forwarded
        // from the icon.
        isClickable = true
        imageView = findViewById<View>(R.id.call_control_icon) as ImageView
        // An unknown or null name finds no icon, so the icon keeps whatever the inflated layout
        // gives it.
        val iconId = mControlMap!![controlName]
        if (iconId != null) imageView?.setImageResource(iconId)
        // Returning false leaves the event unconsumed, so the icon's click listener below still
        // fires.
        imageView?.setOnTouchListener { _, event ->
            event.action
            false
        }
        // Routes icon taps to this view, so a listener a caller sets on this view reacts to them
        // too.
        imageView?.setOnClickListener { performClick() }
        // Starts as a no-op; a later setOnClickListener from a caller replaces it.
        setOnClickListener {}
        // Also returns false, so touches still reach the view's normal click handling.
        setOnTouchListener { _, event ->
            event.action
            false
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        this.context = context
        setupView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        setupView(attrs)
    }

    companion object {
        private const val TAG = "CallControlView"
        /**
         * Maps a control name to its drawable; it is public and mutable, so other code can change
         * entries at run time.
         */
        var mControlMap: HashMap<String?, Int>? = HashMap()
        /**
         * Holds the same keys as mControlMap, mapping each one to its ControlType.
         */
        var mControlTypes: HashMap<String?, ControlType>? = HashMap()

        /**
         * Runs once when the companion is first loaded, before any view reads the maps.
         */
        init {
            mControlMap!!["Speaker"] = R.drawable.call_speaker_button
            mControlMap!!["Mic"] = R.drawable.call_mute_button
            mControlMap!!["DialPad"] = R.drawable.call_numpad_button
            mControlMap!!["Hold"] = R.drawable.call_hold_button
            mControlMap!!["Add"] = R.drawable.ic_action_call_add
            mControlMap!!["Transfer"] = R.drawable.ic_action_call_transfer
            mControlMap!!["PickUp"] = R.drawable.ic_action_call_answer
            mControlMap!!["HangUp"] = R.drawable.ic_action_call_complete
            mControlMap!!["Remind"] = R.drawable.ic_action_call_remind
            mControlMap!!["Message"] = R.drawable.ic_action_call_message
            mControlMap!!["Received"] = R.drawable.ic_action_received
            mControlMap!!["VoiceMail"] = R.drawable.ic_dialer_fork_voicemail
            mControlMap!!["Merge"] = R.drawable.call_merge_button
            mControlMap!!["TransferCall"] = R.drawable.ic_action_call_transfer_call
            mControlMap!!["Video"] = R.drawable.phone_videocam
            mControlMap!!["Record"] = R.drawable.ic_mic_white_24dp
            mControlMap!!["Reject"] = R.drawable.ic_action_call_hangup
            mControlMap!!["Swap"] = R.drawable.call_swap_button
            mControlMap!!["Abort"] = R.drawable.ic_abort
            mControlMap!!["Confirm"] = R.drawable.ic_done_white_36dp

            mControlTypes!!["Speaker"] = ControlType.SPEAKER
            mControlTypes!!["Mic"] = ControlType.MIC
            mControlTypes!!["DialPad"] = ControlType.DIALPAD
            mControlTypes!!["Hold"] = ControlType.HOLD
            mControlTypes!!["Add"] = ControlType.ADD
            mControlTypes!!["Transfer"] = ControlType.TRANSFER
            mControlTypes!!["PickUp"] = ControlType.PICKUP
            mControlTypes!!["HangUp"] = ControlType.HANGUP
            mControlTypes!!["Remind"] = ControlType.REMIND
            mControlTypes!!["Message"] = ControlType.MESSAGE
            mControlTypes!!["Received"] = ControlType.RECEIVED
            mControlTypes!!["VoiceMail"] = ControlType.VOICEMAIL
            mControlTypes!!["Merge"] = ControlType.MERGE
            mControlTypes!!["TransferCall"] = ControlType.TRANSFER_CALL
            mControlTypes!!["Video"] = ControlType.VIDEO
            mControlTypes!!["Record"] = ControlType.RECORD
            mControlTypes!!["Reject"] = ControlType.REJECT
            mControlTypes!!["Swap"] = ControlType.SWAP
            mControlTypes!!["Abort"] = ControlType.ABORT
            mControlTypes!!["Confirm"] = ControlType.CONFIRM


        }
    }

    /**
     * Has one value for each key placed in mControlTypes.
     */
    enum class ControlType {
        SPEAKER,
        MIC,
        DIALPAD,
        HOLD,
        ADD,
        TRANSFER,
        PICKUP,
        HANGUP,
        REMIND,
        MESSAGE,
        RECEIVED,
        VOICEMAIL,
        MERGE,
        TRANSFER_CALL,
        VIDEO,
        RECORD,
        REJECT,
        SWAP,
        ABORT,
        CONFIRM
    }
}
