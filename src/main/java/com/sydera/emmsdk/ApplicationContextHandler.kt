package com.sydera.emmsdk

import android.app.Application

/**
 * Holds the application that the SDK and the launcher were started with, for the calls that
 * have no context of their own.
 */
object ApplicationContextHandler {
    private var currentApplicationContext: Application? = null

    fun getCurrentApplicationContext(): Application? {
        return currentApplicationContext
    }

    fun setCurrentApplicationContext(application: Application?) {
        currentApplicationContext = application
    }
}
