package com.sydera.myids.datacalls.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2

/**
 * The ringtone and vibration of incoming calls, and the short tones of new messages.
 */
class CallRingtoneManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "CallRingtoneManager"
        private val VIBRATION_PATTERN = longArrayOf(0, 1000, 1000)

        @Volatile
        private var instance: CallRingtoneManager? = null

        @JvmStatic
        fun getInstance(): CallRingtoneManager =
            instance ?: synchronized(this) {
                instance ?: CallRingtoneManager(MyIDsApplication.context).also { instance = it }
            }
    }

    private var ringtone: Ringtone? = null
    private var vibrating = false

    /** True while the incoming-call ringtone plays (not after it is silenced). */
    fun isRinging(): Boolean = ringtone?.isPlaying == true

    /** Rings (and vibrates unless the ringer is silent) for an incoming call. */
    @Synchronized
    fun playRingtone() {
        stopRingtone()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = audio.ringerMode
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            try {
                val uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
                    ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                ringtone = RingtoneManager.getRingtone(context, uri)?.apply {
                    audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                    play()
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "playRingtone: " + e.message)
            }
        }
        if (mode != AudioManager.RINGER_MODE_SILENT) {
            vibrator()?.let {
                it.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN, 0))
                vibrating = true
            }
        }
    }

    /** Stops the ring and vibration; the call keeps ringing on the far side. */
    fun silenceRingtone() {
        stopRingtone()
        stopVibration()
    }

    @Synchronized
    fun stopRingtone() {
        ringtone?.stop()
        ringtone = null
    }

    @Synchronized
    fun stopVibration() {
        if (vibrating) {
            vibrator()?.cancel()
            vibrating = false
        }
    }

    /** Plays a notification sound once: [uri], or the default notification sound when null. */
    fun playTone(uri: Uri?) {
        try {
            val sound = uri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.getRingtone(context, sound)?.play()
        } catch (e: Exception) {
            Logger2.error(TAG, "playTone: " + e.message)
        }
    }

    /** The new-message tone, unless a call rings or is under way. */
    fun notifyNewMessage(slsNumber: String?) {
        Logger2.debug(TAG, "notifyNewMessage for $slsNumber")
        if (!isRinging() && !MyIDsApplication.isCallInProgress()) {
            playTone(null)
        }
    }

    @Suppress("DEPRECATION")
    private fun vibrator(): Vibrator? =
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.takeIf { it.hasVibrator() }
}
