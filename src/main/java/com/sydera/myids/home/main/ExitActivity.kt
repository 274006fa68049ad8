/*
 * Terminates the app process: start launches this activity in a fresh task that replaces any
 * existing one, and onCreate finishes it and then calls System.exit(0).
 */
package com.sydera.myids.home.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ExitActivity : AppCompatActivity() {

    private fun exitApp() {
        System.exit(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFinishing) {
            finish()
        }
        exitApp()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ExitActivity::class.java)
            // NEW_TASK permits launching from a non-activity context; combined with CLEAR_TASK,
            // the target task's existing activities are cleared first.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
