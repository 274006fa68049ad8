/*
 * Fills the details screen from the launching intent's extras and wires a single play/stop button
 * to the shared PlayerUtil player. The button shows only when FileUtil finds a non-empty audio
 * file at the attachment path. Leaving the screen stops playback.
 */
package com.sydera.myids_vvm.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydera.moviusgood.R
import com.sydera.myids_vvm.util.FileUtil
import com.sydera.myids_vvm.util.PlayerUtil

/**
 * The details of one voicemail (extras contactName, messageDate, senderNumber, callBackNumber,
 * voiceToText, duration, attachment): who left it and when, its transcription, and playback of
 * its audio when it is on the device.
 */
class DetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vvm_details_activity)
        findViewById<TextView>(R.id.vvm_details_name).text = intent.getStringExtra("contactName")
        findViewById<TextView>(R.id.vvm_details_date).text = intent.getStringExtra("messageDate")
        findViewById<TextView>(R.id.vvm_details_number).text = intent.getStringExtra("senderNumber")
        findViewById<TextView>(R.id.vvm_details_callback).text = intent.getStringExtra("callBackNumber")
        findViewById<TextView>(R.id.vvm_details_text).text = intent.getStringExtra("voiceToText")
        val duration = findViewById<TextView>(R.id.vvm_details_duration)
        // The duration extra is in seconds: 75 becomes 75000 ms and shows as "1:15", and a missing
        // extra shows "0:00".
        duration.text = PlayerUtil.formatTime(intent.getIntExtra("duration", 0) * 1000L)
        val play = findViewById<TextView>(R.id.vvm_details_play)
        val audio = FileUtil.getAttachmentPath(intent.getStringExtra("attachment"))
        // The play button is visible only when audio is non-null, which the audio!! below depends
        // on.
        play.visibility = if (audio == null) View.GONE else View.VISIBLE
        play.setOnClickListener {
            val player = PlayerUtil.getInstance()!!
            // The choice to stop or start comes from the shared static player, so a voicemail
            // already playing elsewhere is stopped by this tap instead of this one starting.
            if (PlayerUtil.getMediaPlayer()?.isPlaying == true) {
                player.stop()
                player.clearPlayer()
            } else {
                player.play(audio!!, this, findViewById<ProgressBar>(R.id.vvm_details_progress), duration, play)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Halts playback and its progress updates but keeps the player object until the next
        // clearPlayer or play.
        PlayerUtil.getInstance()?.stopPlayer()
    }
}
