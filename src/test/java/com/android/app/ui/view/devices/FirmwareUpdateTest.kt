/*
 * Runs the app from its start with lights on firmware 2.8.10 and checks firmware updates three
 * ways. In the first, a single light is updated from its info screen and ends on 2.8.20 with the
 * success dialog. In the second, the light refuses the images, stays on 2.8.10 and the error
 * dialog is shown. In the third, two lights are updated through the update screen, either both
 * together or with one refusing and one left out of the selection. setUp prepares the app before
 * each test. updateFromInfo and throughTheUpdateScreen do the navigation and hand the light or
 * lights to a check.
 */
package com.android.app.ui.view.devices

import com.dorvonix.start.dropEarlierApplications
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.app.entity.DeviceStatus
import com.android.app.repository.DeviceRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.devices.info.DeviceInfoFragment
import com.android.app.ui.view.devices.info.ObjectDetailFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.main.NewMainActivity
import com.dorvonix.network.device.NetworkContainer
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * From the app's start: a light on older firmware takes the app's firmware images from its
 * info screen and then reports the new version; a light that refuses them keeps its version and the
 * app shows the error; several lights are updated together through the update screen the main
 * screen opens.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirmwareUpdateTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    /**
     * Its cached summary tells when the light is online.
     */
    @Inject
    lateinit var devices: DeviceRepository

    /**
     * Runs before each test in this order: earlier applications dropped, the uncaught handler set
     * before FirebaseApp starts, Hilt injection, then the HTTP client from the injected
     * repository.
     */
    @Before
    fun setUp() {
        dropEarlierApplications()
        printUncaught()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        NetworkContainer.initHttpClient(persistenceRepository)
    }

    @Test
    fun oneLightFromItsInfoScreen() = updateFromInfo(refuse = false) { light, info ->
        assertEquals("2.8.20", light.firmwareVersion())
        assertEquals(info.getString(R.string.update_firmware_ok), info.dialog<TitleDialogFragment>()!!.message())
    }

    @Test
    fun aRefusedUploadLeavesTheOldVersionAndShowsTheError() = updateFromInfo(refuse = true) { light, info ->
        assertEquals("2.8.10", light.firmwareVersion())
        assertEquals(info.getString(R.string.update_firmware_error), info.dialog<TitleDialogFragment>()!!.message())
    }

    /**
     * Holding the start button must take both lights from 2.8.10 to 2.8.20 within 90 s.
     */
    @Test
    fun severalLightsThroughTheUpdateScreen() = throughTheUpdateScreen("firmware-multi") { lights, screen, start ->
        screen.holdText(start, ms = 100)
        waitUntil(ms = 90_000, what = "both lights updated") { lights.all { it.firmwareVersion() == "2.8.20" } }
    }

    @Test
    fun aFailedLightStaysOfferedBesideOneLeftOut() = throughTheUpdateScreen("firmware-partial") { lights, screen, start ->
        val (refusing, leftOut) = lights
        refusing.refuseFirmware(true)
        // Tapping the second light's name takes it out of the update.
        screen.tapText(leftOut.deviceName())
        // One round: start, then wait until the update screen finishes or its start button is
        // enabled again. A missing node keeps the wait going, since null == false is false.
        val toTheEnd = {
            screen.holdText(start, ms = 100)
            waitUntil(ms = 60_000, what = "the update's end") {
                shownActivity!!.isFinishing || screen.composeNode(start)?.config?.contains(SemanticsProperties.Disabled) == false
            }
            idle(1_000)
        }
        toTheEnd()
        // the failed light is offered again on a screen that stays open, and a second start leaves the other out
        assertFalse(shownActivity!!.isFinishing)
        toTheEnd()
        // The light left out keeps 2.8.10 through both rounds.
        assertEquals("2.8.10", leftOut.firmwareVersion())
    }

    /** Opens the update screen that the main screen's firmware check offers for two lights on older firmware. */
    private fun throughTheUpdateScreen(user: String, steps: (List<LedDevice>, View, String) -> Unit) {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 2, 0)).use { stand ->
                val lights = stand.devices()
                lights.forEach { it.setFirmwareVersion("2.8.10") }
                val main = login.openDevicesTab(cloud, lights, user)
                // the main screen's firmware check asks once for all the lights
                val ask = main.getString(R.string.update_firmware_ask_multi_update)
                waitUntil(what = "the question") { main.supportFragmentManager.fragments.any { it is TitleDialogFragment && it.message() == ask } }
                // last picks the newest matching dialog if more than one was added.
                val question = main.supportFragmentManager.fragments.filterIsInstance<TitleDialogFragment>().last { it.message() == ask }
                question.requireView().findViewById<View>(R.id.positiveButton).tap()
                waitUntil(what = "the update screen") { nextStartedIs(main, NewMainActivity::class.java) }
                // Robolectric records started intents without launching them, so the update
                // activity is built and set up from the saved intent.
                val update = Robolectric.buildActivity(NewMainActivity::class.java, startedIntent!!).setup().get()
                shownActivity = update
                val screen = update.window.decorView
                waitUntil(what = "the lights to update") { lights.all { screen.composeNode(it.deviceName()) != null } }
                // composeNode matches text exactly, so the label is upper-cased as the button
                // shows it.
                val start = update.getString(R.string.update_firmware_selected_label).uppercase()
                waitUntil(what = "the update button") { screen.composeNode(start) != null }
                steps(lights, screen, start)
            }
        }
    }

    /**
     * Set by nextStartedIs when the update screen's intent is seen; used to build that activity.
     */
    private var startedIntent: android.content.Intent? = null

    /**
     * Takes the next started intent, skipping the main screen; an intent of another type is
     * consumed and false returned. Once startedIntent is set, later calls return true even when
     * nothing new was started.
     */
    private fun nextStartedIs(activity: MainMenuActivity, type: Class<*>): Boolean {
        val next = nextStarted(activity) ?: return false
        if (next.component?.className == type.name) startedIntent = next
        return startedIntent != null
    }

    private fun updateFromInfo(refuse: Boolean, check: (LedDevice, DeviceInfoFragment) -> Unit) {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 0)).use { stand ->
                val light = stand.devices()[0]
                light.setFirmwareVersion("2.8.10")
                // A refusing light rejects the images, so it stays on 2.8.10 and the app shows the
                // error.
                light.refuseFirmware(refuse)
                val main = login.openDevicesTab(cloud, listOf(light), if (refuse) "firmware-refused" else "firmware")
                val tab = main.screen() as DevicesInstallationFragment
                // the info screen reads the light's status once as it opens: the update is offered for a light online
                waitUntil(ms = 60_000, what = "the light online") { devices.getDeviceSummaryCached(light.mac).status == DeviceStatus.ONLINE }
                waitUntil(what = "the light's row") { tab.binding.devicesRecycler.findViewById<View>(R.id.cta_button) != null }
                tab.binding.devicesRecycler.findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is ObjectDetailFragment }
                val detail = main.screen() as ObjectDetailFragment
                waitUntil(what = "the device row") { detail.binding.devicesList.childCount > 0 }
                detail.binding.devicesList.getChildAt(0).findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is DeviceInfoFragment }
                val info = main.screen() as DeviceInfoFragment
                // Waits for the button before tap(), which fails when nothing answers the click.
                waitUntil(what = "the update offered") { info.binding.buttonUpdateFirmware.visibility == View.VISIBLE }
                info.binding.buttonUpdateFirmware.tap()
                waitUntil(what = "the question") { info.dialog<TitleDialogFragment>() != null }
                info.dialog<TitleDialogFragment>()!!.requireView().findViewById<View>(R.id.positiveButton).tap()
                // Ends on either result dialog; check then asserts which one appeared and the
                // light's version.
                waitUntil(ms = 60_000, what = "the update's end") {
                    info.dialog<TitleDialogFragment>()?.let { it.message() == info.getString(R.string.update_firmware_ok) || it.message() == info.getString(R.string.update_firmware_error) } == true
                }
                check(light, info)
            }
        }
    }

    /**
     * Text of the dialog's message view, or null before the dialog has a view.
     */
    private fun TitleDialogFragment.message() = view?.findViewById<TextView>(R.id.message)?.text?.toString()
}
