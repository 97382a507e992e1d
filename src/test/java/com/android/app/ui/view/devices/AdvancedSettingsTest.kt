/*
 * Runs the app from its start to the advanced settings of a light made into a Plus light. Getting
 * there means tapping through the devices tab, the object detail and the device info. On the
 * Compose screen it switches Wi-Fi to a static address, and checks that an Art-Net universe of 16
 * keeps Save disabled while 5 enables it. It also turns OSC on and saves. Finally it reads back
 * from the light the station, Art-Net and OSC settings it stored.
 */
package com.android.app.ui.view.devices

import com.dorvonix.start.dropEarlierApplications
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.devices.info.DeviceInfoFragment
import com.android.app.ui.view.devices.info.ObjectDetailFragment
import com.android.app.ui.view.devices.settings.DeviceAdvancedSettingsFragment
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn

/**
 * From the app's start: a Plus light's advanced settings read its network, Art-Net and OSC
 * settings, refuse an Art-Net universe out of range, and write a static Wi-Fi address, Art-Net and
 * OSC to the light (signed with its challenge).
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdvancedSettingsTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * Filled by hilt.inject(); openDevicesTab is called on it.
     */
    @Inject
    lateinit var login: CloudUserLoginUseCase

    /**
     * Handed to NetworkContainer.initHttpClient once injected.
     */
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Test
    fun staticAddressArtNetAndOscWrittenToTheLight() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 0)).use { stand ->
                dropEarlierApplications()
                // Set before FirebaseApp starts, as printUncaught requires, so an uncaught
                // exception on an app thread is printed instead of ending the JVM.
                printUncaught()
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                hilt.inject()
                NetworkContainer.initHttpClient(persistenceRepository)
                val light = stand.devices()[0]
                // The product code and firmware 3.2.0 make the light a Plus light; addPlusProduct
                // gives the cloud that product's entry.
                light.makePlus()
                cloud.addPlusProduct()
                // prepare replaces the default local light with a Plus object and a device of
                // family 10.
                val main = login.openDevicesTab(cloud, listOf(light), "advanced") { user -> cloud.addPlusLight(user, light) }
                val tab = main.screen() as DevicesInstallationFragment
                waitUntil(what = "the light's row") { tab.binding.devicesRecycler.findViewById<View>(R.id.cta_button) != null }
                tab.binding.devicesRecycler.findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is ObjectDetailFragment }
                val detail = main.screen() as ObjectDetailFragment
                waitUntil(what = "the device row") { detail.binding.devicesList.childCount > 0 }
                detail.binding.devicesList.getChildAt(0).findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is DeviceInfoFragment }
                val info = main.screen() as DeviceInfoFragment
                waitUntil(what = "the advanced settings row") {
                    // tap() fails when performClick finds no listener, so the wait also needs
                    // hasOnClickListeners besides visibility and a loaded name.
                    info.binding.advancedSettingsLayout.visibility == View.VISIBLE && info.binding.textName.text.isNotEmpty() &&
                    info.binding.advancedSettingsLayout.hasOnClickListeners()
                }
                info.binding.advancedSettingsLayout.tap()
                waitUntil { main.screen() is DeviceAdvancedSettingsFragment }
                val screen = main.screen()!!.requireView()
                // The address field shows the light's current address once its settings are read.
                waitUntil(what = "the light's settings") { screen.composeNode(light.address) != null }

                // Wi-Fi: a static address
                screen.tapText("DHCP")
                // Replaces the text of the field that shows the light's address.
                screen.typeInto(light.address, "192.168.1.50")
                // Art-Net on (after the disclaimer); a universe out of range keeps Save off
                screen.tapText("Enabled")
                // Pressed with touch events on the Compose root rather than a semantics click,
                // held down for 100 ms.
                screen.holdText("OK", ms = 100)
                // The third field showing "0" takes 16, which is out of range, so Save must carry
                // the Disabled property.
                screen.typeInto("0", "16", index = 2)
                assertTrue(SemanticsProperties.Disabled in screen.composeNode("Save")!!.config)
                // The same field now shows "16" and takes 5.
                screen.typeInto("16", "5")
                screen.tapText("OSC")
                screen.holdText("OK", ms = 100)
                assertTrue(SemanticsProperties.Disabled !in screen.composeNode("Save")!!.config)
                screen.tapText("Save")
                screen.holdText("OK", ms = 100)
                waitUntil(what = "the settings written") { main.screen() is DevicesInstallationFragment }

                // Reads back what the light stored; the universe 5 is stored as port_address in
                // the Art-Net config.
                val station = light.get("network/status")!!.getAsJsonObject("station")
                assertEquals(false, station.get("dhcp").asBoolean)
                assertEquals("192.168.1.50", station.get("ip").asString)
                val artNet = light.get("v2/artnet/config")!!
                assertEquals(true, artNet.get("enable").asBoolean)
                assertEquals(5, artNet.get("port_address").asInt)
                assertEquals(true, light.get("v2/osc")!!.get("enable").asBoolean)
            }
        }
    }
}
