package com.sydera.myids.datacalls.ui

import android.os.Bundle
import app.ui.binding.FeedbackLayoutBinding
import com.sydera.moviusgood.R
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.setting.SettingActivity

/**
 * Call feedback (template CallFeedBack), opened from the settings and after a call.
 */
class CallFeedbackActivity : SettingActivity() {

    override val TAG: String = "CallFeedbackActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val feedback = FeedbackLayoutBinding.inflate(layoutInflater, findViewById(R.id.control_layout), true)
        // Submitting queues the call report and the logs for upload to the log collector.
        feedback.btSubmitFeedback.setOnClickListener {
            UpLoadLogsToELKJobService.addUploadTask(isMetaDataRequest = true)
            finish()
        }
    }
}
