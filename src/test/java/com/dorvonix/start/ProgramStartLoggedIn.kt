package com.dorvonix.start

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.network.UDPManager
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.network.device.NetworkContainer
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn

/**
 * The README's start command, second part (not a test of the suite): a user logs in through the
 * app's own login, the app finds the stand-in's lights on this machine and logs in to them, then the
 * launcher runs again for the logged-in user.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartLoggedIn {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var scanner: DeviceScannerManager

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Test
    fun start() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 2, 1)).use { lights ->
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                hilt.inject()
                // What DorvonixApplication.onCreate does first, which the test application leaves out.
                NetworkContainer.initHttpClient(persistenceRepository)
                cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
                val done = CountDownLatch(1)
                runBlocking {
                    withContext(Dispatchers.IO) {
                        login.execute("ada@example.com", "secret-pass") { println("login: success=${it.success}"); done.countDown() }
                    }
                }
                done.await(20, TimeUnit.SECONDS)

                System.setProperty(UDPManager.DISCOVERY_HOSTS, lights.devices().joinToString(",") { it.address })
                @Suppress("DEPRECATION")
                (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager)
                    .setWifiEnabled(true)
                val found = mutableListOf<DorvonixDeviceEntity>()
                scanner.deviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
                    override fun onNewDeviceDiscovered(device: DorvonixDeviceEntity) {
                        synchronized(found) { found.add(device) }
                        println("found: ${device.deviceName} at ${device.hostAddress} (${device.macAddress}), logged in")
                    }

                    override fun noDeviceDiscovered() = println("found no device")

                    override fun scanEnded() {}
                }
                scanner.scan(discoveryTime = 5000)
                val until = System.currentTimeMillis() + 15_000
                while (synchronized(found) { found.size } < lights.devices().size && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(50)
                }
                scanner.stop()

                Screens("logged-in").follow(SplashScreenActivity::class.java)
            }
        }
    }
}
