package com.android.app.ui.view.onboarding

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.android.app.Constants
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.manager.network.UDPManager
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.onboarding.changewifipassword.ChangeWiFiDirectPasswordFragment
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * A new light set up over its own Wi-Fi, from the app's start. The phone joins the light's
 * Wi-Fi, the app sends it the home network (encrypted), the light joins it and the app names it
 * and adds it to the user's installation. The light stays on its own Wi-Fi, whose password
 * the app sets, and later changes again.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class OnboardingWifiTest {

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
    private lateinit var lights: DeviceStandIn
    private lateinit var light: LedDevice
    private val ownWifi = "${DeviceStandIn.NET}.200"

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        hilt.inject()
        NetworkContainer.initHttpClient(persistence)
        cloud.loggedIn(login)
        cloud.addLightProduct("TWL250HLP", mapping = true)
        light = DeviceStandIn.devices(60, 1, 0)[0]
        light.setProductCode("TWL250HLP")
        lights = DeviceStandIn.startNew(light, ownWifi)
        System.setProperty(Constants.DEVICE_DIRECT_HOST, ownWifi)
        phoneOn("standin-lan", light.address)
    }

    @After
    fun tearDown() {
        // the app's discovery goes on until it is stopped
        networkClient.stop()
        lights.close()
        cloud.close()
        System.clearProperty(Constants.DEVICE_DIRECT_HOST)
        System.clearProperty(UDPManager.DISCOVERY_HOSTS)
    }

    @Test
    fun newLightJoinsTheHomeWifiAndTheInstallation() {
        val app = toNetworkChooser()
        app.get().waitFor<NetworkChooserFragment>().tap(R.id.goToWifi)
        app.get().waitFor<NetworkSettingsFragment>().connectTo("standin-lan", "lan-secret-1")
        app.get().waitFor<WrongNetworkMessageFragment>()
        // the light left its own Wi-Fi, so the phone is back on the home network
        assertTrue(runUntil { !light.waitingForNetwork() })
        phoneOn("standin-lan", light.address)

        app.get().nameAndCount("Hall")
        app.get().mapWithTheCamera()
        app.get().startUsingTheApp()

        assertEquals("Hall", light.deviceName())
        assertEquals(5, light.get("network/status").getAsJsonObject("station").get("status").asInt)
        assertEquals(100, light.get("led/config").getAsJsonArray("strings")[0].asJsonObject.get("length").asInt)
        assertTrue(runUntil { cloud.installationOf(light.mac) != null })
        val installation = cloud.installationOf(light.mac)
        assertEquals(installation, light.storeValue("instUUID"))
        assertNotNull(runBlocking { installationLocalDataSource.getDeviceByMacAddress(light.mac) })
    }

    @Test
    fun wrongPasswordLeavesTheLightOffTheNetwork() {
        val app = toNetworkChooser()
        app.get().waitFor<NetworkChooserFragment>().tap(R.id.goToWifi)
        app.get().waitFor<NetworkSettingsFragment>().connectTo("standin-lan", "not-the-password")
        app.get().waitFor<WrongNetworkMessageFragment>()

        runUntil(5_000) { false }
        assertTrue(light.waitingForNetwork())
        assertEquals(2, light.get("network/status").getAsJsonObject("station").get("status").asInt)
        assertTrue(app.get().screen is WrongNetworkMessageFragment)
    }

    @Test
    fun lightOnItsOwnWifiGetsAPasswordThenAnother() {
        val app = toNetworkChooser()
        app.get().waitFor<NetworkChooserFragment>().tap(R.id.continueWithDorvonixWifi)
        setPassword(app.get().waitFor<ChangeWiFiDirectPasswordFragment>(), "first-secret")
        assertTrue(runUntil { light.apPassword() == "first-secret" })
        // the phone stays on the light's Wi-Fi (now with the new password): the app finds it again
        app.get().nameAndCount("Desk")
        app.get().mapWithTheCamera()
        app.get().startUsingTheApp()
        assertTrue(runUntil { cloud.installationOf(light.mac) != null })
        // the change screen opens for a light the app's database holds
        assertTrue(runUntil { runBlocking { installationLocalDataSource.getDeviceByMacAddress(light.mac) } != null })

        // later, from the main screen: the light's Wi-Fi password again
        val change = Robolectric.buildActivity(
            OnBoardingActivity::class.java,
            OnBoardingActivity.getCallingIntent(ApplicationProvider.getApplicationContext(), light.mac)
        ).setup()
        setPassword(change.get().waitFor<ChangeWiFiDirectPasswordFragment>(), "second-secret")
        assertTrue(runUntil { light.apPassword() == "second-secret" })
        assertTrue(runUntil { change.get().isFinishing })
    }

    /** From the app's start: a Generation I light, whose Wi-Fi the phone joins, up to the choice of network. */
    private fun toNetworkChooser(): ActivityController<OnBoardingActivity> {
        val app = startApp()
        app.get().waitFor<DeviceTypeSelectorFragment>(60_000).choose(1, R.id.item_1)
        app.get().waitFor<WiFiAssociationFragment>()
        // the user joins the light's own Wi-Fi in the system settings and comes back
        phoneOn(light.deviceName(), ownWifi)
        app.pause().resume()
        app.get().waitFor<DorvonixDeviceFoundFragment>().tap(R.id.next)
        return app
    }

    private fun setPassword(screen: ChangeWiFiDirectPasswordFragment, password: String) {
        screen.requireView().findViewById<EditText>(R.id.password).setText(password)
        screen.requireView().findViewById<EditText>(R.id.confirmPassword).setText(password)
        runUntil(1_000) { false }
        screen.tap(R.id.setPassword)
    }
}
