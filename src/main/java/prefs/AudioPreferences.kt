package prefs

import android.content.Context
import com.sydera.myids_vvm.app.AppContextHolder

/**
 * Where voicemail plays: "0" the speaker, "1" the earpiece/headphone. Kept in the voicemail
 * settings; the speaker until the user picks otherwise.
 */
class AudioPreferences {

    private val prefs = AppContextHolder.getContext()?.getSharedPreferences("vvm_settings", Context.MODE_PRIVATE)

    fun getAudioOutput(): String = prefs?.getString(KEY, SPEAKER) ?: SPEAKER

    fun setAudioOutput(output: String) {
        prefs?.edit()?.putString(KEY, output)?.apply()
    }

    companion object {
        private const val KEY = "audio_output"
        const val SPEAKER = "0"
        const val HEADPHONE = "1"
    }
}
