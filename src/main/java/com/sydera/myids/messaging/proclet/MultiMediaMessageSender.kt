/*
 * Sends a file as a multimedia message on behalf of an identity. sendFileMessage loads the
 * identity, checks its outgoing call mechanism and, for mechanism 0, the user's profile, then
 * calls sendMessage. sendMessage decides whether a connection is usable, creates or reuses the
 * stored message, and queues an MmsData upload with UpLoadImageJobService only when connected.
 * resendMessages queues already built MmsData entries again, and the companion keeps one shared
 * sender.
 */
package com.sydera.myids.messaging.proclet

import androidx.annotation.WorkerThread
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.MmsData
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.model.Identity
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.util.UserSession
import logging2.Logger2

/**
 * Sends multimedia messages.
 */
class MultiMediaMessageSender {

    private val tag = "SendMultiMediaMessage"

    /**
     * This is the method through which we send a multimedia message.
     *
     * identityID : the identity id
     * threadId : the id of the message thread
     * recipientContactList : The recipient contact list
     * filePath : the file to send
     *
     * */

    @WorkerThread
    fun sendFileMessage(identityID: Long, threadId: Long,
                        recipientContactList: ArrayList<RecipientContact>?, filePath: String, message: MessageStore?, threadType: Int, mServerThreadId: String?){

        // Only an existing thread (positive id) is updated; a new conversation skips this.
        if (threadId > 0) {
            MessageHelper2.getInstance()?.updateThread(threadId, identityID, 0)
        }

        var recipientList = recipientContactList

        // The stored thread recipients are used only when the caller passed none and the thread
        // exists, so recipientList can still be null here.
        if (recipientList == null && threadId > 0) {
            recipientList = MessageHelper2.getRecipientsForThread(threadId)
        }

        val identity = Identity()

        try {

            // If the identity cannot be loaded nothing is sent, but the finally block still closes
            // it.
            if(identity.load(identityID)){
                val callMech = identity.callMechanismOut

                Logger2.debug(tag, "callMechVal..initially to send message through $callMech")

                /* With call mechanism 0 the user profile may block sending */
                var userSession: UserSession? = null
                var userProfile: UserProfile2? = null

                // The profile is read only for mechanism 0. For mechanism 1 userSession stays
                // null, so the disabled check below can never block it.
                if(callMech == 0L){
                    userSession = MyIDsApplication.userSession
                    userProfile = userSession?.getUserProfile()
                }

                // Mechanism 1 always sends, mechanism 0 sends unless the profile disables sending,
                // and any other value also falls through to send.
                if (callMech == 1L) {
                    sendMessage(identity, threadId, recipientList, filePath, message, threadType, mServerThreadId)
                }else if(userSession != null && userProfile != null && userProfile.isSendingDisabled()){
                    // Sending is disabled for this profile; nothing is sent.
                } else {
                    sendMessage(identity, threadId, recipientList, filePath, message, threadType, mServerThreadId)
                }
            }
        } catch (e1: Exception) {
            // Failures are only logged; the caller gets no result or exception.
            Logger2.error(tag, tag + "exception : " + e1.message)
        } finally {
            // Runs on every path, including when load returns false or sending threw.
            identity.close()
        }
    }

    /**
     * Creates the multimedia message if none is given and queues it for upload
     * when a connection is available.
     * */
    private fun sendMessage(identity: Identity?, threadId: Long, recipientContactList: ArrayList<RecipientContact>?,
                    fileName:String, message: MessageStore?,  threadType: Int, mServerThreadId: String?) {

        val connectivityReceiver = ConnectivityReceiver

        // This starts as plain connectivity. Only identities with outgoing mechanism 1 get the
        // extra checks below.
        var connectionAvailable = connectivityReceiver.isConnected(MyIDsApplication.context)

        if (identity != null && identity.callMechanismOut == 1L) {
            val nwType = connectivityReceiver.getConnectivityStatus(MyIDsApplication.context)
            // With wifiOnly set, any connectivity status other than 1 counts as no connection,
            // even when the device is connected.
            if (identity.wifiOnly && nwType != 1) {
                connectionAvailable = false
            } else {

                if(!connectionAvailable){
                    Logger2.debug(tag, "Network is not connected")
                    connectionAvailable = false
                } else if(connectionAvailable && SipAccountManager.registrationStatus == 0){
                    Logger2.debug(tag, "Internet connection is available but Astricks are down")
                    connectionAvailable = false
                }

            }
        }

        /* let the status be NETWORK_NOT_AVAILABLE which is '2' */
       var status = 0

        // A usable connection leaves status at 0.
        if (!connectionAvailable) {
            status = 2
        }

        var messageStore: MessageStore? = null

        // A new record is created only when no message was passed and the identity is known; a
        // passed message is reused as is, with the status computed above not applied.
        if (message == null) {

            if (identity != null) {
                 messageStore = MessageHelper2.getInstance()?.createMultimediaMessage(identity, status, threadId,fileName,recipientContactList)
            }
        } else {
            messageStore = message
        }

        // The upload is queued only when online and the record has a positive row id. Offline, the
        // record is stored with status 2 and not queued here.
        if (connectionAvailable && messageStore != null && messageStore.getRowId() > 0) {

            val mmsData = MmsData()

            mmsData.setMessage(messageStore)
            mmsData.setMessageId(messageStore.getMessageStoreId())
            mmsData.setFileName(fileName)
            mmsData.setServerThreadId(mServerThreadId)
            mmsData.setIdentity(identity)
            mmsData.setThreadType(threadType)
            mmsData.setRecipientList(recipientContactList)

            // The true flag here differs from resendMessages, which passes false.
            UpLoadImageJobService.addUploadTask(mmsData, true)
        }
    }

    /*
    * Resend all the  pending multimedia messgaes in queue , which are not send due to network erro .
     *
     * */
    fun resendMessages(list: ArrayList<MmsData>?) {

        // A null or empty list, or no connectivity, returns without queuing anything; connectivity
        // is checked once for the whole list.
        if(list != null && list.size > 0){

            val mContext = MyIDsApplication.context

            if(ConnectivityReceiver.isConnected(mContext)) {
                for (i in list) {
                    val id: Long? = i.getMessage()?.getMessageStoreId()
                    i.setMessageId(id!!)
                    // The file name is refreshed from the stored message's path, and the id comes
                    // from the message, not from the entry's own fields.
                    i.setFileName(i.getMessage()?.getFilePath())

                    UpLoadImageJobService.addUploadTask(i, false)
                }
            }
        }
    }

    companion object {

        private var sendMultiMediaMessage: MultiMediaMessageSender? = null

        /**
         * The shared instance, created on first access.
         */
        val instance: MultiMediaMessageSender?
            get() {
                if (sendMultiMediaMessage == null) {
                    sendMultiMediaMessage = MultiMediaMessageSender()
                }
                return sendMultiMediaMessage
            }
    }

}
