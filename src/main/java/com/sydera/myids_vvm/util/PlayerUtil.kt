/*
 * Keeps a single MediaPlayer in the companion object, so every PlayerUtil instance and
 * getMediaPlayer see the same player. play stops and releases any earlier player, prepares the
 * file synchronously and starts it. It also posts a ticker on the main thread that updates the
 * progress bar and the time left every 250 ms until clearPlayer removes it. On completion, the
 * listener resets the playing flags of VvmUtil and InboxListItem and releases the player.
 */
package com.sydera.myids_vvm.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import prefs.AudioPreferences
import java.util.Locale

/**
 * Plays one voicemail at a time: the audio file on the speaker or earpiece (AudioPreferences),
 * with its progress and the time left shown while it plays.
 */
class PlayerUtil private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var ticker: Runnable? = null

    fun play(fileName: String, context: Context, progress: ProgressBar, duration: TextView, voicemail: TextView) {
        stopPlayer()
        clearPlayer()
        val player = MediaPlayer()
        // Speaker output uses media usage; otherwise voice-communication usage is set, and
        // speakerphone is turned off below.
        val speaker = AudioPreferences().getAudioOutput() == AudioPreferences.SPEAKER
        player.setAudioAttributes(AudioAttributes.Builder()
            .setUsage(if (speaker) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.isSpeakerphoneOn = speaker
        // If the file cannot be opened or prepared, the new player is released and the exception
        // is rethrown to the caller; the previous player was already released above.
        try {
            player.setDataSource(fileName)
            player.prepare()
        } catch (e: Exception) {
            player.release()
            throw e
        }
        mediaPlayer = player
        // The bar's range is in milliseconds, matching currentPosition in the ticker.
        progress.max = player.duration
        progress.progress = 0
        player.setOnCompletionListener {
            progress.progress = progress.max
            duration.visibility = View.INVISIBLE
            voicemail.visibility = View.VISIBLE
            VvmUtil.isVoiceMailPlaying = false
            com.sydera.myids_vvm.ui.view.InboxListItem.isPlaying = false
            clearPlayer()
        }
        val tick = object : Runnable {
            override fun run() {
                // Stops rescheduling once the player has been cleared. Time left is duration minus
                // position: for example, 65000 - 5000 = 60000 ms shows "1:00".
                val current = mediaPlayer ?: return
                progress.progress = current.currentPosition
                duration.text = formatTime((current.duration - current.currentPosition).toLong())
                handler.postDelayed(this, 250)
            }
        }
        ticker = tick
        player.start()
        handler.post(tick)
    }

    fun stop() {
        // Keeps the player object, so getMediaPlayer stays non-null until clearPlayer or release.
        mediaPlayer?.let { if (it.isPlaying) it.stop() }
        ticker?.let { handler.removeCallbacks(it) }
    }

    fun reset() {
        mediaPlayer?.reset()
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun stopPlayer() = stop()

    fun clearPlayer() {
        // The ticker is removed first, then the player is released and nulled.
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
        release()
    }

    companion object {
        private var instance: PlayerUtil? = null
        private var mediaPlayer: MediaPlayer? = null

        @JvmStatic
        fun getInstance(): PlayerUtil? {
            // Created on the first call and reused afterwards.
            if (instance == null) {
                instance = PlayerUtil()
            }
            return instance
        }

        @JvmStatic
        fun getMediaPlayer(): MediaPlayer? = mediaPlayer

        /** m:ss of a time in milliseconds. */
        @JvmStatic
        fun formatTime(millis: Long): String {
            // Negative times clamp to zero. 125000 ms gives 125 s and shows "2:05", and minutes
            // keep counting past 59, so 3600000 ms shows "60:00".
            val seconds = (millis / 1000).coerceAtLeast(0)
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
