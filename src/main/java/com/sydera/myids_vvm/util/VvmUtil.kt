/*
 * Acts as a helper for voicemail inbox rows. It shows a popup menu for one message and routes each
 * choice to playback, read and flag updates, the details screen, calling, contact editing or a
 * confirmed delete. Calls flow from showPersonDetails into showPopupMenu, whose click listener
 * drives PlayerUtil, MessageServerHandler, ServiceHandler and the host from AppContextHolder.
 * State is split between instance fields set by the constructors or by earlier calls, and flags
 * shared through the companion and InboxListItem. The last methods only build intents that start
 * the background IMAP sync and attachment download services.
 */
package com.sydera.myids_vvm.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.sydera.myids_vvm.app.AppContextHolder
import com.android.email.mail.Flag
import com.sydera.branding.provider.GreetingRecord
import com.sydera.myids_vvm.imap.ImapInterfaceService
import com.sydera.myids_vvm.imap.ImapInterfaceServiceForBodyDownload
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.ui.DetailsActivity
import com.sydera.myids_vvm.ui.ServiceHandler
import com.sydera.myids_vvm.ui.view.InboxListItem
import logging.Logger
import prefs.AudioPreferences
import com.sydera.moviusgood.R
import java.io.File

/**
 * Every method uses the Context passed to the constructor for dialogs, intents and resource
 * strings, except deleteVoicemail, which takes its own.
 */
class VvmUtil {

    private var context: Context
    /**
     * Contact id passed to the host's contact and call methods; it stays 0 unless the
     * four-argument constructor sets it.
     */
    private var person: Int = 0
    /**
     * Number used by the Call item when there is no callback number, and by the contact items;
     * empty unless the four-argument constructor sets it.
     */
    private var phoneNumber : String = ""
    /**
     * Fetched once at construction; every player call below uses the safe-call operator, so a null
     * instance makes play, stop, reset and release do nothing.
     */
    private val playerUtil:PlayerUtil? = PlayerUtil.getInstance()
    /**
     * Set by showPersonDetails; showPopupMenu uses its own textView parameter instead.
     */
    var textView: TextView? = null
    /**
     * Copied from senderName by showPopupMenu; the Details item may rewrite it before sending it
     * to the details screen.
     */
    var contactName:String?=null
    /**
     * Computed when the menu is built and read later by the Contact item click, so it reflects the
     * contact state at the moment the menu opened.
     */
    var contactExists = false
    /**
     * Holds the last delete dialog so its button lambdas can dismiss it; it is assigned before
     * show, so those lambdas never run while it is still null.
     */
    private var alertDialog: AlertDialog? = null
    companion object {
        val TAG = "VVMUtil"
        /**
         * Shared by all instances: the second constructor clears it, the third sets it, and the
         * Delete item reads it to decide whether to stop playback.
         */
        private var isPlaying = false
        /**
         * Set true when the Play item starts a message and false when it pauses one.
         */
        var isVoiceMailPlaying = false
        /**
         * Checks whether the given number is a known emergency number.
         */
        fun isEmergencyNumber(number: String): Boolean {
            Logger.debug(TAG, "checking if Number isEmergencyNumber :$number")
            // Compares the raw string exactly, with no trimming or removal of prefixes or
            // separators, so "911" returns true but " 911" or "+911" returns false.
            return when (number) {
                "1911911",
                "119",
                "129",
                "17",
                "911", "112", "113", "102", "000", "999", "211", "117", "110", "122", "190", "993",
                "132", "133", "123", "111", "106", "11", "101", "991", "1730", "22", "191", "114",
                "199", "100", "130", "103", "193", "997", "18", "66", "902", "1011", "118", "0000",
                "15",
                "105", "995", "10111", "115", "197", "155", "903", "901", "192", "194", "3545702112"
                    , "108"
                    , "988"
                -> true
                else -> false
            }
        }
    /**
     * Reads the stored output preference on every call; any value other than SPEAKER picks the
     * headphone drawable. Both Int arguments are drawable resource ids.
     */
    fun updateAudioIcon(icon: ImageView, speakerOn: Int, headPhoneOn: Int) {
        if (AudioPreferences().getAudioOutput() == AudioPreferences.SPEAKER) {
            Logger.info(TAG, "Audio preference is set to speaker")
            icon.setImageResource(speakerOn)
        } else {
            Logger.info(TAG, "Audio preference is set to headphone")
            icon.setImageResource(headPhoneOn)
        }
    }
    }
    /**
     * Leaves person at 0 and phoneNumber empty, so the Call and Contact items pass those defaults
     * to the host.
     */
    constructor(context: Context) {
        this.context = context
        phoneNumber = ""
    }
    /**
     * Same as the one-argument constructor, but also clears the shared isPlaying flag for every
     * instance.
     */
    constructor(
        context: Context,
        contactId: Long
    ) {
        this.context = context
        phoneNumber = ""
        isPlaying = false
    }

    /**
     * Sets the shared isPlaying flag from mIsplaying, which affects every VvmUtil instance. It
     * also stores the person id and number used by the Call and Contact items.
     */
    constructor(
        context: Context,
        mIsplaying: Boolean,
        person: Int,
        number: String) {
        this.context = context
        com.sydera.myids_vvm.util.VvmUtil.isPlaying = mIsplaying
        this.person = person
        this.phoneNumber = number

    }

    /**
     * Looks up one inbox record by uid and identity id. It then asks ServiceHandler to set
     * Flag.UNHEARD to true for that list on the server mailbox, with type 0. If the lookup returns
     * null, the list is empty and updateFlags is still called with it.
     */
    fun markUnheard(uId: Int, id: Long) {
        val messageServerHandler = MessageServerHandler(context)
        val imapMailBoxPath = ConnectivityHelper.getMailBoxProvider().getMyIdsProviderMailBoxName()
        val serviceHandler = ServiceHandler(context)
        val ids = ArrayList<GreetingRecord>()
        Logger.debug("-->", "getCheckedItemIds - $uId")
        val cursor = messageServerHandler.getInboxById(uId.toString(), id)
        if (cursor != null) {
            ids.add(cursor)
        }
        serviceHandler.updateFlags(imapMailBoxPath, ids, Flag.UNHEARD, true, TAG, 0)
    }

    /**
     * The IMAP profile is read once, when the dialog is built, while the Wi-Fi state is checked
     * when Delete is tapped. Example: for a wifi-only profile with Wi-Fi off, the tap shows a
     * toast and dismisses without deleting. With Wi-Fi on, no profile, or a profile that is not
     * wifi-only, deleteVoicemail runs.
     */
    fun showDeleteConfirmDialog(
        uId: Int,
        type: Int,
        identityId: Long
    ) {
        val host = AppContextHolder.getHost()
        val genericConnectivityManager = GenericConnectivityManager.provider
        val activeIdentity = host.getActiveIdentity()
        val imapProfileConfigData =
                host.getImapProfileConfig(activeIdentity)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.delete_voicemail_title)
        builder.setMessage(R.string.delete_voicemail_message)
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // do.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.delete) { _, _ ->
            if (imapProfileConfigData != null) {
                if (imapProfileConfigData.isWifiOnly(identityId)) {
                    if (!genericConnectivityManager!!.isWifiConnected()) {
                        Logger.info(
                            TAG,
                            "Wifi is not connected"
                        )
                        Toast.makeText(
                            AppContextHolder.getContext(),
                            R.string.wifi_not_connected,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // Dismisses and then leaves only the button lambda, so the delete below is
                        // skipped.
                        alertDialog!!.dismiss()
                        return@setPositiveButton
                    }
                }
            }
            Logger.info(
                TAG,
                "Wifi/cellular data is connected"
            )
            deleteVoicemail(context, uId, type, identityId)
        }
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            alertDialog!!.dismiss()
        }
        // Stored in the field before show so both button lambdas can reach it.
        alertDialog = builder.create()
        alertDialog?.show()
    }
    /**
     * Same lookup as markUnheard, but sets Flag.DELETED and passes the caller's type as the last
     * argument. It uses the context parameter rather than the field, and throws if that parameter
     * is null.
     */
    fun deleteVoicemail(context: Context?, uId: Int, type: Int, id:Long) {
        val messageServerHandler = MessageServerHandler(context!!)
        val imapMailBoxPath = ConnectivityHelper.getMailBoxProvider().getMyIdsProviderMailBoxName()
        val serviceHandler = ServiceHandler(context)
        val ids = ArrayList<GreetingRecord>()
        Logger.debug(
            TAG,
            "getCheckedItemIds - $uId"
        )
        val cursor = messageServerHandler.getInboxById(uId.toString(), id)
        if (cursor != null) {
            ids.add(cursor)
        }
        serviceHandler.updateFlags(
            imapMailBoxPath,
            ids,
            Flag.DELETED,
            true,
            TAG,
            type
        )
    }
    /**
     * Finds the progress bar and the two duration views inside personDetailsLayout; each cast
     * throws if a view is missing or of another type. A uid of 0 shows no menu, but textView is
     * still replaced.
     */
    fun showPersonDetails(personDetailsLayout: FrameLayout, uid:Int, senderName: String, createTime: String?, attachmentPath: String?,
                          mVVMtoText: String?, senderNumber: String, mType:Int, callBackNumber: String,
                          txtView:TextView) {
        val progress = personDetailsLayout.findViewById<View>(R.id.progress_bar) as ProgressBar
        val duration = personDetailsLayout.findViewById<View>(R.id.duration) as TextView
        val durationOnly = personDetailsLayout.findViewById<View>(R.id.voicemail) as TextView
        textView = txtView
        if(uid!=0)
            showPopupMenu(
                personDetailsLayout,
                uid,
                senderName,
                createTime,
                attachmentPath,
                mVVMtoText,
                progress,
                duration,
                senderNumber,
                durationOnly,
                mType,
                callBackNumber,
                txtView
            )
    }

    fun showPopupMenu(
        mDetails: View?,
        uId: Int,
        senderName: String,
        createTime: String?,
        attachmentPath: String?,
        mVVMsg: String?,
        progress: ProgressBar,
        duration: TextView,
        senderNumber: String, voicemail: TextView, type:Int,
        callBackNum: String, textView: TextView,
    ) {
        this.contactName = senderName
        val popupMenu = PopupMenu(context, mDetails)
        popupMenu.menuInflater.inflate(R.menu.inbox_item_menu, popupMenu.menu)
        Logger.debug(TAG, "senderNumber :$senderNumber")

        // A sender counts as unavailable when it is empty or equals the unknown or private label,
        // ignoring case.
        val isContactNumberUnavailable = (TextUtils.isEmpty(senderName)
                || context.getString(R.string.contact_unknown).equals(senderName, ignoreCase = true)
                || context.getString(R.string.contact_private).equals(senderName, ignoreCase = true))
        val isPhoneNumberUnavailable = (TextUtils.isEmpty(senderNumber)
                || context.getString(R.string.contact_unknown).equals(senderNumber, ignoreCase = true)
                || context.getString(R.string.contact_private).equals(senderNumber, ignoreCase = true))
        // Call, Contact and Add-to-existing are disabled only when one side is unavailable, both
        // sides are non-empty and the name equals the number ignoring case. For example, if both
        // equal the private label, the items are disabled; an empty name with a real number leaves
        // them enabled.
        if ((isContactNumberUnavailable || isPhoneNumberUnavailable)
            && !TextUtils.isEmpty(senderName) && !TextUtils.isEmpty(senderNumber)
                    && senderName.equals(senderNumber, ignoreCase = true)) {
            popupMenu.menu.findItem(R.id.menu_contact).isEnabled = false
            popupMenu.menu.findItem(R.id.menu_call).isEnabled = false
            popupMenu.menu.findItem(R.id.menu_add_to_existing).isEnabled = false
        }
            // Checks the person field set by the constructor, not the sender shown in the row.
            contactExists = AppContextHolder.getHost().hasContact(person)
        if (!contactExists) {
            popupMenu.menu.findItem(R.id.menu_contact)?.setTitle(R.string.add_contact)
        } else {
            popupMenu.menu.findItem(R.id.menu_contact)?.setTitle(R.string.view_contact)
            popupMenu.menu.findItem(R.id.menu_add_to_existing).isVisible = false
        }
            // With a callback number, Play is hidden when there is no attachment path and
            // otherwise keeps its inflated title. Without a callback number, its title shows Pause
            // or Play from InboxListItem.isPlaying.
            if (!TextUtils.isEmpty(callBackNum)) {
                if (attachmentPath == null || attachmentPath.isEmpty()) {
                    popupMenu.menu.findItem(R.id.menu_play)?.isVisible = false
                }
            } else {
                popupMenu.menu.findItem(R.id.menu_play)?.setTitle(if (InboxListItem.isPlaying) R.string.pause else R.string.play)
            }

        // Reads the active identity and its id on each click, so an identity change between
        // opening the menu and tapping is picked up. Always returns true, so every click counts as
        // handled.
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val id = item.itemId
                val host = AppContextHolder.getHost()
                val activeIdentity = host.getActiveIdentity()
                val identityId = host.getIdentityId(activeIdentity)
                val appContext = AppContextHolder.getContext()

                // Throws if AppContextHolder has no context.
                val messageServerHandler = MessageServerHandler(appContext!!)
                if (id == R.id.menu_play) {
                    // Any existing player is stopped, its progress zeroed, then reset and released
                    // first, so a new start or a pause never overlaps an earlier playback.
                    if (PlayerUtil.getMediaPlayer() != null) {
                        playerUtil?.stop()
                        progress.progress = 0
                        playerUtil?.reset()
                        playerUtil?.release()
                    }
                    if (attachmentPath != null) {
                        Logger.info(TAG, "Audio attachemtn is not null")

                        // InboxListItem.isPlaying makes this item a toggle: false starts playback
                        // and true pauses it.
                        if (!InboxListItem.isPlaying) {
                            // Marks the message read. A non-zero row count means its state
                            // changed, so the title typeface is set to normal and the inbox is
                            // refreshed now and again one second later on the Handler's looper.
                            val rowsUpdated = messageServerHandler.updateReadType0(
                                "" + uId, true,
                                identityId
                            )
                            if (rowsUpdated != 0) {
                                textView.setTypeface(Typeface.DEFAULT)
                                AppContextHolder.getHost().refreshInbox()
                                Handler().postDelayed(
                                    { AppContextHolder.getHost().refreshInbox() },
                                    1000
                                )
                            }
                            isVoiceMailPlaying = true
                            InboxListItem.isPlaying = true
                            voicemail.setVisibility(View.INVISIBLE)
                            duration.setVisibility(View.VISIBLE)
                            // markUnheard runs on each play start, after the local read update.
                            markUnheard(uId, identityId)
                            // A non-empty name from FileUtil means a local file is ready to play.
                            // Otherwise only the parent directory of the mailbox file path is
                            // created, and nothing is played.
                            val fileName = FileUtil.getAttachmentPath(attachmentPath)
                            if (!TextUtils.isEmpty(fileName)) {
                                playerUtil?.play(fileName!!,context,progress,duration,voicemail)
                            } else {
                                val imapMailBoxName = ConnectivityHelper.getMailBoxProvider().getMyIdsProviderMailBoxName()
                                val fileToDownload = if (null == imapMailBoxName) null else ConnectivityHelper.getMailBoxFilePath(imapMailBoxName)
                                Logger.error(TAG, "File not found: $attachmentPath")
                                if (fileToDownload != null) {
                                    val packageForFetch = File(fileToDownload).parent
                                    FileUtil.ensureDirectory(packageForFetch)
                                }
                            }
                        } else {
                            // If no player is left, the progress bar is zeroed and the player
                            // reset before the flags and views switch back.
                            if (PlayerUtil.getMediaPlayer() == null) {
                                progress.progress = 0
                                playerUtil?.reset()
                            }
                            isVoiceMailPlaying = false
                            InboxListItem.isPlaying = false
                            voicemail.setVisibility(View.VISIBLE)
                            duration.setVisibility(View.INVISIBLE)
                            playerUtil?.stop()
                        }
                    } else {
                        // A null attachmentPath gives only a toast; none of the flags or views
                        // change.
                        Logger.info(TAG, "Audio attachemtn is null")
                        Toast.makeText(
                            context,
                            context.getString(R.string.attachment_not_found),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else if (id == R.id.menu_details) {
                    // Flags and read state are updated the same way as for Play before the details
                    // screen opens.
                    markUnheard(uId, identityId)
                    val rowsUpdated =
                        messageServerHandler.updateReadType0("" + uId, true, identityId)
                    if (rowsUpdated != 0) {
                        textView.setTypeface(Typeface.DEFAULT)
                        AppContextHolder.getHost().refreshInbox()
                        Handler().postDelayed(
                            { AppContextHolder.getHost().refreshInbox() },
                            1000
                        )
                    }
                    if (!TextUtils.isEmpty(contactName)) {
                        // The trim predicate drops leading and trailing spaces and control
                        // characters, so " w " also matches. The private label then replaces the
                        // name and stays in the contactName field for later clicks.
                        val contactInfo = contactName!!.trim { it <= ' ' }
                        if (contactInfo.equals("W", ignoreCase = true)) {
                            contactName =
                                context.getResources().getString(R.string.contact_private)
                        }
                    }

                    // Unlike openDetailsActivity, this intent carries no duration or voiceToText
                    // extras.
                    val callDetailsOB =
                        Intent(context, DetailsActivity::class.java)
                    callDetailsOB.putExtra("contactName", contactName)
                    callDetailsOB.putExtra("messageDate", createTime)
                    callDetailsOB.putExtra("senderNumber", senderNumber)
                    callDetailsOB.putExtra("callBackNumber", callBackNum)
                    callDetailsOB.putExtra("person", person)
                    callDetailsOB.putExtra("attachment", attachmentPath)
                    callDetailsOB.putExtra("uid", uId)
                    callDetailsOB.putExtra("folder_type", "inbox")
                    context.startActivity(callDetailsOB)
                } else if (id == R.id.menu_call) {
                    // Without a callback number, it calls using the person and phoneNumber fields
                    // from the constructor, not senderNumber. With one, the user picks between the
                    // sender and callback numbers.
                    if (TextUtils.isEmpty(callBackNum)) {
                        AppContextHolder.getHost().call(person, phoneNumber)
                    } else {
                        val mNumberList = ArrayList<String>()
                        mNumberList.add(senderNumber)
                        mNumberList.add(callBackNum)
                        showCallDialog(mNumberList)
                    }
                } else if (id == R.id.menu_contact) {
                    // Relies on contactExists from menu build time, so it opens the contact or
                    // adds a new one to match the title shown.
                    if (contactExists) {
                        AppContextHolder.getHost().openContact(context, person)
                    } else {
                        AppContextHolder.getHost().addContact(context, person, phoneNumber, true)
                    }
                } else if (id == R.id.menu_delete) {
                    // Checks both the companion flag set by the constructors and
                    // InboxListItem.isPlaying used by the Play item.
                    if (isPlaying || InboxListItem.isPlaying) {
                        playerUtil?.stop()
                    }
                    // Playback stops before the dialog opens, even if the user then cancels.
                    showDeleteConfirmDialog(uId, type, identityId)
                } else if (id == R.id.menu_add_to_existing) {
                    AppContextHolder.getHost().addToExistingContact(context, person, phoneNumber)
                }
                return true
            }
        })
        popupMenu.show()
    }

    /**
     * Opens the details screen for an inbox voicemail.
     */
    fun openDetailsActivity(senderName: String, uid: Int, createTime: String?, senderNumber: String, attachmentPath: String?, type: Int,
                            duration:Int, mcontactId: Long,
                            callBackNum: String?, mVVMtoText:String?) {
        // Unlike the Details menu item, a trimmed "W" sender maps to the unknown label here.
        // Neither markUnheard nor the read update runs.
        var contactInfo: String = senderName
        Logger.debug(
            TAG,
            "senderName :$senderName senderNumber :$senderNumber"
        )
        if (!TextUtils.isEmpty(senderName)) {
            if (senderName.trim { it <= ' ' }.equals("W", ignoreCase = true)) {
                contactInfo = context.getResources().getString(R.string.contact_unknown)
            }
        }
        val callDetailsOB = Intent(context, DetailsActivity::class.java)
        callDetailsOB.putExtra("contactName", contactInfo)
        callDetailsOB.putExtra("messageDate", createTime)
        callDetailsOB.putExtra("senderNumber", senderNumber)
        callDetailsOB.putExtra("callBackNumber", callBackNum)
        // voiceToText is added only for a non-empty transcript, so the receiver sees it as absent
        // rather than empty.
        if(mVVMtoText != null && mVVMtoText.isNotEmpty())
            callDetailsOB.putExtra("voiceToText", mVVMtoText)
        callDetailsOB.putExtra("person", person)
        callDetailsOB.putExtra("attachment", attachmentPath)
        callDetailsOB.putExtra("duration", duration)
        callDetailsOB.putExtra("uid", uid)
        callDetailsOB.putExtra("folder_type", "inbox")
        context.startActivity(callDetailsOB)
    }

    /**
     * Expects at least two numbers: index 0 goes to the host's call with the person field, and
     * index 1 to callNumber alone. A null list, or one with fewer than two entries, throws when
     * the labels are filled.
     */
    fun showCallDialog(list: List<String>?) {
        val callDialog = Dialog(context!!)
        callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        callDialog.setContentView(R.layout.call_number_dialog)
        callDialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val homeTV =
            callDialog.findViewById<View>(R.id.first_number) as TextView
        val mobileTV =
            callDialog.findViewById<View>(R.id.second_number) as TextView
        val cancelTV =
            callDialog.findViewById<View>(R.id.cancel) as TextView
        callDialog.show()
        Logger.debug(TAG, "List :$list")
        homeTV.text = list!![0]
        homeTV.setOnClickListener { if (list != null && list!!.size > 0) {
            AppContextHolder.getHost().call(person, list!![0])
            callDialog.dismiss()
        } }
        mobileTV.text = list!![1]
        mobileTV.setOnClickListener { if (list != null && list!!.size > 0) {
            AppContextHolder.getHost().callNumber(list!![1])
            callDialog.dismiss()
        } }
        cancelTV.setOnClickListener { callDialog.dismiss() }
    }

    /**
     * Starts the body-download service with the inbox mailbox name and the download-all selection.
     * The selection travels as an enum ordinal, so reordering ServiceSelection changes which
     * action the service receives.
     */
    fun downloadAllAttachments(slsNumber: String?) {
        val attachedFileIntent = Intent(context, ImapInterfaceServiceForBodyDownload::class.java)
        attachedFileIntent.putExtra("slsNumber", slsNumber)
        attachedFileIntent.putExtra(
            "com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME",
            ConnectivityHelper.getMailBoxProvider().getMyIdsProviderMailBoxName())
        attachedFileIntent.putExtra(
            "com.sydera.BACKGROUND_DOWNLOAD_SERVICE_SELECTION",
            ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS.ordinal)
        ImapInterfaceServiceForBodyDownload.startService(context, attachedFileIntent)
    }
    /**
     * Starts the IMAP service for a first-time greetings sync. The three sync methods differ only
     * in the ordinal put in the selection extra.
     */
    fun startGreetingsSync(slsNumber: String?) {
        val startServiceIntent = Intent(context, ImapInterfaceService::class.java)
        startServiceIntent.putExtra("slsNumber", slsNumber)
        startServiceIntent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC.ordinal
        )
        ImapInterfaceService.start(context, startServiceIntent)
    }
    /**
     * First-time inbox sync through the same IMAP service and extras.
     */
    fun startInboxSync(slsNumber: String?) {
        val startServiceIntent = Intent(context, ImapInterfaceService::class.java)
        startServiceIntent.putExtra("slsNumber", slsNumber)
        startServiceIntent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC.ordinal
        )
        ImapInterfaceService.start(context, startServiceIntent)
    }
    /**
     * First-time trash sync through the same IMAP service and extras.
     */
    fun startTrashSync(slsNumber: String?) {
        val startServiceIntent = Intent(context, ImapInterfaceService::class.java)
        startServiceIntent.putExtra("slsNumber", slsNumber)
        startServiceIntent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_TRASH_FIRST_TIME_SYNC.ordinal
        )
        ImapInterfaceService.start(context, startServiceIntent)
    }

    /**
     * Same as downloadAllAttachments, but names the trash mailbox, so attachments are fetched for
     * that folder instead of the inbox.
     */
    fun downloadAllAttachmentsFromMailbox(slsNumber: String?) {
        val attachedFileIntent = Intent(context, ImapInterfaceServiceForBodyDownload::class.java)
        attachedFileIntent.putExtra("slsNumber", slsNumber)
        attachedFileIntent.putExtra(
            "com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME",
            ConnectivityHelper.getMailBoxProvider().getMyIdsProviderTrashsMailBoxName())
        attachedFileIntent.putExtra(
            "com.sydera.BACKGROUND_DOWNLOAD_SERVICE_SELECTION",
            ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS.ordinal)
        ImapInterfaceServiceForBodyDownload.startService(context, attachedFileIntent)
    }

}
