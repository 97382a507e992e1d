/*
 * Runs the Bluetooth onboarding from the app's launcher, with Hilt-injected dependencies and
 * CloudStandIn and DeviceStandIn backends. setUp logs a user in, which also grants the location
 * and Bluetooth permissions, and switches Bluetooth and location on. Each test then starts its own
 * new device, puts the phone on the home Wi-Fi with discovery aimed at the device and makes the
 * Bluetooth scan report it. It walks the screens with waitFor and tap up to the main screen and
 * checks what the device and the cloud, and in one test the local database, hold afterwards.
 */
package com.android.app.ui.view.onboarding

import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.manager.network.UDPManager
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorFragment
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.runUntil
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * New lights set up over Bluetooth (BluFi), from the app's start, the phone on the home Wi-Fi.
 * A Generation II light and a music device join the home network through the Bluetooth link
 * and the app finds them on the LAN. Squares panels go through their panel set-up screens to the
 * camera mapping.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class OnboardingBluetoothTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var persistence: SecretPersistenceRepository

    @Inject
    lateinit var networkClient: NetworkClient

    @Inject
    lateinit var installationLocalDataSource: InstallationLocalDataSource

    private lateinit var cloud: CloudStandIn
    /**
     * Nullable because the device is started inside each test rather than in setUp; tearDown
     * closes it only if one was started.
     */
    private var lights: DeviceStandIn? = null

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        hilt.inject()
        // Comes after injection because it takes the injected persistence.
        NetworkContainer.initHttpClient(persistence)
        cloud.loggedIn(login)
        bluetoothOn()
    }

    @After
    fun tearDown() {
        // the app's discovery goes on until it is stopped
        networkClient.stop()
        lights?.close()
        cloud.close()
        // Clears the discovery-hosts system property so that a later test starts without it.
        System.clearProperty(UDPManager.DISCOVERY_HOSTS)
    }

    @Test
    fun generationTwoLightJoinsTheHomeWifiOverBluetooth() {
        val light = newLight(DeviceStandIn.devices(80, 1, 0)[0], "TWL250HLP")
        // On page 0 of the selector, item_2 is the Gen2 entry.
        val app = overBluetooth(light, R.id.item_2)
        app.nameAndCount("Porch")
        app.startUsingTheApp()

        // After the Bluetooth hand-over, the light is no longer waiting for a network and carries
        // the name typed in. Its stored instUUID must equal the installation the cloud gives its
        // MAC.
        assertFalse(light.waitingForNetwork())
        assertEquals("Porch", light.deviceName())
        assertTrue(runUntil { cloud.installationOf(light.mac) != null })
        assertEquals(cloud.installationOf(light.mac), light.storeValue("instUUID"))
    }

    @Test
    fun musicDeviceJoinsTheHomeWifiOverBluetooth() {
        val music = DeviceStandIn.devices(81, 0, 1)[0]
        // The music device skips newLight, so no product is registered in the cloud for it; the
        // phone and Bluetooth steps are repeated by hand.
        lights = DeviceStandIn.startNew(music, null)
        phoneOn("standin-lan", music.address)
        bluetoothSees(music.deviceName(), music.mac)
        val app = startApp().get()
        // item_3 is the music entry. Its flow uses its own network chooser instead of the
        // device-found screen.
        app.waitFor<DeviceTypeSelectorFragment>(60_000).choose(0, R.id.item_3)
        app.waitFor<DorvonixMusicNetworkChooserFragment>().tap(R.id.buttonConnectToWifi)
        app.waitFor<NetworkSettingsFragment>().connectTo("standin-lan", "lan-secret-1")
        app.startUsingTheApp()

        assertFalse(music.waitingForNetwork())
        assertTrue(runUntil { cloud.installationOf(music.mac) != null })
    }

    @Test
    fun squaresGoThroughTheirPanelSetupToTheMapping() {
        // With mapping = true, onboardingMapping is left out of the product's disabled features,
        // so this flow reaches the camera mapping.
        val panels = newLight(DeviceStandIn.devices(82, 1, 0)[0], "TWQ100SQP", "SQR", "\"mapconfig\"", mapping = true)
        val app = overBluetooth(panels, R.id.item_4)
        // Only nameLight is called: after the name, this flow goes to the panel screens, not to an
        // LED count.
        app.nameLight("Wall")
        app.waitFor<DorvonixSquaresAddMorePanelsFragment>(60_000).tap(R.id.add_panels)
        app.waitFor<DorvonixSquaresPhysicalSetupFragment>().tap(R.id.positiveButton)
        app.waitFor<DorvonixSquaresMappingSetupsFragment>().tap(R.id.positiveButton)
        app.mapWithTheCamera()
        app.startUsingTheApp()

        assertNotNull(runBlocking { installationLocalDataSource.getDeviceByMacAddress(panels.mac) })
        assertTrue(runUntil { cloud.installationOf(panels.mac) != null })
    }

    /**
     * The product is registered and its code set on the device before the device starts. The phone
     * is then put on the home LAN with the device's address as discovery host, and the Bluetooth
     * scan is made to see it. The defaults match addLightProduct's.
     */
    private fun newLight(light: LedDevice, product: String, family: String = "DORVONIX", features: String = "", mapping: Boolean = false): LedDevice {
        cloud.addLightProduct(product, family, features, mapping)
        light.setProductCode(product)
        lights = DeviceStandIn.startNew(light, null)
        phoneOn("standin-lan", light.address)
        bluetoothSees(light.deviceName(), light.mac)
        return light
    }

    /** From the app's start: the light type, its Bluetooth advertisement, the home network sent. */
    private fun overBluetooth(light: LedDevice, type: Int): OnBoardingActivity {
        val app = startApp().get()
        // Allows 60 s, twice waitFor's default, for the launcher to reach the selector.
        app.waitFor<DeviceTypeSelectorFragment>(60_000).choose(0, type)
        app.waitFor<DorvonixDeviceFoundFragment>().tap(R.id.next)
        app.waitFor<NetworkChooserFragment>().tap(R.id.goToWifi)
        app.waitFor<NetworkSettingsFragment>().connectTo("standin-lan", "lan-secret-1")
        return app
    }
}
