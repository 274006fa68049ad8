package com.sydera.myids.datacalls.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import logging2.Logger2

/**
 * Base of the call services: a started, unbound service that stays until it stops itself; its
 * start is posted to the main thread so that it runs after the screen that asked for it.
 */
abstract class MService : Service() {

    interface StartListener {
        fun onReady()
    }

    /** Runs its callback on the main thread once start() is called. */
    class StartServiceTask {
        private var callback: StartListener? = null

        fun setCallback(callback: StartListener) {
            this.callback = callback
        }

        fun start() {
            Handler(Looper.getMainLooper()).post { callback?.onReady() }
        }
    }

    companion object {
        private const val TAG = "MService"

        fun launch(context: Context, cls: Class<*>) {
            Logger2.debug(TAG, "launch " + cls.simpleName)
            context.startService(Intent(context, cls))
        }

        fun stop(context: Context, cls: Class<*>) {
            context.stopService(Intent(context, cls))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY
}
