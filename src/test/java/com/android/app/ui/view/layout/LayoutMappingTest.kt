package com.android.app.ui.view.layout

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.CloudAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.mapping.NewMappingActivity
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.allViews
import com.dorvonix.start.composeTexts
import com.dorvonix.start.logIn
import com.dorvonix.start.pointDiscoveryAt
import com.dorvonix.start.runUntil
import com.dorvonix.start.scanFor
import com.dorvonix.start.tapText
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import standin.camera.CameraStandIn
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.mapping.MappingNativeStandIn

/**
 * J23: the layout tab shows the light's layout; mapping it with the camera (current flow) puts the
 * layout the mapping found on the light.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(
    application = HiltTestApplication::class,
    instrumentedPackages = ["com.dorvonix.mapping"],
    shadows = [
        MappingNativeStandIn::class,
        CameraStandIn.ProviderShadow::class,
        CameraStandIn.ProviderCompanionShadow::class,
        CameraStandIn.AnalysisShadow::class,
        CameraStandIn.ControlShadow::class,
    ],
)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayoutMappingTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var scanner: DeviceScannerManager

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var cloudAuthRepository: CloudAuthRepository

    @Test
    fun mappingTheLightPutsTheLayoutTheCameraSawOnIt() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(40, 1, 0)).use { lights ->
                val light = lights.devices().first()
                val app = ApplicationProvider.getApplicationContext<Application>()
                FirebaseApp.initializeApp(app)
                ShadowLog.stream = System.out
                Timber.plant(Timber.DebugTree())
                hilt.inject()
                NetworkContainer.initHttpClient(persistenceRepository)
                cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
                login.logIn("ada@example.com", "secret-pass")
                pointDiscoveryAt(listOf(light.address))
                val device = scanner.scanFor(1).first()
                scanner.stop()
                // What the main screen's ping does: the light's state, read from the light.
                runBlocking {
                    // What the start screen loads: the products, which say how each can be mapped.
                    cloudAuthRepository.loadProducts()
                    deviceRepository.forceUpdateSummaryByDevice(device)
                    // As onboarding keeps it with the light.
                    device.firmwareVersion = deviceRepository.getFirmwareVersion(device).orEmpty()
                }
                shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
                CameraStandIn.registerBackCamera(app)
                CameraStandIn.pointAt(light)

                val crash = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler { t, e -> e.printStackTrace(System.out); crash?.uncaughtException(t, e) }
                val intent = NewMappingActivity.createMappingFlow(app, device, false)
                val mapping = Robolectric.buildActivity(NewMappingActivity::class.java, intent).setup().get()
                fun step(text: String) {
                    assertTrue("no \"$text\" in ${mapping.composeTexts()}", runUntil(60_000) { mapping.tapText(text) })
                    runUntil(3_000) { false }
                    println("after \"$text\": ${mapping.composeTexts()}")
                }
                step("Flat, in one view")
                step("Got it")
                step("Start")
                step("Apply layout")
                runUntil(60_000) { mapping.isFinishing }

                val layout: JsonObject = light.get("led/layout/full")
                val coordinates = layout.getAsJsonArray("coordinates")
                assertEquals(light.numberOfLeds, coordinates.size())
                // The camera saw the LEDs row by row, left to right: the first row goes rightwards.
                val first = coordinates[0].asJsonObject
                val second = coordinates[1].asJsonObject
                assertTrue(second["x"].asDouble > first["x"].asDouble)
            }
        }
    }
}
