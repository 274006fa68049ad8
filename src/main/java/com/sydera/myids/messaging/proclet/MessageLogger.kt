/*
 * Stores incoming and sent chat or MMS messages in the local message database and keeps threads,
 * contacts and notifications in step with them. insertIncomingNewMessage works out which local
 * identity owns a message on a background task, either by matching the current user's number or
 * through a guest relationship lookup, and then calls insertMessageRecord. That method builds the
 * sender contact and the recipient map, gets a thread from MessageHelper2 and inserts the
 * MessageStore row. After the insert it queues the media download, updates the open thread view,
 * calls the new-message notification and refreshes unread counts. updateMessage separately
 * rewrites the server id and timestamps of a stored row in the background and reports the change
 * to MessageHelper2.
 */
package com.sydera.myids.messaging.proclet

import android.os.AsyncTask
import android.text.TextUtils
import callbacks.GuestCallback
import com.sydera.myids.messaging.proclet.CustomCoroutine as BackgroundTask
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.util.CallRingtoneManager
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.model.MmsData
import com.sydera.myids.messaging.picturemessage.contants.PictureHandler
import com.sydera.myids.model.Identity
import com.sydera.myids.model.IdentityWhatsAppConfig
import com.sydera.myids.model.RelationshipRecord
import com.sydera.myids.network.whatsapp.fetch_orgusers.GetOrgUserNamesWorker
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.PolicyProvider
import logging.Logger
import sender.AlphaNumericSender

/**
 * Callers get the shared instance from getLogMessage. The class declares no properties outside its
 * companion, so all state lives in the database and in MessageHelper2.
 */
class MessageLogger {

    companion object {

        /**
         * Single instance, created lazily by getLogMessage.
         */
        private var logMessage: MessageLogger? = null


        protected const val ACTION_LOG_MSG = "com.sydera.myids.networkframework.service.action.logMsg"

        /**
         * This is the same string object as ACTION_LOG_MSG, typed as Any so it can be the monitor
         * of the synchronized block in insertIncomingNewMessage.
         */
        protected val ACTION_LOG_MSG_OBJECT: Any = ACTION_LOG_MSG

        private const val TIME_TO_WAIT = 3000


        private const val TAG = "LogMessage"


        /**
         * Creates the instance on the first call and returns that same instance on later calls.
         */
        fun getLogMessage(): MessageLogger? {
            if (logMessage == null) {
                logMessage = MessageLogger()
            }
            return logMessage
        }


        /**
         * Maps a MIME type to a numeric content code. "image/gif" in any letter case gives 3.
         * "image/jpeg", any other type, null and the empty string all give the default 2, so
         * "IMAGE/PNG" yields 2.
         */
        private fun getContentTypeCode(contentType: String?): Int {

            var contentTypeCode = 2

            if (!TextUtils.isEmpty(contentType)) {
                if (contentType!!.equals("image/gif", ignoreCase = true)) {
                    contentTypeCode = 3
                } else if (contentType.equals("image/jpeg", ignoreCase = true)) {
                    contentTypeCode = 2
                }
            }

            return contentTypeCode
        }
    }

    /**
     * Calls CallRingtoneManager.notifyNewMessage for the user's number unless the message is known
     * to be read, then starts the task that ProcletTaskFactory returns for the identity, if there
     * is one. Example: a message time that parses to 1000 with a read time of 900 notifies, a read
     * time of 1000 or later does not, and an empty read time always notifies.
     */
    private fun notifyThreadUpdate(messageTimeStamp: String, messageReadTimeStamp: String?,
                                   slsNumberOfCurrentUser: String?, identityId: Long) {

        if (TextUtils.isEmpty(messageTimeStamp) || TextUtils.isEmpty(messageReadTimeStamp) || TimestampParser.parse(messageTimeStamp) > TimestampParser.parse(messageReadTimeStamp!!)) {
            CallRingtoneManager.getInstance().notifyNewMessage(slsNumberOfCurrentUser)
        }
        val customCoroutine = ProcletTaskFactory.create(identityId)
        customCoroutine?.start()
    }

    /**
     * Puts an MMS's server extras, thread, inserted row id, thread type and sender into an MmsData
     * and adds it to DownloadImageJobService's tasks. The trim removes leading and trailing spaces
     * and control characters; an empty value is left unset.
     */
    fun enqueueMmsDownload(threadId: Long, serverExtras: String, insertedId: Long,
                                   sentByPhoneNumber: String?, threadType: Int, serverThreadId: String?) {
        val mmsData = MmsData()
        mmsData.setThreadId(threadId)
        if (!TextUtils.isEmpty(serverExtras)) {
            mmsData.setServerExtras(serverExtras.trim { it <= ' ' })
        }
        mmsData.setInsertedId(insertedId)
        mmsData.setThreadType(threadType)
        mmsData.setServerThreadId(serverThreadId)
        mmsData.setSentByPhoneNumber(sentByPhoneNumber)
        DownloadImageJobService.addDownloadTask(mmsData)
    }

    /**
     * Splits a pipe-separated number list into contacts keyed by formatted phone number and skips
     * any entry that matches the identity's own number. For a WhatsApp thread type, the number and
     * algorithm come from MessageHelper2's contact info, and a contact whose algorithm is not
     * independent is typed as a guest. Entries that format to the same key collapse and the later
     * one wins, so "A|B|A" gives two entries.
     */
    private fun buildRecipientMap(messageType: Int, recipientList: String?,
                                  userProfile: Identity): HashMap<String, RecipientContact> {
        val recipientContactMap = HashMap<String, RecipientContact>()
        if (recipientList != null) {
            // The pipe is escaped because it is a regex metacharacter; an unescaped "|" matches
            // the empty string and would split between every character.
            val splitUp = recipientList.split(Regex("\\|")).toTypedArray()
            if (splitUp.isNotEmpty() && splitUp.size > 0) {
                for (i in 0 until splitUp.size) {
                    var contact: RecipientContact? = null
                    val number = splitUp[i]
                    val isSameAsUserNumber = MessageHelper2.getInstance()?.isSameNumber(number, userProfile.number!!)!!
                    // Remote party can never have same number as
                    // user's number
                    if (!isSameAsUserNumber) {
                        if (MessageTypeHelper.isWhatsAppThread(messageType)) {
                            val contactInfo = MessageHelper2.getInstance()?.getContactInfo(number)

                            contact = RecipientContact(contactInfo?.getNumber(), userProfile.rowId)
                            contact.setAlgorithm(contactInfo?.getAlgorithm()!!)

                            val isIndependent = MessageTypeHelper.isIndependentContact(contactInfo!!.getAlgorithm())
                            if (!isIndependent) {
                                contact.setContactType(MessageTypeHelper.ContactTypes.guestType().toString())
                            }
                        } else {
                            contact = RecipientContact(number, userProfile.rowId)

                        }
                        if (contact != null) {
                            // The formatted number is the key, so it can be compared with the
                            // sender key that insertMessageRecord formats the same way.
                            val receipientKey = PhoneNumberFormatter.format(contact.getPhoneNumber())!!
                            recipientContactMap.put(receipientKey, contact)
                        }
                    }
                }
            }
        }

        return recipientContactMap
    }

    /**
     * Builds the sender's contact and writes it to the contacts table when needed. Returns null
     * when no number is given, or when an alphanumeric sender has no content URI name. The
     * participant status starts at 1; insertMessageRecord may later lower it to 0.
     */
    private fun buildRecipientContact(messageType: Int, senderContactNumber: String?,
                                      identityId: Long, isAlphaNumericType: Boolean?,
                                      alphaNumericSender: AlphaNumericSender?,
                                      senderISWhatsAppGuest: Boolean, mThreadType: Int): RecipientContact? {
        var senderContact: RecipientContact? = null
        // This flag ends up true only for a non-guest sender in a WhatsApp thread whose contact
        // already has an id and no contact type. Only then is the existing row updated below.
        var isGuest_contact_phone_number: Boolean
        if (senderContactNumber != null) {
            if (isAlphaNumericType == true) {
                if (alphaNumericSender != null) {
                    val contentUriName = alphaNumericSender.getContentUriName()
                    if (contentUriName != null) {
                        senderContact = RecipientContact(senderContactNumber, identityId, isAlphaNumericType!!, contentUriName, MessageTypeHelper.ContactTypes.alphaNumericType().toString())
                    }
                }
            } else {
                senderContact = RecipientContact(senderContactNumber, identityId)
            }
            isGuest_contact_phone_number = true
            senderContact?.setParticipantStatus(1)
            // In a WhatsApp thread both branches give the sender the guest contact type. They
            // differ only in whether the existing row is updated later.
            if (!senderISWhatsAppGuest) {
                if (MessageTypeHelper.isWhatsAppThread(mThreadType)) {
                    if (senderContact!!.getId() > 0 && TextUtils.isEmpty(senderContact.getContactType())) {
                        senderContact.setContactType(MessageTypeHelper.ContactTypes.guestType().toString())
                    } else {
                        senderContact.setContactType(MessageTypeHelper.ContactTypes.guestType().toString())
                        isGuest_contact_phone_number = false
                    }
                } else {
                    isGuest_contact_phone_number = false
                }
            } else {
                // A sender marked as a WhatsApp guest by the caller type gets the WhatsApp guest
                // algorithm instead of a contact type.
                senderContact?.setAlgorithm(MessageTypeHelper.Algorithms.whatsAppGuest())
                isGuest_contact_phone_number = false
            }

            // insertIncomingNewMessage passes message type 2 when the current user sent the
            // message, so the user's own contact is neither inserted nor updated. For other types,
            // a contact with no id is inserted if insertable and keeps its new row id. An existing
            // contact is rewritten only when the flag above is set.
            if (messageType != 2 && senderContact != null) {
                if (senderContact.getId() <= 0) {
                    if (senderContact.isInsertable()) {
                        senderContact.setId(senderContact.insert())
                    }
                } else if (isGuest_contact_phone_number && senderContact.getId() > 0) {
                    senderContact.update(senderContact.getId())
                }
            }
        }
        return senderContact
    }

    /**
     * msgSender, when non-empty, replaces senderContactNumber as the sender. The steps run in
     * order: duplicate check, identity load, sender contact, recipient map, thread, message
     * insert, identity timestamp. Any exception in that sequence stops it before media download or
     * notification.
     */
    private fun insertMessageRecord(senderContactNumber: String?, messageBody: String?,
                                    identityId: Long, mMsgType: Int,
                                    isMessageSendingType: Boolean, msgSender: String?,
                                    msgId: String?, tStamp: String,
                                    msgReadTimeStamp: String?, systemGen: Boolean,
                                    recipientList: String?, threadId: String?,
                                    mmsId: String?, fromNumber: String?, mmsInfo: String?,
                                    messageCallerType: String?, systemMessageType: String?,
                                    alphaNumericSender: AlphaNumericSender?) {
        val userProfile: Identity
        val senderNumber: String?
        val message: MessageStore
        val messageId: Long
        val localThreadId: Long
        val threadType: Int
        try {
            val messageHelper = MessageHelper2.getInstance()
            // The thread type is first derived from the recipient list. A "whatsapp" caller type
            // replaces it with a type derived from the sender number.
            var mThreadType = messageHelper?.getThreadType(recipientList)!!
            Logger.debug(TAG, "logMessage threadType if Participants list exist  ########################### $mThreadType")


            var senderISWhatsAppGuest = false
            // Marks the sender as a WhatsApp guest. This later skips the not-in-list check and
            // sets the guest algorithm on the contact.
            if (!TextUtils.isEmpty(messageCallerType) && messageCallerType!!.equals("whatsapp", ignoreCase = true)) {
                mThreadType = MessageTypeHelper.getWhatsAppThreadType(senderContactNumber!!)
                Logger.debug(TAG, "logMessage threadType if message_caller_type i.e $messageCallerType , exist  ########################### $mThreadType")
                senderISWhatsAppGuest = true

            }
            Logger.debug(TAG, "logMessage message-Body ########################### $mThreadType")

            var systemMessageTypeValue = 0
            if (!TextUtils.isEmpty(systemMessageType)) {
                // A non-numeric value makes parseInt throw, and the catch below then ends the
                // method with nothing stored. System types 206 and 207 turn off WhatsApp messaging
                // for the identity; this happens even before the duplicate check.
                systemMessageTypeValue = Integer.parseInt(systemMessageType!!.trim { it <= ' ' })
                if (systemMessageTypeValue == 206 || systemMessageTypeValue == 207) {
                    updateWhatsConfig(identityId)
                }
            }
            Logger.debug(TAG, "logMessage message-Body $messageBody")
            // Check whether no duplicate messages are being logged
            if (msgId != null) {
                val existingMessage = MessageStore()
                val selection = existingMessage.getSelectionForMessageId(msgId)
                if (existingMessage.load(selection, null, null)) {
                    Logger.info(TAG, "logMessage This message already exists")
                    existingMessage.close()
                    return
                }

            }

            userProfile = Identity()
            // With no stored identity row there is nothing to attach the message to, so the method
            // stops without logging.
            if (!userProfile.load(identityId)) {
                return
            }

            val isAlphaNumericType: Boolean? = alphaNumericSender?.isAlphaNumeric()
            Logger.info(TAG, "isAlphaNumericType :  " + isAlphaNumericType)
            Logger.info(TAG, "isAlphaNumeric contentUriName :  " + alphaNumericSender?.getContentUriName())

            senderNumber = if (!TextUtils.isEmpty(msgSender)) msgSender else senderContactNumber
            Logger.debug(TAG, "senderContactNumber " + senderNumber)

            val senderContact = buildRecipientContact(mMsgType, senderNumber, userProfile.rowId,
                    isAlphaNumericType, alphaNumericSender, senderISWhatsAppGuest, mThreadType)
            Logger.info(TAG, "senderISWhatsAppGuest $senderISWhatsAppGuest")


            var participants = ArrayList<RecipientContact>()

            // Creating receiving list

            if (!TextUtils.isEmpty(recipientList)) {
                // The thread type is passed rather than the message type, so the WhatsApp rules in
                // buildRecipientMap follow the thread.
                val tempMap = buildRecipientMap(mThreadType, recipientList, userProfile)

                val key = PhoneNumberFormatter.format(senderContact?.getPhoneNumber())

                // Status 0 marks the sender as absent from the recipient list for createThread.
                // WhatsApp guests are never marked this way.
                if (!TextUtils.isEmpty(key) && !senderISWhatsAppGuest) {
                    // Example: with recipients "A|B" and sender C, C gets status 0, while a sender
                    // A keeps status 1.
                    val inList = tempMap.containsKey(key!!)

                    if (!inList) {
                        senderContact?.setParticipantStatus(0)
                    }
                }

                if (tempMap.size > 0) {
                    participants = ArrayList(tempMap.values)
                }
            }


            Logger.info(TAG, "Participants ArrayList SIZE from participantsList tag : " + participants.size)

            // A message with no usable recipients still gets a thread, with the sender as its only
            // participant.
            if (participants.size == 0 && senderContact != null) {
                participants.add(senderContact)
            }
            Logger.info(TAG, "Participants ArrayList SIZE : " + participants.size)


            // An empty timestamp falls back to the current time, and that fallback also becomes
            // lastMessageTime below.
            val mMsgTime = if (TextUtils.isEmpty(tStamp))
                System.currentTimeMillis()
            else
                TimestampParser.parse(tStamp)

            Logger.info(TAG, "logMessage() :: Sender contact Pre : " + senderContact?.getPhoneNumber())

            // Creates a new thread, for incoming and outgoing messages

            val threadResponse = messageHelper!!.createThread(
                    mThreadType, threadId, participants, mMsgTime,
                    userProfile.rowId, recipientList, false, senderContact = senderContact)

            localThreadId = threadResponse.getThreadId()
            threadType = threadResponse.getThreadType()

            Logger.info(TAG, "LogMessage threadId : $localThreadId")

            // A non-positive id means no thread was created or found, so the message is dropped.
            if (localThreadId <= 0) {
                return
            }
            MessageHelper2.getInstance()?.setThreadActive(localThreadId, true)
            message = MessageStore()
            var pictureMessageBody: String? = messageBody
            // System type 30 carries a template. Its parsed body is stored as the text and its
            // server extras go on the message; a non-empty mmsId below overwrites those extras.
            if (systemMessageTypeValue == 30) {
                val template = messageHelper.parseTemplate(messageBody!!)
                pictureMessageBody = template.getBody()
                message.setServerExtras(template.getServerExtras())
            }
            message.setThreadId(localThreadId)
            message.setBody(pictureMessageBody)


            // Category rules: media messages take the content type parsed from mmsInfo. In
            // WhatsApp threads, system-generated messages and action system types get 4 and all
            // others get 1. All other threads use 1.
            if (!TextUtils.isEmpty(mmsId)) {
                message.setServerExtras(mmsId)
                message.setCategory(PictureHandler.getMessageContentType(mmsInfo))
            } else if (MessageTypeHelper.isWhatsAppThread(threadType)) {
                if (!systemGen) {
                    val aList = MessageTypeHelper.getActionSystemTypes()
                    if (aList == null || !aList.contains(systemMessageTypeValue)) {
                        message.setCategory(1)
                    } else {
                        message.setCategory(4)
                    }
                } else {
                    message.setCategory(4)
                }
            } else {
                message.setCategory(1)
            }

            message.setMediaStatus(1)

            message.setSyncStatus(1)
            message.setTimestamp(mMsgTime)
            Logger.info(TAG, "systemMessageTypeValue $systemMessageTypeValue and Msg_type is Inbox..? : ${mMsgType == 1}")
            // Incoming messages (type 1) and all system messages follow the sender and action
            // rules below. An outgoing ordinary message gets action 2.
            if (systemMessageTypeValue > 0 || mMsgType == 1) {

                // Some system types have no sender and store 0. Otherwise the sender id is set
                // only when the contact has a row id, and is left unset if not.
                if (messageHelper.hasNoSender(systemMessageTypeValue)) {
                    message.setSenderId(0)
                } else {
                    if (senderContact != null && senderContact.getId() > 0) {
                        message.setSenderId(senderContact.getId())
                    }
                }
                message.setSystemMessageType(systemMessageTypeValue)


                // For WhatsApp threads the action mirrors the category rule: 4 for
                // system-generated or action types, 1 otherwise. Other threads use 3 for
                // system-generated messages and 1 otherwise.
                if (MessageTypeHelper.isWhatsAppThread(threadType)) {
                    if (!systemGen) {
                        val aList = MessageTypeHelper.getActionSystemTypes()
                        if (aList == null || !aList.contains(systemMessageTypeValue)) {
                            message.setAction(1)
                        } else {
                            message.setAction(4)
                        }
                    } else {
                        message.setAction(4)
                    }
                } else {
                    if (systemGen) {
                        message.setAction(3)
                    } else {
                        message.setAction(1)
                    }
                }
            } else {
                message.setAction(2)
            }

            message.setReadStatus(0)
            // Check timestamps
            if (!TextUtils.isEmpty(tStamp) && !TextUtils.isEmpty(msgReadTimeStamp)) {
                // A message is marked read when it is not newer than the read time. A message at
                // 500 with a read time of 500 is read; with 499 it stays unread. If either
                // timestamp is empty, it stays unread.
                if (TimestampParser.parse(tStamp) <= TimestampParser.parse(msgReadTimeStamp!!)) {
                    message.setReadStatus(1)
                }
            }
            if (!TextUtils.isEmpty(msgReadTimeStamp)) {
                message.setReadTimestamp(TimestampParser.parse(msgReadTimeStamp!!))
            }

            message.setMessageId(msgId)
            // Store to db
            messageId = messageHelper.insertMessage(message, localThreadId)

            // A message advances the identity's lastMessageTime only when it is not a sending
            // type, and not while the session profile reports that a sync is needed. The raw
            // tStamp string is stored when present, otherwise the fallback time as digits.
            if (userProfile.rowId > 0 && !isMessageSendingType) {

                var mSyncNeeded = false
                val userprofile = MyIDsApplication.userSession
                if (userprofile != null && userprofile.userProfile?.isSyncNeeded() == true) {
                    mSyncNeeded = true
                }
                if (mSyncNeeded) {
                    Logger.info(TAG, "logMessage-SyncNeeded")
                } else {
                    if (TextUtils.isEmpty(tStamp)) {
                        userProfile.lastMessageTime = mMsgTime.toString()
                        userProfile.save(identityId)
                    } else {
                        userProfile.lastMessageTime = tStamp

                        userProfile.save(identityId)
                        Logger.debug(TAG, "logMessage lastMessageUpdatedTime: $tStamp")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "LogMessage exception last: " + e.message)
            return
        }


        // This block is reached only when the first block finished without returning. Its failures
        // are logged and do not remove the stored message.
        try {
            // Enqueue media download
            if (!TextUtils.isEmpty(mmsId)) {
                val myIDsApplication = MyIDsApplication
                val profile = myIDsApplication.userSession

                val networkType = profile?.userProfile

                val enableDownload: Boolean
                // Policy 1 downloads only on Wi-Fi. Policy 2 downloads on any network unless the
                // identity is set to Wi-Fi only. Any other value, including a missing session or
                // profile, turns download off.
                if (networkType?.getMediaDownloadPolicy() == 1) {
                    enableDownload = ConnectivityReceiver.isWifiConnected(myIDsApplication.context)
                } else if (networkType?.getMediaDownloadPolicy() == 2) {
                    if (userProfile.wifiOnly && !ConnectivityReceiver.isWifiConnected(myIDsApplication.context)) {
                        enableDownload = false
                    } else {
                        enableDownload = true
                    }
                } else {
                    Logger.info(TAG, "Never Download is set!")
                    enableDownload = false
                }

                if (enableDownload) {
                    // mmsId is non-empty here, so the message's server extras hold that mmsId, and
                    // that value is what the download task receives.
                    val contactNo = message.getServerExtras()
                    enqueueMmsDownload(localThreadId, contactNo!!, messageId, senderNumber, threadType, threadId)
                }
            }

            if (messageId > 0) {
                Logger.info(TAG, "----- Message Inserted in DB Success and messageId ----" + message.getMessageId())
                // Notify UI
                message.setId(messageId)

                // The database id is set first so MessageHelper2 gets the stored row; true is
                // passed as doNotCallListenerUpdate.
                refreshMessageInHelper(message, true)

                var isBlocked = false

                // A policy state of "BLOCKED" skips notifyThreadUpdate, but the message is still
                // added if its thread is open.
                if (PolicyProvider.isNotificationPolicyEnabled()) {
                    val appSettings = PolicyProvider.getPolicy()!!

                    val notificationBlocked = appSettings.getNotificationState(MyIDsApplication.context)

                    if (notificationBlocked == "BLOCKED") {
                        isBlocked = true
                        Logger.info(TAG, "Notification is blocked from policy")

                    }
                }
                val thread = MessageHelper2.getInstance()
                if (isBlocked) {
                    if (thread?.isCurrentThread(message.getThreadId()) == true) {
                        MessageHelper2.getInstance()?.addToOpenThread(message)
                    }

                } else {
                    // When the thread is open, the message is added to the view, and
                    // notifyThreadUpdate runs only if getActiveThreadId returns a positive id.
                    // Messages for other threads always go through notifyThreadUpdate.
                    if (thread?.isCurrentThread(message.getThreadId()) == true) {
                        MessageHelper2.getInstance()?.addToOpenThread(message)
                        val otherThreadID = MessageHelper2.getActiveThreadId()
                        if (otherThreadID > 0) {
                            notifyThreadUpdate(tStamp, msgReadTimeStamp, fromNumber, userProfile.rowId)

                        }

                    } else {
                        notifyThreadUpdate(tStamp, msgReadTimeStamp, fromNumber, userProfile.rowId)
                    }
                }

                // This has its own try block, so a failed unread-count update is logged without
                // skipping the WhatsApp step below.
                try {
                    val myIdsAPI = MessageCountMonitor.getInstance()
                    myIdsAPI?.updateUnreadCount(MyIDsApplication.context, userProfile.rowId)
                } catch (e: Exception) {
                    Logger.error(TAG, "Exception 2: " + e.message)
                }

            } else {
                Logger.info(TAG, "Message not updated UI")
            }

            // For WhatsApp threads, look up organisation names of the participants
            if (MessageTypeHelper.isWhatsAppThread(threadType)) {
                Logger.info(TAG, "This is whatsapp thread and now checking ORG Names in this chat")
                GetOrgUserNamesWorker.contactFixUpForOrgContacts("LogMessage insertWhatsAppGuestNumbers")
            }


        } catch (e: Exception) {
            Logger.error(TAG, "LogMessage exception last: " + e.message)
        }

    }

    /**
     * Turns off WhatsApp messaging in the identity's WhatsApp config row, if one exists, and
     * treats a save result above 0 as updated. The finally block closes the row whether the query
     * and save succeed, fail or throw.
     */
    private fun updateWhatsConfig(identityId: Long) {
        val whatsConfig = IdentityWhatsAppConfig()
        try {
            if (whatsConfig.query(whatsConfig.getIdentityWhereClause(identityId), null, null)) {
                whatsConfig.enableWhatsappMessaging = false
                if (whatsConfig.save(whatsConfig.rowId) > 0) {
                    Logger.info(TAG, "whatsConfig : updated")
                } else {
                    Logger.info(TAG, "whatsConfig : not updated")
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "" + e.message)

        } finally {
            whatsConfig.close()

        }
    }



    /**
     * Passes the stored message to MessageHelper2. Nothing happens when getInstance returns null.
     */
    private fun refreshMessageInHelper(message: MessageStore, doNotCallListenerUpdate: Boolean) {
        val thread = MessageHelper2.getInstance()
        thread?.onMessageAdded(message, doNotCallListenerUpdate)
    }

    /**
     * Entry point for a received message. It returns at once and does the identity lookup and the
     * insert on an AsyncTask. recipientNumber is passed on as msgSender, so a non-empty value
     * replaces the sender number from farNumberFromURI.
     */
    fun insertIncomingNewMessage(farNumberFromURI: AlphaNumericSender?,
                                 messageBody: String?,
                                 slsNumberOfCurrentUser: String?,
                                 recipientNumber: String?,
                                 messageId: String?,
                                 messageTimeStamp: String,
                                 messageReadTimeStamp: String?,
                                 systemGen: Boolean,
                                 participantsList: String?,
                                 messageThread: String?,
                                 mmsId: String?,
                                 mmsInfo: String?,
                                 message_caller_type: String?,
                                 systemMessageType: String?
    ) {


        Logger.info(TAG, "InsertIncomingNewMessage messageId $messageId")


        // The lock is held only while the task is created and started; doInBackground itself runs
        // outside the lock.
        synchronized(ACTION_LOG_MSG_OBJECT) {
            object : AsyncTask<Void, Void, Void>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    val senderContactNumberNet: String?
                    val slsNumberOfCurrentUserNet: String?

                    slsNumberOfCurrentUserNet = if (slsNumberOfCurrentUser == null) {
                        null
                    } else {
                        DataCallUtils.normalizeNumber(slsNumberOfCurrentUser)
                    }
                    senderContactNumberNet = farNumberFromURI?.getSenderNumber()

                    if (!TextUtils.isEmpty(slsNumberOfCurrentUser)) {
                        val currentUser = Identity()
                        // Finds the identity whose number equals the current user's number as
                        // given, or ends with its normalized form N, since "%" + N matches any
                        // stored number ending in N.
                        if (currentUser.query("number like ? OR number like ?", arrayOf(slsNumberOfCurrentUser!!, "%" + slsNumberOfCurrentUserNet), null)) {
                            // A sender number that contains the current user's number counts as
                            // sent by this user and is stored as type 2; any other sender is
                            // stored as incoming type 1. If no identity matches, nothing is
                            // stored.
                            if (!TextUtils.isEmpty(senderContactNumberNet) && senderContactNumberNet!!.contains(slsNumberOfCurrentUser)) {
                                // Message sent by the current user
                                insertMessageRecord(senderContactNumberNet, messageBody, currentUser.rowId,
                                        2, false, recipientNumber, messageId,
                                        messageTimeStamp, messageReadTimeStamp, systemGen, participantsList, messageThread, mmsId, slsNumberOfCurrentUser, mmsInfo,
                                        message_caller_type, systemMessageType, farNumberFromURI)
                            } else {
                                insertMessageRecord(senderContactNumberNet, messageBody, currentUser.rowId,
                                        1, false, recipientNumber, messageId,
                                        messageTimeStamp, messageReadTimeStamp, systemGen, participantsList, messageThread, mmsId, slsNumberOfCurrentUser, mmsInfo,
                                        message_caller_type, systemMessageType, farNumberFromURI)
                            }
                            currentUser.close()

                        }
                    } else {
                        // With no current-user number, ownership comes from the relationship
                        // lookup for the sender and the guest number that fetchGuestNumber reports
                        // through its callback.
                        val resultKeys = Identity.checkRelationshipInIdRange(senderContactNumberNet, tag = TAG)

                        val relation = RelationshipRecord()
                        relation.fetchGuestNumber(resultKeys.number, object : GuestCallback {
                            override fun onGuestNumberAvailable(guestEncryptedNumber: String?) {
                                Logger.debug(TAG, "onGuestNumberAvailable Calling: " + guestEncryptedNumber)
                                // When there is no guest number, the message goes to the identity
                                // with algorithm "0" if one exists, otherwise to
                                // resultKeys.matchId if it is not -1, otherwise it is dropped. The
                                // sender passed is the empty guest number, so only a non-empty
                                // recipientNumber supplies one.
                                if (TextUtils.isEmpty(guestEncryptedNumber)) {
                                    val defaultProfile = Identity()
                                    if (defaultProfile.query("algorithm=?", arrayOf("0"), null)) {
                                        insertMessageRecord(guestEncryptedNumber, messageBody, defaultProfile.rowId,
                                                1, false, recipientNumber, messageId,
                                                messageTimeStamp, messageReadTimeStamp, systemGen, participantsList, messageThread, mmsId, slsNumberOfCurrentUser, mmsInfo,
                                                message_caller_type, systemMessageType, farNumberFromURI)
                                        defaultProfile.close()
                                    } else if (resultKeys.matchId != -1L) {
                                        insertMessageRecord(guestEncryptedNumber, messageBody, resultKeys.matchId,
                                                1, false, recipientNumber, messageId,
                                                messageTimeStamp, messageReadTimeStamp, systemGen, participantsList, messageThread, mmsId, slsNumberOfCurrentUser, mmsInfo,
                                                message_caller_type, systemMessageType, farNumberFromURI)
                                    }
                                } else if (!TextUtils.isEmpty(guestEncryptedNumber)) {
                                    // When a guest number is found, the relation's stored number
                                    // and identity become the sender and the owner.
                                    insertMessageRecord(relation.relationNum, messageBody, relation.identity,
                                            1, false, recipientNumber, messageId,
                                            messageTimeStamp, messageReadTimeStamp, systemGen, participantsList, messageThread, mmsId, slsNumberOfCurrentUser, mmsInfo,
                                            message_caller_type, systemMessageType, farNumberFromURI)
                                }
                                // The relation is closed after every callback outcome, including
                                // when nothing was inserted.
                                relation.close()
                            }
                        })

                    }

                    return null
                }
            }.execute()
        }
    }


    /**
     * Applies server confirmation to a stored message. It does nothing unless the message has a
     * row id. In the background it sets the server message id, sync status 1, the timestamp
     * (current time if empty) and the read time if one is given, then saves by row id.
     */
    fun updateMessage(message: MessageStore?, messageId: String?, timestamp: String?,
                      messageReadTimestamp: String?) {
        if (message != null && message.getId() > 0) {

            object : BackgroundTask<Void, Void, Boolean>("UpdateMessageAsync") {

                override fun doInBackground(vararg params: Void?): Boolean {

                    message.setMessageId(messageId)
                    message.setSyncStatus(1)
                    val indexTimeStamp = if (TextUtils.isEmpty(timestamp))
                        System.currentTimeMillis()
                    else
                        TimestampParser.parse(timestamp!!)
                    message.setTimestamp(indexTimeStamp)
                    if (!TextUtils.isEmpty(messageReadTimestamp)) {
                        val readTime = TimestampParser.parse(messageReadTimestamp!!)
                        message.setReadTimestamp(readTime)
                    }
                    val result = message.update(message.getId())
                    // Success means at least one row changed.
                    return result > 0
                }

                override fun onPostExecute(aBoolean: Boolean?) {
                    super.onPostExecute(aBoolean)
                    // MessageHelper2 is told about the change only when the update succeeded.
                    if (aBoolean != null && aBoolean) {
                        val thread = MessageHelper2.getInstance()
                        if (thread != null) {
                            thread.onMessageUpdated(message)
                        }
                    }
                }

            }.execute()
        }
    }
}
