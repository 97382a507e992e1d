/*
 * Runs the layout mapping from the devices tab to the light under Robolectric. The Config
 * instruments the mapping package and swaps in shadows for the native mapping code and camera
 * classes; the test grants the camera permission, registers a back camera pointed at the light,
 * opens the layout tab and starts NewMappingActivity from the map button. That activity is stepped
 * through by tapping its Compose texts in order, and the test finally reads led/layout/full from
 * the light and checks one coordinate per LED.
 */
package com.android.app.ui.view.layout

import android.Manifest
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.devices.idle
import com.android.app.ui.view.devices.nextStarted
import com.android.app.ui.view.devices.openDevicesTab
import com.android.app.ui.view.devices.printUncaught
import com.android.app.ui.view.devices.screen
import com.android.app.ui.view.devices.tap
import com.android.app.ui.view.devices.waitUntil
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.mapping.NewMappingActivity
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.composeTexts
import com.dorvonix.start.runUntil
import com.dorvonix.start.tapText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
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
import standin.camera.CameraStandIn
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.mapping.MappingNativeStandIn

/**
 * From the app's start: the layout tab shows the light's layout; its map button starts the
 * camera mapping (current flow), which puts the layout the camera saw on the light.
 */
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

    /**
     * Filled by hilt.inject(); the receiver of openDevicesTab below.
     */
    @Inject
    lateinit var login: CloudUserLoginUseCase

    /**
     * Must be injected before NetworkContainer.initHttpClient reads it.
     */
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Test
    fun mappingTheLightPutsTheLayoutTheCameraSawOnIt() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(40, 1, 0)).use { lights ->
                val light = lights.devices().first()
                val app = ApplicationProvider.getApplicationContext<Application>()
                printUncaught()
                FirebaseApp.initializeApp(app)
                hilt.inject()
                NetworkContainer.initHttpClient(persistenceRepository)
                // The permission and the camera are set up before the main screen opens, so the
                // mapping activity started later finds both.
                shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
                CameraStandIn.registerBackCamera(app)
                CameraStandIn.pointAt(light)
                val main = login.openDevicesTab(cloud, listOf(light), "layout")

                main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_layout
                waitUntil(what = "the layout tab") { main.screen() is LayoutFragment }
                val tab = main.screen() as LayoutFragment
                // The light's layout, read from the light: not mapped yet, so the tab asks for a mapping.
                waitUntil(what = "the light's layout") { tab.binding.boundingBox.root.visibility == View.INVISIBLE }
                assertEquals(View.VISIBLE, tab.binding.infoMapDevice.visibility)
                idle(2_000)
                tab.binding.mapBtn.tap()
                // Robolectric only records the start; the intent is checked to name
                // NewMappingActivity, then built by hand below.
                val intent = checkNotNull(nextStarted(main)) { "the map button started nothing" }
                assertEquals(NewMappingActivity::class.java.name, intent.component?.className)

                val mapping = Robolectric.buildActivity(NewMappingActivity::class.java, intent).setup().get()
                // Taps the Compose text once it appears, retrying for up to 60 seconds; the texts
                // seen before are kept for the failure message. runUntil(3_000) { false } never
                // succeeds, so it always waits the full three seconds before the next step.
                fun step(text: String) {
                    val before = mapping.composeTexts()
                    assertTrue("no \"$text\" in $before", runUntil(60_000) { mapping.tapText(text) })
                    runUntil(3_000) { false }
                }
                // The texts are tapped in this order; a text not found within 60 seconds fails the
                // test.
                step("Flat, in one view")
                step("Got it")
                step("Start")
                step("Apply layout")
                // isFinishing is taken as the end of the mapping after Apply layout.
                assertTrue("the mapping did not finish", runUntil(60_000) { mapping.isFinishing })

                // The layout the mapping put on the light, read back from it.
                val layout: JsonObject = light.get("led/layout/full")
                val coordinates = layout.getAsJsonArray("coordinates")
                // One coordinate per LED the light has.
                assertEquals(light.numberOfLeds, coordinates.size())
                // The camera saw the LEDs row by row, left to right: the first row goes rightwards.
                assertTrue(coordinates[1].asJsonObject["x"].asDouble > coordinates[0].asJsonObject["x"].asDouble)
            }
        }
    }
}
