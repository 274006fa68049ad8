/*
 * Calls VVMReceiver.onReceive directly with the first-inbox-sync-finished broadcast, marked
 * successful, for one box number. It then checks from the application shadow that a service start
 * was requested for ImapInterfaceServiceForBodyDownload, carrying the number, the inbox folder
 * name and the download-all-attachments selection.
 */
package com.sydera.myids_vvm.receivers

import android.app.Application
import android.content.Intent
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.imap.ImapInterfaceServiceForBodyDownload
import com.sydera.myids_vvm.sms.ConnectivityHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * When the first inbox sync of a voicemail box has finished, the receiver starts the download of
 * the inbox's audio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VVMReceiverTest {

    @Test
    fun firstInboxSyncFinishStartsTheAudioDownload() {
        val context = RuntimeEnvironment.getApplication()
        // AppContextHolder is set up before the receiver runs, since the receiver gets the context
        // from the call itself.
        AppContextHolder.init(context)

        VVMReceiver().onReceive(context, Intent("com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_INBOX_SYNC_FINISH")
            .putExtra("slsNumber", "5550100")
            .putExtra("com.sydera.TRANSACTION_STATUS", true))

        // nextStartedService returns the last service start the application recorded and consumes
        // it; if nothing was started, the component lookup fails the test.
        val started = shadowOf(context).nextStartedService
        assertEquals(ImapInterfaceServiceForBodyDownload::class.java.name, started.component!!.className)
        assertEquals("5550100", started.getStringExtra("slsNumber"))
        assertEquals(ConnectivityHelper.preferences.inboxFolderName, started.getStringExtra(ImapInterfaceServiceForBodyDownload.MAILBOX_NAME))
        // The selection travels as an int ordinal, so -1 as the default shows a missing extra.
        assertEquals(ConnectivityHelper.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS.ordinal,
            started.getIntExtra(ImapInterfaceServiceForBodyDownload.SELECTION, -1))
    }
}
