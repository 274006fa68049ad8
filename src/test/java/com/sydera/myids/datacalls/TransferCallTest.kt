/*
 * Drives an announced call transfer through the call screen against an AdkBackend started for each
 * test, and the assertions read the state that backend records. startTransfer places a call on the
 * test line, opens the call screen from the intent the app started, and submits the target number
 * through the transfer dialog. The tests then wait on the backend's transfer list and the screen's
 * status text before pressing confirm or abort. The await helper advances the main looper's clock
 * between checks, so the screen's timed status work runs.
 */
package com.sydera.myids.datacalls

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.AdkBackend
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.ui.CallScreenActivity
import com.sydera.myids.network.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** An announced transfer from the call screen: started on the backend, its status followed, then confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyIDsApplication::class)
class TransferCallTest {

    private lateinit var backend: AdkBackend

    @Before
    fun startBackend() {
        // A new backend for each test, with the API base set to its url so the app's requests
        // reach it.
        backend = AdkBackend(0).start()
        ApiServiceFactory.baseUrl = backend.url()
    }

    @After
    fun stopBackend() {
        // Calls a test left open are ended before the backend is stopped.
        CallsTestLine.endCalls()
        backend.stop()
    }

    /**
     * Runs up to 50 rounds, each giving 200 ms of looper time and 100 ms of real sleep, so about
     * 10 s of looper time in all. On timeout it returns without failing, which is why each wait is
     * followed by its own assertion.
     */
    private fun await(done: () -> Boolean) {
        // The main thread's clock moves on as well, so the call screen's one-second ticks run.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Searches the view tree depth-first for the first EditText. It returns null when there is
     * none, and the caller's !! turns that into a failure.
     */
    private fun field(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { field(view.getChildAt(it)) }
        else -> null
    }

    /** A call to 5551234 on the call screen, whose transfer button asks for [to]. */
    private fun startTransfer(to: String): CallScreenActivity {
        CallsTestLine.register()
        assertTrue(SipCallManager.makeCall("5551234", CallsTestLine.LINE, -1L))
        // The call screen's intent is taken from the activities the application started when the
        // call was placed.
        val screen = shadowOf(MyIDsApplication.instance).nextStartedActivity
        val activity = Robolectric.buildActivity(CallScreenActivity::class.java, screen).setup().get()
        // Lets the screen's posted work run before the transfer button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.ics_call_button_transfer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        field(dialog.window!!.decorView)!!.setText(to)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return activity
    }

    @Test
    fun announcedTransferIsFollowedAndConfirmed() {
        val activity = startTransfer("5559876")

        await { backend.state.transfers.isNotEmpty() }
        // single() also fails the test if the backend recorded more or fewer than one transfer.
        assertEquals("5559876", backend.state.transfers.single().transferTo)

        // The screen asks for the status while the transfer is under way.
        val status = activity.findViewById<TextView>(R.id.ics_transfer_status)
        await { status.text.toString() == "initiated" }
        assertEquals("initiated", status.text.toString())

        assertEquals("Transfer", activity.findViewById<Button>(R.id.ics_call_confirm_transfer).text.toString())
        activity.findViewById<View>(R.id.ics_call_confirm_transfer).performClick()
        // After the confirmation, the test expects the algorithm store to be emptied.
        await { AlgorithmStore.count() == 0L }
        assertEquals("confirmed", backend.state.transfers.single().state)
        assertEquals(0L, AlgorithmStore.count())
    }

    @Test
    fun abortedTransferSaysSo() {
        val activity = startTransfer("5559877")
        val status = activity.findViewById<TextView>(R.id.ics_transfer_status)
        // Any status text shows the screen is following the transfer before it is aborted.
        await { status.text.isNotEmpty() }

        assertEquals("Cancel", activity.findViewById<Button>(R.id.ics_call_abort_transfer).text.toString())
        activity.findViewById<View>(R.id.ics_call_abort_transfer).performClick()
        await { status.text.toString() == "Transfer aborted" }
        assertEquals("aborted", backend.state.transfers.single().state)
        assertEquals("Transfer aborted", status.text.toString())
        SipCallManager.endCall("5551234")
    }
}
