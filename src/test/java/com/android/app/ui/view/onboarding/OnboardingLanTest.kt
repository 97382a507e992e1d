/*
 * Onboards lights that are already on the home LAN, from the launcher, with Hilt injection and
 * CloudStandIn and DeviceStandIn backends. setUp logs a user in, registers one product and starts
 * one device with its code, with the phone on the home Wi-Fi and discovery aimed at that device.
 * The tests add a free light, request access to a light in another user's installation, and set up
 * two Plus lights together in NewMainActivity. The last test calls the LED-config use case
 * directly with a count the product lacks. tearDown stops the app's discovery before closing the
 * devices and the cloud.
 */
package com.android.app.ui.view.onboarding

import android.app.Activity
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.manager.network.UDPManager
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.onboarding.share.OnBoardingSharePermissionFragment
import com.android.app.ui.view.onboarding.share.OnBoardingShareRequestResultFragment
import com.android.app.usecase.SetLedConfigAndRestoreLayoutUseCase
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.main.NewMainActivity
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.composeTexts
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.runUntil
import com.dorvonix.start.scanFor
import com.dorvonix.start.tapText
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * Lights already on the LAN, found by the app's onboarding from its start. A free light is
 * added to the user's installation. A light in another user's installation leads to a request
 * for access to it. Several Plus lights are set up together on the multiple-onboarding screen.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class OnboardingLanTest {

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

    @Inject
    lateinit var setLedConfig: SetLedConfigAndRestoreLayoutUseCase

    @Inject
    lateinit var scanner: DeviceScannerManager

    private lateinit var cloud: CloudStandIn
    private lateinit var lights: DeviceStandIn
    private lateinit var light: LedDevice
    /**
     * The logged-in user's id from loggedIn; the access-request test compares the cloud's member
     * status against it.
     */
    private var user = 0

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        hilt.inject()
        NetworkContainer.initHttpClient(persistence)
        user = cloud.loggedIn(login)
        // Registered before the device is given this code, so the app finds the product in the
        // catalogue.
        cloud.addLightProduct("TWL250HLP")
        light = DeviceStandIn.devices(70, 1, 0)[0]
        light.setProductCode("TWL250HLP")
        lights = DeviceStandIn.start(light)
        phoneOn("standin-lan", light.address)
    }

    @After
    fun tearDown() {
        // the app's discovery goes on until it is stopped
        networkClient.stop()
        lights.close()
        cloud.close()
        System.clearProperty(UDPManager.DISCOVERY_HOSTS)
    }

    @Test
    fun freeLightIsAddedToTheInstallation() {
        val app = startApp().get()
        // the loading screen takes the light found in 15 s of the looper's clock, which runs no faster than the light answers
        app.waitFor<AddExistingDeviceFragment>(60_000, tick = 50).tap(R.id.addToDeviceList)
        // Names the light and picks the first LED count offered, if the app asks for one.
        app.nameAndCount("Shelf")
        app.startUsingTheApp()

        // The name typed in reaches the light itself. The light's stored instUUID must match the
        // installation the cloud gives its MAC, and the local database must hold the device.
        assertEquals("Shelf", light.deviceName())
        assertTrue(runUntil { cloud.installationOf(light.mac) != null })
        val installation = cloud.installationOf(light.mac)
        assertEquals(installation, light.storeValue("instUUID"))
        assertNotNull(runBlocking { installationLocalDataSource.getDeviceByMacAddress(light.mac) })
    }

    @Test
    fun lightOfAnotherUsersInstallationLeadsToAnAccessRequest() {
        val owner = cloud.addUser("bob@example.com", "bob-secret", "Bob", "Builder")
        // The owner's installation takes the light in the cloud, and the light's store carries
        // that installation's id, so the app finds the light already owned.
        val theirs = cloud.addInstallation(owner, "Bob's home", light.mac)
        light.putStore("instUUID", theirs)

        val app = startApp().get()
        app.waitFor<AddExistingDeviceFragment>(60_000, tick = 50).tap(R.id.addToDeviceList)
        app.waitFor<OnBoardingSharePermissionFragment>(60_000).tap(R.id.next)
        app.waitFor<OnBoardingShareRequestResultFragment>().tap(R.id.next)

        // The logged-in user is recorded as having requested access, while the light stays in the
        // owner's installation.
        assertEquals("requested", cloud.memberStatus(theirs, user))
        assertEquals(theirs, cloud.installationOf(light.mac))
        assertTrue(runUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == MainMenuActivity::class.java.name })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun severalPlusLightsAreSetUpTogether() {
        cloud.addLightProduct("TWP100PLP", "PLUS")
        val plus = DeviceStandIn.devices(72, 2, 0).onEach { it.setProductCode("TWP100PLP") }
        // use closes the two Plus devices at the end of the block, apart from the setUp light that
        // tearDown closes.
        DeviceStandIn.start(*plus).use {
            // Discovery is aimed at both Plus addresses.
            phoneOn("standin-lan", *plus.map { it.address }.toTypedArray())
            val app = startApp().get()
            // the app starts the multiple-onboarding screen for a result, with the lights found in the
            // loading screen's 15 s; the looper's clock moves no faster than the lights answer, as on a phone,
            // and in a loaded run slower, so the wait allows 120 s
            assertTrue("${app.screen?.javaClass?.simpleName} ${app.availableDevices.size}", runUntil(120_000, tick = 50) {
                shadowOf(app).peekNextStartedActivityForResult()?.let {
                    if (it.intent.component?.className != NewMainActivity::class.java.name) shadowOf(app).nextStartedActivityForResult
                    it.intent.component?.className == NewMainActivity::class.java.name
                } == true
            })
            // Takes the NewMainActivity request off the queue; its intent is what the next
            // activity is built from.
            val request = shadowOf(app).nextStartedActivityForResult

            // Robolectric does not launch the requested activity, so it is built and set up by
            // hand from that intent.
            val several = Robolectric.buildActivity(NewMainActivity::class.java, request.intent).setup().get()
            // Each runUntil repeats the tap until its text is on screen: select all, set up, then
            // the gallery. The last wait allows 60 s and reports the last 8 requests each light
            // received.
            assertTrue(several.composeTexts().toString(), runUntil { several.tapText(several.getString(R.string.selectall_unselecetall)) })
            assertTrue(several.composeTexts().toString(), runUntil { several.tapText(several.getString(R.string.proconfig_btnSetup_title)) })
            assertTrue("${several.composeTexts()} ${plus.map { it.requests().takeLast(8) }}", runUntil(60_000) { several.tapText(several.getString(R.string.prodConfig_configComplete_gotoGallery)) })
            assertTrue(runUntil { several.isFinishing })
            // Hands several's result back to the onboarding activity as RESULT_OK.
            shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(several).resultIntent)

            assertTrue(runUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == MainMenuActivity::class.java.name })
            // Both Plus lights must end up in a cloud installation.
            assertTrue(runUntil { plus.all { cloud.installationOf(it.mac) != null } })
        }
    }

    @Test
    fun ledCountTheProductDoesNotOfferIsRefusedBeforeTheLightIsSetUp() {
        // The injected scanner finds the device without any screen; single() fails unless exactly
        // one is found.
        val found = scanner.scanFor(1).single()
        scanner.stop()

        // The product offers 100 or 250 LEDs, so 180 is refused and the use case returns false.
        assertFalse(runBlocking { setLedConfig.execute(SetLedConfigAndRestoreLayoutUseCase.Params(found, 180, true)) })
        // No LED config POST reached the light, and its first string keeps the light's own LED
        // count.
        assertFalse(light.requests().contains("POST /xled/v1/led/config"))
        assertEquals(light.numberOfLeds, light.get("led/config").getAsJsonArray("strings")[0].asJsonObject.get("length").asInt)
    }
}
