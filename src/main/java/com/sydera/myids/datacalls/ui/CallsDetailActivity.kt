/*
 * Shows the call history of one number on the current identity as a list of plain text lines.
 * onCreate reads the number and an optional contact id from the intent, fills the header and wires
 * the call-back and WhatsApp icons. It calls showCalls only when a number was given. showCalls
 * walks a Calls cursor over the matching rows and turns each row into a line through describe. It
 * always closes the cursor before giving the lines to the list adapter.
 */
package com.sydera.myids.datacalls.ui

import android.os.Bundle
import android.provider.CallLog
import android.text.TextUtils
import android.text.format.DateUtils
import android.widget.ArrayAdapter
import app.ui.binding.CallDetailsLayoutBinding
import callbacks.ThreadResultListener
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.model.Calls
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.home.main.NorrizoGoodAppCompatActivity
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.network.model.ThreadResponse
import com.sydera.myids.messaging.proclet.WhatsAppThreadHandler
import logging2.Logger2

/**
 * The calls with one number on the current identity: when, which way and how long; the phone
 * icon calls the number back from the dialer, the WhatsApp icon starts a WhatsApp thread with it.
 */
class CallsDetailActivity : NorrizoGoodAppCompatActivity() {

    override val TAG: String = "CallsDetailActivity"

    private lateinit var binding: CallDetailsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CallDetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The number is null when the extra is missing; it is then passed to toDisplayNumber and
        // startCall as it is, and the call list is skipped further down.
        val number = intent.getStringExtra("PhoneNumber")
        binding.phoneNumber.text = DataCallUtils.toDisplayNumber(number)
        // Ids of zero or below, including the -1 default for a missing extra, skip the contact
        // lookup, so the header falls back to the formatted number.
        val contactId = intent.getLongExtra("ContactID", -1L)
        val name = if (contactId > 0) ContactsUtil.getOverlayDisplayName(this, contactId) else null
        binding.firstName.text = if (name.isNullOrEmpty()) DataCallUtils.toDisplayNumber(number) else name
        binding.callDetailPhoneIcon.setOnClickListener { ContactsUtil.startCall(this, number) }
        binding.messageWhatsAppIcon.setOnClickListener {
            val handler = WhatsAppThreadHandler()
            handler.setWhatsAppThreadResultListener(object : ThreadResultListener {
                override fun onResult(threadResponse: ThreadResponse) {
                    // A missing local thread id counts as 0, which fails the check below, so no
                    // thread is opened.
                    val threadId = threadResponse.localThreadId ?: 0L
                    if (threadResponse.success && threadId > 0) {
                        TimestampParser.openThread(threadId, this@CallsDetailActivity, false, MessageTypeHelper.THREAD_TYPE_WHATSAPP)
                    }
                }
            })
            // The recipient is tied to the identity that is current at click time; the result
            // comes back through the listener set above.
            handler.createWhatsAppThread(arrayListOf(RecipientContact(number, MyIDsApplication.currentIdentityId)))
        }
        if (!TextUtils.isEmpty(number)) {
            showCalls(number!!)
        }
    }

    private fun showCalls(number: String) {
        val lines = ArrayList<String>()
        val calls = Calls()
        try {
            // When queryNumber returns false there is no row to read, so the do-while runs only on
            // a positioned cursor; it stops when next() returns false.
            if (calls.queryNumber(MyIDsApplication.currentIdentityId, number)) {
                do {
                    lines.add(describe(calls))
                } while (calls.next())
            }
        } catch (e: Exception) {
            // A failure partway through the walk keeps the lines collected so far, and they are
            // still shown.
            Logger2.error(TAG, "showCalls() - exception: " + e.message)
        } finally {
            calls.close()
        }
        // No rows give an empty adapter, so the list is cleared rather than left as it was.
        binding.callsDetailList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, lines)
    }

    private fun describe(call: Calls): String {
        // Any type other than incoming, outgoing or rejected is labelled as missed.
        val kind = getString(when (call.type) {
            CallLog.Calls.INCOMING_TYPE -> R.string.call_log_incoming
            CallLog.Calls.OUTGOING_TYPE -> R.string.call_log_outgoing
            CallLog.Calls.REJECTED_TYPE -> R.string.call_log_declined
            else -> R.string.call_log_missed
        })
        val time = DateUtils.formatDateTime(this, call.date,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        // The duration goes to formatElapsedTime as seconds: 75 shows as 01:15, and a zero-length
        // call shows no duration at all.
        return if (call.duration > 0) "$kind  $time  " + DateUtils.formatElapsedTime(call.duration)
        else "$kind  $time"
    }
}
