package callscreen

import android.os.Bundle

/** A screen that shows a call: told the call's data and state, and the result of placing it. */
interface CallActivity {
    enum class CallState {
        INCOMING,
        ONGOING
    }

    fun onCallResult(isSuccess: Boolean)

    fun onCallDataReceived(bundle: Bundle?, ongoing: CallState?)
}
