package com.sydera.myids.network

import android.app.Application
import backend.Account
import backend.AdkBackend
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs each test against the backend stand-in on loopback, with the app's base URL setting
 * pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
abstract class BackendTest {

    lateinit var backend: AdkBackend

    @Before
    fun startBackend() {
        backend = AdkBackend(0).start()
        ApiServiceFactory.baseUrl = backend.url()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    fun account(userId: String, deviceNumber: String, sipPassword: String, vararg identities: String): Account =
        Account().apply {
            this.userId = userId
            this.username = userId
            this.deviceNumber = deviceNumber
            this.sipPassword = sipPassword
            this.identities.addAll(identities)
            backend.state.addAccount(this)
        }
}
