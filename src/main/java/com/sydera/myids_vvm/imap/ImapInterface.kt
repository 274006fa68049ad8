/*
 * Wraps one IMAP store for a voicemail client. It opens folders on that store to fetch message
 * bodies, audio and text, set flags, move messages between Inbox and Trash, upload greeting audio
 * and delete greetings. The store is built on first use from the account the message repository
 * holds for an sls number, and it is then cached for every later call. Results come back as return
 * values and as broadcast Intents using the error, failure, success and init actions of
 * ConnectivityHelper. Folder names are read from ConnectivityHelper.preferences, which initFolders
 * fills from the server's folder list, so it needs to run before the methods that use those names.
 * Most methods catch their own exceptions and report failure as false, null or an empty map.
 */
package com.sydera.myids_vvm.imap

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.sydera.myids_vvm.app.AppContextHolder
import com.android.email.mail.Body
import com.android.email.mail.Part
import com.android.email.mail.FetchProfile
import com.android.email.mail.Flag
import com.android.email.mail.Folder
import com.android.email.mail.Message
import com.android.email.mail.MessagingException
import com.android.email.mail.Multipart
import com.android.email.mail.Store
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.util.MessageServerHandler
import com.sydera.myids_vvm.util.VvmLogger
import logging2.Logger2
import com.sydera.moviusgood.R
import com.sydera.myids_vvm.tracking.Tracker
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * mContext supplies string resources and sends the broadcasts. Some methods resolve strings
 * through AppContextHolder.getContext() instead, and they need that holder to be set (they apply
 * !! to it).
 */
class ImapInterface(private val mContext: Context) {
    /**
     * Set by loadAccount on the first getStore call and reused afterwards. The sls argument of
     * later calls matters only while this field is still null, for example after a failed load.
     */
    private var store: Store? = null
    /**
     * Created in loadAccount the first time an account is loaded, and kept for the instance's
     * lifetime.
     */
    private var tracker: Tracker? = null
    /**
     * Built by loadAccount; its toUri() result is what ImapStore.newInstance connects with.
     */
    private var accountDetails: AccountDetails? = null

    // Header names
    private val importanceHeader = "Importance"
    private val sensitivityHeader = "Sensitivity"
    /**
     * fetchGreetingAudio reads this duration header first and falls back to appleDurationHeader
     * only when a part has no Content-Duration header at all.
     */
    private val contentDurationHeader = "Content-Duration"
    private val appleDurationHeader = "X-AppleVM-Duration"
    /**
     * getGreetingType compares the first value of this header with the literals normal-greeting
     * and voice-signature.
     */
    private val greetingTypeHeader = "X-CNS-Greeting-Type"

    /**
     * Sends ERROR_MESSAGE on ConnectivityHelper.errorAction. Unlike broadcastFailure, this method
     * has no try block of its own. An exception from sendBroadcast therefore leaves through the
     * caller, and most callers reach this method from inside their own catch block.
     */
    private fun broadcastError(errorMessage: String) {
        val intent = Intent()
        intent.putExtra("ERROR_MESSAGE", errorMessage)
        intent.action = ConnectivityHelper.errorAction
        mContext.sendBroadcast(intent)
    }

    /**
     * Uses the same ERROR_MESSAGE extra but the failure action. Any exception thrown while sending
     * is printed and swallowed.
     */
    private fun broadcastFailure(errorMessage: String) {
        try {
            val intent = Intent()
            intent.putExtra("ERROR_MESSAGE", errorMessage)
            intent.action = ConnectivityHelper.failureAction
            mContext.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null msgTypeVal marks nothing but still runs the folder call at the end. Each greeting
     * costs one extra full fetch through getGreetingType, and the log line repeats for every
     * greeting that does not match. The greeting whose Message-ID is keepMessageId is kept.
     */
    private fun deleteGreetingsOfType(msgTypeVal: String?, sls: String, keepMessageId: String? = null) {
        try {
            val greetingFolderName = ConnectivityHelper.preferences.greetingFolderName
            // This fetch loads only envelopes and flags. The greeting type of each message comes
            // from getGreetingType, which fetches that message's body again by UID.
            val messages: Array<Message>? = fetchMessagesPeek(greetingFolderName, sls)
            if (messages != null) {
                var message: Message
                for (index in messages.indices) {
                    message = messages[index]
                    val gType = getGreetingType(message, sls)
                    if (msgTypeVal != null) {
                        // Example: after uploading a normal greeting whose Message-ID is X, every
                        // other normal greeting is flagged DELETED, while X and every voice
                        // signature are skipped.
                        if (msgTypeVal == gType && message.getMessageId() != keepMessageId) {
                            message.setFlag(Flag.DELETED, true)
                        } else {
                            logger.logDebug("Could not find greeting of type - " + msgTypeVal)
                        }
                    }
                }

            }
            // Expunge removes every message in the greeting folder that carries the DELETED flag,
            // including flags set before this call. getStore(sls)!! throws when no store could be
            // built, and the catch below swallows that.
            val greetingFolder = getStore(sls)!!.getFolder(greetingFolderName)
            greetingFolder.expunge()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the whole file into memory in 8192-byte chunks. A null file returns null without any
     * broadcast. A read error broadcasts imap_command_failed_new and also returns null.
     */
    private fun readFileBytes(file: File?): ByteArray? {
        var bytes: ByteArray? = null
        if (file != null) {
            try {
                val fis = FileInputStream(file)
                val bos = ByteArrayOutputStream()
                val buf = ByteArray(8192)
                while (true) {
                    var read: Int
                    read = fis.read(buf)
                    if (read == -1) {
                        break
                    }
                    bos.write(buf, 0, read)
                }
                bytes = bos.toByteArray()
                bos.close()
                fis.close()
            } catch (e: Exception) {
                e.printStackTrace()
                broadcastError(mContext.resources.getString(R.string.imap_command_failed_new))
            }
        }
        return bytes
    }

    /**
     * The bytes are read once, when the body is created. getInputStream serves the raw bytes, and
     * writeTo emits them Base64-encoded with CRLF line breaks. That output matches the base64
     * Content-Transfer-Encoding that uploadGreeting sets on the part.
     */
    private fun bodyFromFile(file: File): Body {
        val bytes = readFileBytes(file)
        // Body backed by the file content, written out base64-encoded
        return object : Body {
            override fun getInputStream(): InputStream {
                return ByteArrayInputStream(bytes)
            }

            @Throws(IOException::class)
            override fun writeTo(out: OutputStream) {
                out.write(Base64.encode(bytes, Base64.CRLF))
            }
        }
    }

    /**
     * Only an mMsgType equal to the normal_greeting_type string gets that header value. Any other
     * value, including unexpected ones, gets voice_signature_type. A failure here broadcasts
     * voice_sign_header_failed but does not stop uploadGreeting.
     */
    private fun addVoiceSignHeaders(message: Message?, mMsgType: String): Unit {
        try {
            var headerName: String? = null
            var headerValue: String? = null
            if (mContext.getString(R.string.normal_greeting_type) == mMsgType) {
                headerName = AppContextHolder.getContext()!!.getString(R.string.greeting_type_header)
                headerValue = AppContextHolder.getContext()!!.getString(R.string.normal_greeting_type)
            } else {
                logger.logDebug("Creating voice sign header")
                headerName = AppContextHolder.getContext()!!.getString(R.string.greeting_type_header)
                headerValue = AppContextHolder.getContext()!!.getString(R.string.voice_signature_type)
            }
            message!!.addHeader(headerName, headerValue)
            message.addHeader("MIME-Version", "1.0")
            message.addHeader("Content-Transfer-Encoding", "base64")
        } catch (e: Exception) {
            e.printStackTrace()
            broadcastError(mContext.resources.getString(R.string.voice_sign_header_failed))
        }
    }

    /**
     * Saves the audio of a message body part to a file and reads its duration header.

     * @param part       The message body part.
     * *
     * @param filePath   Path to the file for saving the audio.
     */
    private fun fetchGreetingAudio(part: Part, filePath: String, mUID: String?, mailFolder: String, sls: String): HashMap<String?, String?> {
        // The returned map can hold two keys: voiceMailDuration, and voiceMailPath (set only when
        // audio was written). An exception partway leaves whatever was already put, and
        // fetchAttachment copies both keys only when the map is non-empty.
        val audioData = HashMap<String?, String?>(2)

        try {
            var headers = part.getHeader(contentDurationHeader)
            if (headers == null) {
                headers = part.getHeader(appleDurationHeader)
            }
            if (headers != null) {
                // When the part carries several duration headers, each value overwrites the last,
                // so the final one is kept.
                for (str in headers) {
                    logger.logDebug("The duration is : " + str)
                    audioData.put("voiceMailDuration", str)
                }
            } else {
                logger.logDebug("The header of body is null")
                // The key is stored with a null value, so the map still has one entry and
                // fetchAttachment's size check passes.
                audioData.put("voiceMailDuration", null)
            }

            // Writing the input stream to the file
            val inputStream = part.getBody().getInputStream()
            try {
            // A stream reporting zero available bytes writes no file and leaves voiceMailPath
            // unset.
            if (inputStream.available() > 0) {
                // The buffer is sized from the first available() count. The loop keeps reading
                // until -1, so a body longer than that count is still copied, in buffer-sized
                // chunks.
                val buffer = ByteArray(inputStream.available())
                val file = File(filePath)
                val outputStream = FileOutputStream(file)
                try {
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                } finally {
                    outputStream.close()
                }
                logger.logDebug("The file saved is : " + filePath)
                logger.logDebug("The filepath is : " + filePath)
                audioData.put("voiceMailPath", filePath)
                // This branch only adds a verbose log line. The file has already been written
                // either way.
                if (AppContextHolder.getMessageRepository().isFetchAudioEnabled(sls)) {
                    Logger2.verbose(TAG, "fetchAudio -slsNumber " + sls)
                }
            }
            } finally {
                inputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logDebug("Exception in fetching greeting audio : " + e.message)
        }
        return audioData
    }

    /**
     * Loads the account lazily. It returns null when loadAccount built no store, and the many
     * callers that apply !! then throw into their own catch blocks.
     */
    private fun getStore(sls: String): Store? {
        if (store == null) {
            loadAccount(sls)
        }
        return store
    }

    private fun loadAccount(sls: String) {
        try {
            if (tracker == null) {
                tracker = Tracker()
            }
            val msrepository = AppContextHolder.getMessageRepository()
            val details = msrepository.findAccount(sls)
            // These defaults remain when no account is found. Because empty strings are non-null,
            // the check below still passes, and a store is built with empty credentials and host.
            var username: String? = ""
            var password: String? = ""
            var imapServerIP = ""

            var port = 143
            if (details != null) {
                password  = details.password;
                username  = details.username;
                // A stored port of 0 falls back to 143. Example: port 993 gives 993, and port 0
                // gives 143.
                port = (if (details.port != 0L) details.port else 143L).toInt();
                // The host comes from the repository's server IP, not from the account details.
                imapServerIP = msrepository.getServerIp().toString()
            }

            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, username)
                Logger2.debug(TAG, imapServerIP)
                Logger2.debug(TAG, "Received Port ::" + port)
            }
            // If the account has a null username or password, no store is created and store stays
            // null. Every getStore call then retries the load.
            if (username != null && password != null) {
                accountDetails = AccountDetails(username, password, imapServerIP, port, true)
                val uri = accountDetails!!.toUri()
                store = com.android.email.mail.store.ImapStore.newInstance(uri, mContext, null)
            }
        } catch (e: Exception) {
            // Any exception during the load, including one from the store factory, is reported as
            // empty_account_details.
            Logger2.info(TAG, e.message)
            broadcastFailure(mContext.resources.getString(R.string.empty_account_details))
        }
    }

    /**
     * Returns null on any exception, including a missing store. Callers apply !! to the result, so
     * they throw inside their own try blocks.
     */
    private fun getFolder(mailFolder: String, sls: String): Folder? {
        try {
            return getStore(sls)!!.getFolder(mailFolder);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Opens the folder READ_WRITE, sets the temp directory and fetches the full BODY item for the
     * one UID. On failure it broadcasts fetch_failed and returns null.
     */
    private fun fetchMessageBody(UID: String, folderName: String, sls: String): Message? {
        var message: Message? = null
        try {
            Logger2.info(TAG, "Calling SELECT  " + folderName + " command ")
            val store = getStore(sls)!!
            val folder: Folder? = store.getFolder(folderName)
            Logger2.info(TAG, "Calling OPEN  " + folderName + "command ")
            folder!!.open(Folder.OpenMode.READ_WRITE, null)

            // The temp directory is set before any fetch, matching the other fetch paths in this
            // class.
            com.android.email.Email.setTempDirectory(mContext)
            val tmpMessage = folder.getMessage(UID)
            val fp = FetchProfile()
            fp.add(FetchProfile.Item.BODY)
            folder.fetch(arrayOf(tmpMessage), fp, null)
            message = tmpMessage
        } catch (e: Exception) {
            broadcastError(mContext.resources.getString(R.string.fetch_failed))
            e.printStackTrace()
            Logger2.info(TAG, "Exception in downloading body  :" + e.message)
        }
        return message
    }

    /**
     * Moves a message to another mail folder when it is in the expected folder, then sets its Deleted flag.

     * @param folderName   mail folder of the message.
     * *
     * @param uID          UID of the message.
     * *
     * @param messageID    Message ID of the message.
     * *
     * @param doSet        Whether the Deleted flag is set or unset.
     * *
     * @param mailFolder   The folder the message must be in to be moved.
     * *
     * @param mMoveFolder  The folder the message must be moved to.
     * *
     * @param doSync       Sync state stored for the moved message.
     */
    @Throws(MessagingException::class)
    private fun relocateMessage(folderName: String,
                                uID: String,
                                messageID: String,
                                doSet: Boolean,
                                sls: String,
                                mailFolder: String,
                                mMoveFolder: String,
                                doSync: Int) {
        val folder = getFolder(folderName, sls)
        // Exceptions from here to the end propagate to relocateWithRetry, which makes a second
        // attempt.
        folder!!.open(Folder.OpenMode.READ_WRITE, null)

        val tmpMessage = folder.getMessage(uID)
        if (tmpMessage != null) {
            // The message is copied only when its source folder equals mailFolder. Otherwise only
            // the DELETED flag below changes, and the message stays where it is.
            if (mailFolder == folderName) {

                val toFolder = getFolder(mMoveFolder, sls)

                // A move here is a copy followed by the DELETED flag on the source message.
                // Nothing is expunged, so the source copy stays on the server until a later
                // expunge.
                folder.copyMessages(arrayOf<Message>(tmpMessage), toFolder, null)

                // The record is updated with values read from the target folder after the move.
                // Every message there whose getMessageId() equals messageID is applied to the box's row.
                val messages = MessageFetcher().serverSearch().fetchMessages(mMoveFolder, sls)
                if (messages != null && messages.size > 0) {
                    for (i in messages.indices) {
                        if (messages[i].getMessageId() == messageID) {
                            val mServer = AppContextHolder.getContext()?.let { MessageServerHandler(it) }
                            logger.logDebug(
                                    "old uid :- " + uID + " new UID:- "
                                            + messages[i].getUid() + " for messageID :- " + messages[i].getMessageId())
                            // sls.toLong() throws for a non-numeric sls, and that exception
                            // reaches relocateWithRetry. The local record is updated only when
                            // AppContextHolder has a context.
                            mServer?.updateMessageById(messages[i].getMessageId(), false, doSync,
                                    messages[i].getUid(), sls.toLong());
                        }
                    }

                }
            }
            // The flag is set to doSet even when no copy happened. When the UID is missing,
            // nothing changes and the method returns normally.
            tmpMessage.setFlag(Flag.DELETED, doSet)
        } else {
            logger.logDebug("The message for this UID doesnot exist for UID : " + uID)
        }
    }

    /**
     * Makes at most two attempts. It returns true when either attempt completes without throwing,
     * and false after the second exception. A UID that does not exist counts as success, because
     * relocateMessage only logs that case.
     */
    private fun relocateWithRetry(folderName: String,
                                  uID: String,
                                  messageID: String,
                                  doSet: Boolean,
                                  sls: String,
                                  mailFolder: String,
                                  mMoveFolder: String,
                                  doSync: Int): Boolean {
        try {
            relocateMessage(folderName, uID, messageID, doSet, sls, mailFolder, mMoveFolder, doSync)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logDebug("deletion failed.Retrying to delete Inbox message in imap server.")
            try {
                relocateMessage(folderName, uID, messageID, doSet, sls, mailFolder, mMoveFolder, doSync)
            } catch (e1: Exception) {
                logger.logDebug("deletion failed again.")
                e1.printStackTrace()
                return false
            }
        }
        return true
    }

    /**
     * Moves an Inbox message to Trash on the IMAP server and sets its Deleted flag.
     *
     * @param folderName    The folder name of the message.
     * @param uID           The UID of the message.
     * @param messageID     The message's ID.
     * @param doSet         The flag is to be set or unset.
     * *
     * @return Function result.
     */
    private fun deleteInboxMessage(folderName: String,
                                   uID: String,
                                   messageID: String,
                                   doSet: Boolean,
                                   sls: String): Boolean {
        // Inbox and Trash names come from preferences, so an Inbox message is copied to Trash. A
        // folderName that is not the Inbox name gets only its flag changed. The value 2 is the
        // doSync value stored on the moved record.
        return relocateWithRetry(folderName, uID, messageID, doSet, sls,
                ConnectivityHelper.preferences.inboxFolderName,
                ConnectivityHelper.preferences.trashFolderName,
                2)
    }

    /**
     * Sets or clears the Unheard and Seen flags of a message.

     * @param folderName      mail folder of the message.
     * *
     * @param uID         UID of the message.
     * *
     * @param setUnheard  The unheard flag
     * *
     * @return
     */
    private fun setUnheardFlag(folderName: String, uID: String, setUnheard: Boolean, sls: String): Boolean {
        // ret is false only when an exception occurs. A UID that does not exist still returns
        // true.
        var ret = true

        var message: Message? = null
        try {
            val folder = getFolder(folderName, sls)
            folder!!.open(Folder.OpenMode.READ_WRITE, null)

            val tmpMessage = folder.getMessage(uID)
            if (tmpMessage != null) {
                // Both flags take the same value: marking a voicemail heard sets $Unheard and Seen.
                tmpMessage.setFlag(Flag.UNHEARD, setUnheard)
                tmpMessage.setFlag(Flag.SEEN, setUnheard)
            } else {
                logger.logDebug("The message for this UID doesnot exist for UID : " + uID)
                // This branch is reached only when tmpMessage is null, so message stays null.
                message = tmpMessage
            }
        } catch (e: Exception) {
            ret = false
            e.printStackTrace()
            return ret
        }
        logger.logDebug("modidfyUnheardFlag: " + message)
        return ret

    }

    /**
     * Permanently deletes from Trash a message identified by its UID.
     *
     * @param folderName The folder name of the message to be deleted.
     * @param uID    The UID of the message to be deleted.
     * @return Function result.
     */
    private fun deleteTrashMessage(folderName: String, uID: String?, sls: String): Boolean {

        // This method has no catch block, so server errors propagate to permanentDelete, which
        // retries once.
        val trashFolder = getStore(sls)!!.getFolder(folderName)
        Logger2.info(TAG, "Calling OPEN  " + folderName + "command ")
        trashFolder!!.open(Folder.OpenMode.READ_WRITE, null)
        val message = trashFolder.getMessage(uID)
        // The message is flagged DELETED and then passed to Folder.delete. A missing UID returns
        // false without throwing, so permanentDelete does not retry in that case.
        if (message != null) {
            message.setFlag(Flag.DELETED, true)
            val messages = ArrayList<Message>()
            messages.add(message)
            trashFolder.delete(messages, null)
            return true
        }
        logger.logDebug("The message for this UID doesnot exist")
        return false
    }

    /**
     * The message is fetched again by its UID from the greeting folder, whatever folder it came
     * from. A missing or unknown header gives null. Only MessagingException is caught. A null fetch makes msg!!
     * throw, and that reaches the caller.
     */
    fun getGreetingType(message: Message?, slsNumber: String): String? {
        val uid = message!!.getUid()
        val greetingFolder = ConnectivityHelper.preferences.greetingFolderName
        var gType: String? = null
        try {
            val msg = fetchMessageBodySane(uid, greetingFolder, slsNumber)
            // The header must exist and have at least one value. Only the first value is examined.
            if (msg!!.getHeader(greetingTypeHeader) != null && msg.getHeader(greetingTypeHeader).size > 0) {
                val messType = msg.getHeader(greetingTypeHeader)[0]
                Logger2.info(TAG, "Message type :" + messType)
                // The header is matched against protocol literals, but the method returns resource
                // strings. Callers therefore compare against R.string.normal_greeting_type or
                // R.string.voice_signature_type. Example: a header value of voice-signature
                // returns the voice_signature_type string.
                if ("normal-greeting" == msg.getHeader(greetingTypeHeader)[0].toString()) {
                    logger.logDebug("in if case")
                    val normalGreeting = R.string.normal_greeting_type
                    gType = AppContextHolder.getContext()!!.getString(normalGreeting)
                } else if ("voice-signature" == msg.getHeader(greetingTypeHeader)[0].toString()) {
                    logger.logDebug("in else if case")
                    gType = AppContextHolder.getContext()!!.getString(R.string.voice_signature_type)
                } else {
                    logger.logDebug("in else case")
                }
            }
        } catch (e: MessagingException) {
            e.printStackTrace()
        }
        return gType
    }

    /**
     * Only MessagingException is caught. Other exceptions, including a null folder at !!, reach the caller. The
     * array fetched first is used only for the logged count.
     */
    fun fetchMessageBodySane(mUID: String?, mFolderName: String?, slsNumber: String): Message? {
        var messageObj: Message? = null
        try {
            Logger2.info(TAG, "Calling SELECT  " + mFolderName + " command ")
            val store = getStore(slsNumber)!!
            val folder: Folder? = store.getFolder(mFolderName)
            Logger2.info(TAG, "Calling OPEN  " + mFolderName + "command ")
            folder!!.open(Folder.OpenMode.READ_WRITE, null)
            // Lists every message in the folder; this array feeds only the count in the log line
            // below.
            val messages = folder.getMessages(null)
            logger.logDebug("The number of messages is : " + messages.size)
            com.android.email.Email.setTempDirectory(mContext)
            val message = folder.getMessage(mUID)
            val fp = FetchProfile()
            // Requests BODY_SANE, where fetchMessageBody requests BODY. The rest of the two
            // methods' sequences match.
            fp.add(FetchProfile.Item.BODY_SANE)
            folder.fetch(arrayOf(message), fp, null)
            messageObj = message
        } catch (e: MessagingException) {
            // Only a MessagingException broadcasts fetch_failed and returns null. Other exceptions
            // skip the broadcast and propagate.
            broadcastError(mContext.resources.getString(R.string.fetch_failed))
            e.printStackTrace()
        }
        return messageObj
    }

    /**
     * Returns the text body of the message.

     * @param mbodyPart The body part of message.
     * *
     * @return Text content of the message.
     */
    fun readTextBody(mbodyPart: Part): String? {
        var emailText: String? = null
        try {
            val inputStream = mbodyPart.getBody().getInputStream()
            try {
            logger.logDebug("The input Stream availability is : " + inputStream.available())
            // A stream that reports zero available bytes returns null, not an empty string.
            if (inputStream.available() != 0) {
                val writer = StringWriter()
                // Commons IO copies the stream into the writer. A null encoding name makes it
                // decode with the platform default charset.
                org.apache.commons.io.IOUtils.copy(inputStream, writer, null as String?)
                emailText = writer.toString()
                writer.close()
                logger.logDebug("The text in the mail is : " + emailText)
            }
            } finally {
                inputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emailText
    }

    fun fetchMessagesPeek(mFolderName: String?, slsNumber: String?): Array<Message>? {
        logger.logDebug("fetchMessagesPEEK:" + mFolderName)
        var msgs: Array<Message>? = null
        // A null or empty slsNumber returns null without contacting the server.
        if ((slsNumber != null) && ( slsNumber.length > 0)) {
            try {
                val store = getStore(slsNumber);
                val folder: Folder? = if (store != null) store.getFolder(mFolderName) else null;

                Logger2.info(TAG, "Calling OPEN  " + mFolderName + "command ")
                // If no store or folder is available, nothing is fetched and the method returns
                // null with no broadcast.
                if (folder != null) {
                    folder.open(Folder.OpenMode.READ_WRITE, null);
                    com.android.email.Email.setTempDirectory(mContext);
                    val fetched: Array<Message> = folder.getMessages(null);
                    logger.logDebug("fetchMessagesPEEK: The number of messages is : " + fetched.size);
                    val fp = FetchProfile();
                    // Only envelope and flag data are requested here, so callers that need headers
                    // or audio fetch the body separately.
                    fp.add(FetchProfile.Item.ENVELOPE);
                    fp.add(FetchProfile.Item.FLAGS);
                    folder.fetch(fetched, fp, null);
                    msgs = fetched
                }
            } catch (e: Exception) {
                // Any failure broadcasts operation_failed and returns null, even if messages were
                // already listed.
                broadcastError(mContext.resources.getString(R.string.operation_failed));
                e.printStackTrace();
            }

        }
        return msgs;
    }

    private fun deleteGreetingsOfTypeFromServer(sls: String, stringResId: Int): Boolean {
        try {
            // Need to seek the greeting mail and flag it as deleted.
            val greetingFolderName = ConnectivityHelper.preferences.greetingFolderName
            val greetingFolder = getStore(sls)!!.getFolder(greetingFolderName)
            Logger2.info(TAG, "Calling OPEN  " + greetingFolderName + "command ")
            greetingFolder!!.open(Folder.OpenMode.READ_WRITE, null)

            val messages = greetingFolder.getMessages(null)
            logger.logDebug("The number of mails in greeting folder is : " + messages.size)
            val deleteMessgesArray = ArrayList<Message>()

            for (i in messages.indices) {
                // Each message costs one more fetch through getGreetingType. A message whose type
                // is null, because its header is missing or unknown, is never flagged.
                val type = getGreetingType(messages[i], sls)
                if (type != null) {
                    // stringResId is resolved to a string and compared with the string
                    // getGreetingType returned. Example: R.string.voice_signature_type matches
                    // only messages whose header is voice-signature.
                    if (type == AppContextHolder.getContext()!!.getString(stringResId)) {
                        messages[i].setFlag(Flag.DELETED, true)
                        deleteMessgesArray.add(messages[i])
                    }
                }
            }
            greetingFolder.expunge() // Expunges flagged messages in IMAP
            // Returns true even when no greeting matched. It returns false only when an exception
            // occurs.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Flags the indicated message.

     * @param mFolderName mail folder of the message.
     * *
     * @param uID     UID of the message to flag.
     * *
     * @param mFlag   Flag of the message.
     * *
     * @param status  Whether to set or unset this flag.
     * *
     */
    fun updateFlag(mFolderName: String, uID: String, messageId: String,
                   mFlag: Flag, status: Boolean, slsNumber: String): Boolean {
        var flagUpdated = false
        try {
            // Only DELETED and UNHEARD reach the server. Any other flag, for example Flag.SEEN,
            // short-circuits both expressions and returns false without a server call. For
            // DELETED, the success of deleteInboxMessage decides the result.
            val deleted = mFlag === Flag.DELETED && deleteInboxMessage(mFolderName, uID, messageId, status, slsNumber)
            flagUpdated = (mFlag === Flag.UNHEARD && setUnheardFlag(mFolderName, uID, status, slsNumber)) || deleted
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (flagUpdated) {
                logger.logDebug("Modify flag Succeded")
            } else {
                logger.logDebug("Modify Flag failed")
            }
        }
        return flagUpdated
    }


    /**
     * Deletes a message in the server Trash folder, whose UID is provided.

     * @param mFolderName mail folder of the message that is to be deleted.
     * *
     * @param Uid     UID of the message that has to be deleted.
     * *
     */
    fun permanentDelete(mFolderName: String, Uid: String?, slsNumber: String): Boolean {
        // A second attempt is made only after an exception. A missing UID returns false at once,
        // and two exceptions also leave status false.
        var status = false
        try {
            try {
                status = deleteTrashMessage(mFolderName, Uid, slsNumber)
            } catch (e: Exception) {
                e.printStackTrace()
                logger.logDebug("deletion failed.Retrying to delete Trash message in imap server.")
                try {
                    status = deleteTrashMessage(mFolderName, Uid, slsNumber)
                } catch (e1: Exception) {
                    logger.logDebug("deletion failed again.")
                    e1.printStackTrace()
                }
            }
        } finally {
            if (status) {
                logger.logDebug("Permanent Delete Succeded")
            } else {
                logger.logDebug("Permanent Delete failed")
            }
        }
        return status
    }

    /**
     * Moves a Trash message back to Inbox and sets its Deleted flag to status.
     */
    fun updateDeletedStatus(mFolderName: String, mUID: String, messageId: String,
                            status: Boolean, slsNumber: String): Boolean {
        // Here Trash is the expected source and Inbox the target, so a message is copied back only
        // when mFolderName equals the Trash name. The DELETED flag on the source is then set to
        // status, and 0 is the doSync value stored for the restored record.
        return relocateWithRetry(mFolderName, mUID, messageId, status, slsNumber,
                ConnectivityHelper.preferences.trashFolderName,
                ConnectivityHelper.preferences.inboxFolderName,
                0)
    }

    fun initFolders(slsNumber: String) {
        try {
            val mAccount = getStore(slsNumber);
            // With no store, nothing runs and no broadcast is sent. A null folder list below also
            // returns silently, before the init broadcast.
            if (mAccount != null) {
                val folderList = mAccount.listFolders();
                Logger2.info(TAG, "ImapInterface: Allocate Init");
                var folderName: String? = null;

                if (folderList == null) return;
                for (folder in folderList) {
                    folderName = folder.getName()
                    if (folderName != null) {

                        // The match ignores case, and the server's own spelling is saved. Later
                        // folder lookups then use the exact name the server returned. A folder
                        // that matches none of the three names leaves its preference unchanged.
                        if (folderName.equals(mContext.resources.getString(R.string.inbox_mailbox_name), ignoreCase = true)) {
                            ConnectivityHelper.preferences.inboxFolderName = folderName;
                            logger.logDebug("The inbox mailbox name is : " + folderName);
                        }

                        if (folderName.equals(mContext.resources.getString(R.string.greetings_mailbox_name), ignoreCase = true)) {
                            ConnectivityHelper.preferences.greetingFolderName = folderName;
                            logger.logDebug("The greetings mailbox name is : " + folderName);
                        }

                        if (folderName.equals(mContext.resources.getString(R.string.trash_mailbox_name), ignoreCase = true)) {
                            ConnectivityHelper.preferences.trashFolderName = folderName;
                            logger.logDebug("The trash name is : " + folderName);
                        }

                    }
                }


                Logger2.info(TAG, "ImapInterface: Allocate Init: before fetchDefaultGreeting");
                val intent = Intent();
                intent.action = ConnectivityHelper.initAction;
                intent.putExtra("slsNumber", slsNumber);
                // The extra is the resource ID as an Int, not the resolved string, so receivers
                // must read it as an integer.
                intent.putExtra("SUCCESS_MESSAGE", R.string.default_greeting_success);
                AppContextHolder.getContext()!!.sendBroadcast(intent)
            }
        } catch (e: MessagingException) {
            e.printStackTrace();
            broadcastFailure(mContext.resources.getString(R.string.imap_command_failed_new));
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the audio file as a greeting to the mail folder.

     * @param mFolderName mail folder in which the greeting is to be uploaded.
     * *
     * @param inputFile   Audio file that is to be uploaded.
     * *
     * @param mMsgType    Whether the message is a greeting or a signature.
     * *
     * @return whether the upload succeeded.
     */
    fun uploadGreeting(mFolderName: String, inputFile: File, mMsgType: String, slsNumber: String): Boolean {
        try {
            Logger2.info(TAG, "Calling SELECT  " + mFolderName + "command ")
            val folder = getStore(slsNumber)!!.getFolder(mFolderName)
            Logger2.info(TAG, "Calling OPEN  " + mFolderName + "command ")
            folder!!.open(Folder.OpenMode.READ_WRITE, null)

            // The message starts empty. Headers, a multipart body and flags are added before it is
            // appended.
            val message = folder.createMessage("")
            addVoiceSignHeaders(message, mMsgType)

            logger.logDebug("The file name which is getting appended is : " + inputFile.name)
            val mAudioPath = inputFile.name.toString()
            val bp = bodyFromFile(inputFile)
            // The part's content type names the file. The bytes are sent as audio/amr whatever the
            // file actually contains.
            val	part = com.android.email.mail.internet.MimeBodyPart(bp, "audio/amr; name=" + mAudioPath)

            part.addHeader("Content-Transfer-Encoding", "base64")
            val multipart = com.android.email.mail.internet.MimeMultipart()
            multipart.addBodyPart(part)
            // The same boundary goes into the message's Content-Type header, so the server can
            // split the multipart body it receives.
            val boundary = multipart.getBoundary()

            message!!.addHeader("Content-Type", "multipart/mixed;boundary=" + boundary);
            message.setBody(multipart)

            // The appended greeting carries CNS_Greeting_On, which is the flag isGreetingOn tests
            // for.
            val flags = arrayOf<Flag>(Flag.CNS_Greeting_On)
            folder.appendMessages(arrayOf(message), flags)

            // The old greetings are removed only once the append succeeded, so a failed upload
            // leaves the user's greeting in place; the new message is kept by its Message-ID.
            deleteGreetingsOfType(mMsgType, slsNumber, message.getMessageId())
            // If upload type is VS then, remove the NG on server
            if (mMsgType == AppContextHolder.getContext()!!.getString(R.string.voice_signature_type)) {
                logger.logDebug("need to remove the active NG on server first before uploading VS")
                deleteGreetingsOfType(AppContextHolder.getContext()!!.getString(R.string.normal_greeting_type), slsNumber)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            broadcastError(mContext.resources.getString(R.string.upload_failed))
            return false
        }

        // A failure to broadcast success is reported as upload_failed, but the method still
        // returns true, because the upload itself completed.
        try {
            val intent = Intent()
            intent.action = ConnectivityHelper.successAction
            intent.putExtra("SUCCESS_MESSAGE", "success")
            mContext.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            broadcastError(mContext.resources.getString(R.string.upload_failed))
        }

        return true
    }

    /**
     * Disconnects from the mail account.
     */
    fun disconnect(slsNumber: String): Boolean {
        try {
            // The store is closed, but the cached field keeps the closed instance, and later
            // getStore calls return it.
            val mAccount  = getStore(slsNumber)!!
            mAccount.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Sets the "Deleted" flag to all the messages.

     * @param mFolderName
     * *
     */
     fun deleteAllMessages(mFolderName: String, slsNumber: String) {
        // Every message in the folder is flagged and expunged. Errors are only printed, and the
        // caller gets no result.
        try {
            val folder = getStore(slsNumber)!!.getFolder(mFolderName)
            Logger2.info(TAG, "Calling OPEN  " + mFolderName + "command ")
            folder.open(Folder.OpenMode.READ_WRITE, null)
            val messages = folder.getMessages(null)
            for (message in messages) {
                message.setFlag(Flag.DELETED, true)
            }
            folder.expunge()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Both wrappers delegate to deleteGreetingsOfTypeFromServer and differ only in the
     * greeting-type resource they pass.
     */
    fun deleteNormalGreetings(slsNumber: String): Boolean {
        return deleteGreetingsOfTypeFromServer(slsNumber, R.string.normal_greeting_type)
    }

    fun deleteVoiceSignatures(slsNumber: String): Boolean {
        return deleteGreetingsOfTypeFromServer(slsNumber, R.string.voice_signature_type)
    }


    /**
     * Fetches the attachment when the given uid is given along with the mail folder name.

     * @param mUID the uid of the message that needs to be downloaded.
     * *
     * @param mFolderName the mail folder of message.
     * *
     * @param fileName the path of the file where the attachment is to be stored.
     * *
     */
    fun fetchAttachment(mUID: String?, mFolderName: String?, fileName: String?, slsNumber: String?): HashMap<String?, String?> {
        logger.logDebug("In function IMAPINTERFACE fetchAttachment");

        // The map can hold VOICEMAILURGENCY, VOICEMAIL_SENSITIVITY, voiceMailPath,
        // voiceMailDuration and textcontent. A failed or missing fetch returns it empty or partly
        // filled.
        val vvmData = HashMap<String?, String?>(4);
        var message: Message?;
        var urgency: String?;
        var sensitivity: String?;
        try {
            Logger2.info(TAG, "Calling SELECT  " + mFolderName + " command ")
            if (slsNumber != null) {
                // The folder is opened here and opened again inside fetchMessageBody.
                getStore(slsNumber)!!.getFolder(mFolderName).open(Folder.OpenMode.READ_WRITE, null)
            }
            Logger2.info(TAG, "Calling OPEN  " + mFolderName + "command ")
            // A null UID, folder or sls number gives a null message, and the method returns an
            // empty map without a broadcast.
            message = if (mUID != null && mFolderName != null && slsNumber != null) fetchMessageBody(mUID, mFolderName, slsNumber) else null
            if (message != null) {
                urgency = null
                val header = message.getHeader(importanceHeader)
                if (null != header) {
                    // Each header value overwrites the last, so the map keeps the final Importance
                    // value. Sensitivity works the same way below.
                    for (urgency_ in header) {
                        logger.logDebug("The Importance is  : " + urgency_)
                        urgency = urgency_
                        vvmData.put("VOICEMAILURGENCY", urgency)
                    }
                } else {
                    logger.logDebug("The header of body is null")
                }
                sensitivity = null
                val headers_sensitivity = message.getHeader(sensitivityHeader)
                if (null != headers_sensitivity) {
                    for (sensitivity_ in headers_sensitivity) {
                        logger.logDebug("The Sensitivity is  : " + sensitivity_)
                        sensitivity = sensitivity_
                        vvmData.put("VOICEMAIL_SENSITIVITY", sensitivity)
                    }
                } else {
                    logger.logDebug("The Sensitivity header of body is null")
                }
                // A body that is not a Multipart throws ClassCastException. It is caught below and
                // broadcast as fetch_failed.
                val multipart = message.getBody() as Multipart
                Logger2.info(TAG, "Num body parts: " + multipart.getCount())

                val countSize = multipart.getCount()
                // A multipart with zero parts gives an empty range, so no audio or text is read.
                for (i in 0..countSize - 1) {

                    logger.logDebug("The multipart content type is : " + multipart.getContentType())
                    val part = multipart.getBodyPart(i)
                    val mType = part.getContentType().lowercase(Locale.getDefault())
                    logger.logDebug("bodyPart mime type: " + mType)
                    if (mType.startsWith("audio/")) {
                        logger.logDebug("Contains proper audio file")
                        // When fileName, mFolderName or slsNumber is null, hash is null and hash!!
                        // throws. The catch below then broadcasts fetch_failed and returns the map
                        // as filled so far.
                        val hash = if (fileName != null && mFolderName != null && slsNumber != null) fetchGreetingAudio(part, fileName, mUID, mFolderName, slsNumber) else null
                        if (hash!!.size > 0) {
                            vvmData.put("voiceMailPath", hash.get("voiceMailPath"))
                            vvmData.put("voiceMailDuration", hash.get("voiceMailDuration"))
                        }
                    }
                    // A part can supply both audio and text only if its type begins with both
                    // prefixes. In practice each part adds at most one kind of entry.
                    if (mType.startsWith("text/plain")) {
                        logger.logDebug("Contains the text part, will fetch text now")
                        val emailText = readTextBody(part)
                        if (emailText != null && emailText.length != 0) {
                            vvmData.put("textcontent", emailText)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            broadcastError(mContext.resources.getString(R.string.fetch_failed))
            e.printStackTrace()
        }
        return vvmData
    }

    /**
     * Opens whatever folder is named, READ_WRITE, and returns it for the caller to use. Any
     * failure, including a missing store, is logged and returns null.
     */
    fun fetchInboxFolder(mFolderName: String?,
                         slsNumber: String): Folder? {
    var	inbox: Folder? = null;
        try {
            val store = getStore(slsNumber)!!
            val folder = store.getFolder(mFolderName)
            folder.open(Folder.OpenMode.READ_WRITE, null)
            inbox = folder
        } catch (e: Exception) {
            Logger2.info(TAG, "Exception in fetchInboxFolder")
        }

        return inbox
    }

    /**
     * Returns true when CNS_Greeting_On is among the message's current flags, which is the flag
     * uploadGreeting sets on each appended greeting.
     */
    fun isGreetingOn(mMessage: Message): Boolean {
        val flags = mMessage.getFlags();
        for (i in 0 until mMessage.getFlags().size) {
            if (Flag.CNS_Greeting_On == flags[i]) {
                return true;
            }
        }

        return false;
    }
    companion object {

        /**
         * Every Logger2 call in the class uses this tag. It is a var, so other code can change it
         * at run time.
         */
        var TAG = "Account_Registration"
        /**
         * One logger is shared by every instance of the class.
         */
        private val logger = VvmLogger.createClassLogger(ImapInterface::class.java)

    }
}
