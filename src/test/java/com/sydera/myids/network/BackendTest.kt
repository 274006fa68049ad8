package com.sydera.myids.network

import android.app.Application
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.Account
import backend.AdkBackend
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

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

    companion object {
        /**
         * The app's WorkManager, as the device's start-up provider sets it up when the app's process
         * starts (the app's start queues work): a new one for this test's application, with its own
         * constraint trackers (both otherwise outlive a test in this JVM).
         */
        @JvmStatic
        fun workManager() {
            val app = RuntimeEnvironment.getApplication()
            val config = Configuration.Builder().setDefaultProcessName(app.packageName).build()
            Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        }

        /** The device has a connection with internet access, validated (as work waiting for a network asks). */
        @JvmStatic
        fun online() {
            val network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
            shadowOf(network).setNetworkCapabilities(network.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                })
        }
    }
}
