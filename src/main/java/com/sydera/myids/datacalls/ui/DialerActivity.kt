/*
 * Builds a dial pad whose keys append to a number field and whose call key hands the trimmed
 * number to CallProclet for the current identity. processIntent fills the field on creation and on
 * each new intent, from a tel: link or from the callback extra. isC2DIntent records which of the
 * two it was until the activity is destroyed. While started, the activity is registered on the
 * EventBus. A CallFailureEvent then clears the dialing flag that placeCall set and shows the
 * failure message.
 */
package com.sydera.myids.datacalls.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import app.events.CallFailureEvent
import app.ui.binding.DialerFragmentBinding
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.NorrizoGoodAppCompatActivity
import com.sydera.myids.networkframework.service.proclets.CallProclet
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dial pad: keys type the number, the call key calls it from the current identity. Opened
 * with a number under "callbacknumber", or by a tel: link (click to dial).
 */
class DialerActivity : NorrizoGoodAppCompatActivity() {

    override val TAG: String = "DialerActivity"

    companion object {
        const val EXTRA_CALLBACK_NUMBER = "callbacknumber"

        /** True while the dialer was opened by a click-to-dial (tel:) intent. */
        @JvmStatic
        var isC2DIntent = false
            private set
    }

    private lateinit var binding: DialerFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialerFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each key appends exactly one character; star and pound type * and #.
        val keys = mapOf(
            binding.dialerButton0 to "0", binding.dialerButton1 to "1", binding.dialerButton2 to "2",
            binding.dialerButton3 to "3", binding.dialerButton4 to "4", binding.dialerButton5 to "5",
            binding.dialerButton6 to "6", binding.dialerButton7 to "7", binding.dialerButton8 to "8",
            binding.dialerButton9 to "9", binding.dialerButtonStar to "*", binding.dialerButtonPound to "#")
        for ((key, digit) in keys) {
            key.setOnClickListener { binding.dialerNumberText.append(digit) }
        }
        // A long press on 0 types the international prefix.
        binding.dialerButton0.setOnLongClickListener {
            binding.dialerNumberText.append("+")
            // Returning true consumes the long press, so the plain click does not also append a 0.
            true
        }
        binding.dialerBackspaceButton.setOnClickListener {
            val text = binding.dialerNumberText.text
            // Only the last character is removed, and only when there is one, so backspace on an
            // empty field does nothing.
            if (!text.isNullOrEmpty()) {
                text.delete(text.length - 1, text.length)
            }
        }
        binding.dialerBackspaceButton.setOnLongClickListener {
            // A long press on backspace clears the whole field.
            binding.dialerNumberText.text?.clear()
            true
        }
        binding.dialerCallButton.setOnClickListener { placeCall() }
        processIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Because it registers in onStart and unregisters in onStop, failure events posted while
        // the dialer is stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        isC2DIntent = false
        super.onDestroy()
    }

    private fun processIntent(intent: Intent?) {
        val data: Uri? = intent?.data
        // A tel: URI takes precedence over the extra; for example, tel:+15551234 yields +15551234
        // as its scheme-specific part.
        val number = if (data != null && "tel" == data.scheme) {
            isC2DIntent = true
            data.schemeSpecificPart
        } else {
            isC2DIntent = false
            intent?.getStringExtra(EXTRA_CALLBACK_NUMBER)
        }
        // An empty or missing number leaves the text already in the field as it is.
        if (!TextUtils.isEmpty(number)) {
            binding.dialerNumberText.setText(number)
        }
    }

    /** Calls the typed number from the current identity. */
    private fun placeCall() {
        val number = binding.dialerNumberText.text?.toString()?.trim()
        // Whitespace-only input trims to empty and places no call.
        if (TextUtils.isEmpty(number)) {
            return
        }
        val identityId = MyIDsApplication.currentIdentityId
        Logger2.info(TAG, "placeCall() $number from identity $identityId")
        // The dialing flag stays set until onCallFailure clears it.
        MyIDsApplication.setDialing(true)
        CallProclet.startActionCallNumber(this, identityId.toString(), number, -1L)
    }

    /**
     * The event is delivered on the main thread, so the toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallFailure(event: CallFailureEvent) {
        MyIDsApplication.setDialing(false)
        Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
    }
}
