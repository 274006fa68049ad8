/*
 * Shows one thread's messages in a RecyclerView, reloading them all from MessageStore when the
 * fragment resumes and whenever MessageHelper2 reports an added or updated message. The thread id
 * and type come from the fragment arguments on each access, so the text box, the picture picker
 * and each bubble's Actions all act on that thread. Between onResume and onPause the thread is
 * registered as the active one and the fragment as the message listener. Picture copying and
 * network calls run on an IO coroutine scope.
 */
package com.sydera.myids.messaging.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentMessageDetailBinding
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.messaging.model.ChatMessage
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.messaging.picturemessage.ImagePreviewActivity
import com.sydera.myids.messaging.proclet.MessageLogger
import com.sydera.myids.messaging.proclet.MultiMediaMessageSender
import com.sydera.myids.messaging.proclet.WhatsAppThreadHandler
import com.sydera.myids.messaging.ui.adapter.msgdetails.AbstractMessageViewHolder
import com.sydera.myids.messaging.ui.adapter.msgdetails.OtherMsgViewHolderFactory
import com.sydera.myids.messaging.ui.adapter.msgdetails.ReceivedMsgViewHolderFactory
import com.sydera.myids.messaging.ui.adapter.msgdetails.SentMsgViewHolderFactory
import com.sydera.myids.network.sms_read_status.SetSmsReadStatusClient
import com.sydera.myids.networkframework.service.proclets.MessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import messageactions.MessageActionListener
import java.io.File

/**
 * The conversation of a thread (arguments keyintentthreadid, keyintentthreadtype): its messages
 * oldest first, a text box that sends into the thread and a button that sends a picture. While
 * it is open the thread is the open one, and opening it marks it read on the server.
 */
class MessageDetailFragment : Fragment(), MessageHelper2.MessageListener {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks reach it through ?. so
     * nothing is touched after the view is gone.
     */
    private var binding: FragmentMessageDetailBinding? = null
    private val messages = ArrayList<ChatMessage>()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * A missing argument gives -1 for the id and 0 for the type.
     */
    private val threadId: Long
        get() = requireArguments().getLong("keyintentthreadid", -1L)
    private val threadType: Int
        get() = requireArguments().getInt("keyintentthreadtype", 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMessageDetailBinding.inflate(inflater, container, false)
        binding = b
        b.threadDetailsView.layoutManager = LinearLayoutManager(requireContext())
        b.threadDetailsView.adapter = Bubbles()
        b.sendMessageIcon.setOnClickListener {
            val text = b.messageInput.text.toString()
            // Blank or whitespace-only input is not sent and stays in the box.
            if (text.isNotBlank()) {
                MessageSender.send(requireContext(), threadType, MyIDsApplication.instance, threadId, null, text, false, false)
                b.messageInput.setText("")
            }
        }
        b.attachFileImage.setOnClickListener {
            // The result arrives in onActivityResult and is recognised by the PICK_PICTURE code.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE)
        }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Set here and cleared in onPause (to 0 and null), so the thread counts as open, and
        // updates reach load(), only while the fragment is resumed.
        MessageHelper2.setActiveThreadId(threadId)
        MessageHelper2.getInstance()?.messageListener = this
        load()
        // The id is read on the main thread before launching, so the coroutine does not need the
        // fragment's arguments.
        val id = threadId
        scope.launch { SetSmsReadStatusClient().setSMSStatusAPI(id) }
    }

    override fun onPause() {
        super.onPause()
        MessageHelper2.setActiveThreadId(0)
        MessageHelper2.getInstance()?.messageListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The picture picked is copied into the app's files and sent into the thread. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || uri == null) return
        val context = requireContext().applicationContext
        val id = threadId
        val type = threadType
        scope.launch {
            val mime = context.contentResolver.getType(uri)
            // An image/gif type gives a .gif name and every other type a .jpg name, for example
            // picture_<millis>.jpg.
            val file = File(context.filesDir, "picture_" + System.currentTimeMillis() + if (mime == "image/gif") ".gif" else ".jpg")
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            val thread = ThreadDataStore()
            // The server thread id is null when the thread row cannot be loaded.
            val serverThreadId = if (thread.load(id)) thread.getServerThreadId() else null
            thread.close()
            MultiMediaMessageSender.instance?.sendFileMessage(MyIDsApplication.currentIdentityId, id, null, file.path, null, type, serverThreadId)
        }
    }

    private fun load() {
        // Every message of the thread is reread, oldest first by created_on. The do/while form is
        // used because a successful load already stands on the first row.
        messages.clear()
        val store = MessageStore()
        if (store.load("thread_id=?", arrayOf(threadId.toString()), "created_on")) {
            do {
                messages.add(ChatMessage.from(store))
            } while (store.next())
        }
        store.close()
        // The whole list is rebound, because load replaces every item.
        binding?.threadDetailsView?.adapter?.notifyDataSetChanged()
    }

    override fun onMessageAdded(message: MessageStore) {
        // These callbacks can arrive off the main thread, so the reload is posted to the UI
        // thread. With no activity, the update is dropped.
        activity?.runOnUiThread { load() }
    }

    override fun onMessageUpdated(message: MessageStore) {
        activity?.runOnUiThread { load() }
    }

    /** A bubble a message: pictures, WhatsApp system lines and texts each by their own holder. */
    private inner class Bubbles : RecyclerView.Adapter<AbstractMessageViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            val message = messages[position]
            // The view type packs the data type and direction. For example, an outgoing message
            // with dataType 2 gives 2*2+1 = 5.
            return message.dataType.toInt() * 2 + if (message.isIncoming) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractMessageViewHolder {
            val category = viewType / 2
            // The category is the dataType again: 2 and 3 go to the sent factory, 4 to the other
            // factory, and every other value to the received factory.
            val factory = when (category) {
                2, 3 -> SentMsgViewHolderFactory()
                4 -> OtherMsgViewHolderFactory()
                else -> ReceivedMsgViewHolderFactory()
            }
            // An odd view type means an outgoing message.
            return factory.createViewHolder(viewType % 2 == 1, activity, parent, category)
        }

        override fun getItemCount() = messages.size

        override fun onBindViewHolder(holder: AbstractMessageViewHolder, position: Int) {
            // A fresh Actions is attached before each bind, so a recycled holder acts on the
            // message it now shows.
            holder.setEventListener(Actions(messages[position]))
            holder.bind(messages[position])
        }
    }

    /**
     * The taps in a message's bubble: its picture opens full size, the WhatsApp opt-in line sends
     * the request again, and its Yes opens the text thread with the same number (No stays here).
     */
    private inner class Actions(private val message: ChatMessage) : MessageActionListener {
        override fun onMessageLongClick(messageId: Long, messageBody: String?) {}

        /** A downloaded picture opens full size; one with no local file yet is downloaded, as an arriving one is when downloads are on. */
        override fun onImageClicked() {
            // A picture whose file exists opens in ImagePreviewActivity; otherwise a download is
            // queued.
            if (message.filePath != null && File(message.filePath).exists()) {
                startActivity(Intent(requireContext(), ImagePreviewActivity::class.java).putExtra("filePath", message.filePath))
                return
            }
            val store = MessageStore()
            val thread = ThreadDataStore()
            // Missing server extras are passed on as an empty string.
            if (store.load(message.messageId)) {
                MessageLogger.getLogMessage()!!.enqueueMmsDownload(threadId, store.getServerExtras() ?: "", store.getId(),
                    store.getSenderNumber(), threadType, if (thread.load(threadId)) thread.getServerThreadId() else null)
            }
            thread.close()
            store.close()
        }

        override fun onImageLongClick() {}

        override fun onMessageActionRequest() {}

        override fun onResend() {
            val thread = ThreadDataStore()
            if (thread.load(threadId)) {
                // The request is sent again only when the thread has a server thread id.
                thread.getServerThreadId()?.let { WhatsAppThreadHandler().reSendOptInRequest(it) }
            }
            thread.close()
        }

        override fun onSendYes() {
            // Uses the first recipient's number and does nothing if the thread has no recipients.
            val number = MessageHelper2.getRecipientsForThread(threadId).firstOrNull()?.getPhoneNumber() ?: return
            val helper = MessageHelper2.getInstance()!!
            // Creates an SMS thread with that number for the current identity and then opens it.
            val thread = helper.createThread(MessageTypeHelper.THREAD_TYPE_SMS, null, arrayListOf(helper.getContactInfo(number)),
                helper.timestamp, MyIDsApplication.currentIdentityId, number, true)
            TimestampParser.openThread(thread.getThreadId(), requireContext(), false, thread.getThreadType())
        }

        override fun onSendNo() {}
    }

    companion object {
        private const val PICK_PICTURE = 7
    }
}
