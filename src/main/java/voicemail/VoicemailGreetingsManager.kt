/*
 * Remembers each identity's chosen voicemail greeting, its name and file, in a private
 * shared-preferences file. The single instance returned by getInstance does the writes.
 */
package voicemail

import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2

/**
 * Keeps the voicemail greeting chosen for each identity (its name and recorded file), by the
 * identity's number.
 */
class VoicemailGreetingsManager private constructor() {

    /**
     * Keys are the number plus ".name" and ".file"; identityId is only logged. With a null number,
     * the template writes the text null as the prefix. apply commits asynchronously.
     */
    fun updateGreeting(identityId: String, number: String?, greetingName: String?, greetingFile: String?) {
        Logger2.info(TAG, "updateGreeting() identity $identityId greeting $greetingName")
        MyIDsApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString("$number.name", greetingName)
            .putString("$number.file", greetingFile)
            .apply()
    }

    companion object {
        private const val TAG = "VoicemailGreetingsManager"
        private const val PREFS_NAME = "voicemail_greetings"
        private val instance = VoicemailGreetingsManager()

        @JvmStatic
        fun getInstance(): VoicemailGreetingsManager = instance
    }
}
