package com.dorvonix.start

import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.network.device.NetworkContainer
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn

/**
 * The README's start command, third part (not a test of the suite): a user whose installation holds
 * the stand-in's lights logs in through the app's own login, and the launcher runs to the main
 * screen, which finds the lights on this machine.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartWithLights {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Test
    fun start() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 2, 0)).use { lights ->
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                hilt.inject()
                // What DorvonixApplication.onCreate does first, which the test application leaves out.
                NetworkContainer.initHttpClient(persistenceRepository)
                val user = cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
                lights.devices().forEach { cloud.addLight(user, it, local = true) }
                println("login: success=${login.logIn("ada@example.com", "secret-pass")?.success}")
                pointDiscoveryAt(lights.devices().map { it.address })
                Screens("with-lights").follow(SplashScreenActivity::class.java, quietMs = 10_000)
            }
        }
    }
}
