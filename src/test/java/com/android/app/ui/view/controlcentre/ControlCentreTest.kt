package com.android.app.ui.view.controlcentre

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.android.app.datasource.PreferencesDataSource
import com.android.app.manager.network.UDPManager
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.controlcentre.ControlsTabsView.ControlsTab
import com.android.app.ui.view.dialog.ColorDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.Screens
import com.dorvonix.start.addLight
import com.dorvonix.start.allViews
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.logIn
import com.dorvonix.start.pointDiscoveryAt
import com.dorvonix.start.runUntil
import com.dorvonix.start.scanFor
import com.dorvonix.start.tap
import com.google.firebase.FirebaseApp
import com.google.gson.JsonParser
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * A user whose installation holds a light and a music device starts the app; the main screen
 * opens on the control panel, and each control the user works reaches the light stand-in, on the
 * LAN or, when the light is not on the LAN and runtime control is on, through the cloud runtime.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class ControlCentreTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Inject
    lateinit var preferences: PreferencesDataSource

    @Inject
    lateinit var scanner: DeviceScannerManager

    private val screens = Screens("control")
    private lateinit var cloud: CloudStandIn
    private lateinit var lights: DeviceStandIn
    private val led: LedDevice get() = lights.devices()[0]
    private val music: LedDevice get() = lights.devices()[1]

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        lights = DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 1))
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        // What DorvonixApplication.onCreate does first, which the test application leaves out.
        NetworkContainer.initHttpClient(persistenceRepository)
    }

    @After
    fun tearDown() {
        // The panel ends as leaving it would: its polls and commands go with it, not on to the next test's light.
        screens.end()
        System.clearProperty(UDPManager.DISCOVERY_HOSTS)
        lights.close()
        cloud.close()
    }

    @Test
    fun controlsOnTheLanReachTheLight() {
        led.addMovie("fx-aurora", "Aurora", 10)
        led.addMovie("fx-blaze", "Blaze", 10)
        val panel = openPanel(local = true)

        // colour: the colour tab, then the palette's blue
        panel.binding.controlsTabs.getTab(ControlsTab.COLOR).performClick()
        assertTrue(runUntil { mode() == "color" })
        colourItem(panel, "default-blue").performClick()
        assertTrue("${led.get("led/color")}", runUntil { channel("blue") > 200 && channel("red") < 60 })

        // power off, then on again: the light goes back to its colour
        tap(panel.binding.buttonOnOff)
        assertTrue(runUntil { mode() == "off" && powerSwitchShows(panel, on = false) })
        tap(panel.binding.buttonOnOff)
        assertTrue("${led.get("led/mode")}", runUntil { mode() == "color" })

        // brightness: the slider let go at 40 %
        assertTrue(runUntil { panel.binding.seekbarBrightness.isEnabled })
        tap(panel.binding.seekbarBrightness, x = 0.4f)
        assertTrue(runUntil { brightness() == panel.binding.seekbarBrightness.progress })
        assertTrue("${brightness()}", brightness() in 30..50)

        // effect: the effects tab puts the light in movie mode, then the light's movie Blaze
        panel.binding.controlsTabs.getTab(ControlsTab.ANIMATION).performClick()
        assertTrue("${led.get("led/mode")}", runUntil { mode() == "movie" })
        assertTrue(runUntil { panel.animationsAdapter?.itemCount == 2 })
        // a tap the list takes while it is bound again is lost, and the user taps again
        val blaze = { led.get("movies/current")?.get("unique_id")?.asString == "fx-blaze" }
        assertTrue(runUntil(40_000) {
            if (!blaze()) movieItem(panel, "fx-blaze").performClick()
            runUntil(3_000) { blaze() && mode() == "movie" }
        })

        // delete a movie: long press, the tooltip's delete, then OK
        movieItem(panel, "fx-aurora").performLongClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        assertTrue(runUntil { app.latestPopupWindow?.isShowing == true })
        app.latestPopupWindow.contentView.findViewById<View>(R.id.delete).performClick()
        assertTrue(runUntil { panel.childFragmentManager.fragments.any { it is TitleDialogFragment } })
        panel.childFragmentManager.fragments.filterIsInstance<TitleDialogFragment>().single()
            .requireView().findViewById<View>(R.id.positiveButton).performClick()
        assertTrue("${led.movieIds()}", runUntil { led.movieIds() == listOf("fx-blaze") })
    }

    @Test
    fun controlsGoThroughTheCloudRuntimeWhenTheLightIsNotOnTheLan() {
        led.addMovie("fx-aurora", "Aurora", 10)
        preferences.setRuntimeControlEnabled(true)
        cloud.setDeviceLink(lights)
        lights.devices().forEach { cloud.setDeviceOnline(it.mac, true) }
        val panel = openPanel(local = false)

        panel.binding.controlsTabs.getTab(ControlsTab.COLOR).performClick()
        assertTrue(runUntil { mode() == "color" })
        colourItem(panel, "default-green").performClick()
        assertTrue("${led.get("led/color")}", runUntil { led.get("led/color")?.get("hue")?.asInt in 100..140 })

        tap(panel.binding.buttonOnOff)
        assertTrue(runUntil { mode() == "off" && powerSwitchShows(panel, on = false) })
        tap(panel.binding.buttonOnOff)
        assertTrue("${led.get("led/mode")}", runUntil { mode() == "color" })

        assertTrue(runUntil { panel.binding.seekbarBrightness.isEnabled })
        tap(panel.binding.seekbarBrightness, x = 0.4f)
        assertTrue(runUntil { brightness() == panel.binding.seekbarBrightness.progress })

        panel.binding.controlsTabs.getTab(ControlsTab.ANIMATION).performClick()
        assertTrue(runUntil { panel.animationsAdapter?.itemCount == 1 })
        movieItem(panel, "fx-aurora").performClick()
        assertTrue(runUntil { led.get("movies/current")?.get("unique_id")?.asString == "fx-aurora" && mode() == "movie" })
        assertTrue(cloud.requests().any { it.startsWith("POST /v3/runtime/objects/") })

        // the light loses its cloud connection: a brightness change is reported as failed
        cloud.setDeviceOnline(led.mac, false)
        tap(panel.binding.seekbarBrightness, x = 0.7f)
        assertTrue(runUntil { panel.viewModel.commandError.value == "setBrightness" })
    }

    @Test
    fun commandToALightWhoseTokenExpiredLogsInAgain() {
        val panel = openPanel(local = true)
        val first = led.token()
        led.expireToken()

        tap(panel.binding.buttonOnOff)

        assertTrue(runUntil { mode() == "off" })
        assertNotEquals(first, led.token())
    }

    @Test
    fun timerWithTheOffTimeBeforeTheOnTimeIsSentAsTheWheelsShowIt() {
        // the light keeps a timer from 22:00 to 06:25
        led.set("timer", JsonParser.parseString("{\"time_on\":${22 * 3600},\"time_off\":${6 * 3600 + 25 * 60}}").asJsonObject)
        val panel = openPanel(local = true)
        val wheel = panel.binding.pickerTimeOffMinute
        assertTrue(runUntil { panel.viewModel.buttonTimerCheckedState.value && wheel.data[wheel.currentItemPosition] == "25" })

        // the user turns the off minutes on by a step (as a screen reader's scroll does): 06:30
        val turned = wheel.accessibilityNodeProvider.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)

        val sent = runUntil {
            wheel.computeScroll()
            led.get("timer")?.get("time_off")?.asInt != 6 * 3600 + 25 * 60
        }
        assertTrue("${led.get("timer")} turned $turned, wheel at ${wheel.currentItemPosition} height ${wheel.height}", sent)
        assertEquals(22 * 3600, led.get("timer")?.get("time_on")?.asInt)
        assertEquals(6 * 3600 + 30 * 60, led.get("timer")?.get("time_off")?.asInt)
    }

    /** A colour made in the colour dialog (the palette's add item) is shown by the light and saved in the palette. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourMadeInTheColourDialogIsShownByTheLightAndSaved() {
        val panel = openPanel(local = true)
        panel.binding.controlsTabs.getTab(ControlsTab.COLOR).performClick()
        assertTrue(runUntil { mode() == "color" })
        val adapter = panel.binding.colors.adapter as ColorsAdapter
        val saved = adapter.data.count { it.position >= 0 }
        val colourSends = { led.requests().count { it == "POST /xled/v1/led/color" } }
        val sent = colourSends()
        item(panel.binding.colors, adapter.data.indexOfFirst { it.position == -1 }).performClick()
        assertTrue(runUntil { panel.childFragmentManager.fragments.any { it is ColorDialogFragment } })
        val dialog = panel.childFragmentManager.fragments.filterIsInstance<ColorDialogFragment>().single()
        // the dialog sends the colour it opens with; the user picks another once the light shows it
        assertTrue(runUntil { colourSends() > sent })

        // the sliders as the screen draws them, then a touch at a third of the hue slider: green
        val sliders = dialog.binding.colorsSliders
        val hue = sliders.findViewById<ImageView>(R.id.first_slider)
        assertTrue(runUntil {
            if (hue.width > 0) sliders.draw(Canvas(Bitmap.createBitmap(sliders.width, sliders.height, Bitmap.Config.ARGB_8888)))
            hue.drawable != null
        })
        // that colour's request can still reach the light after the one picked (a login to the light
        // in between), and the user, seeing the light stay red, picks again
        assertTrue("${led.get("led/color")}", runUntil(40_000) {
            tap(sliders.findViewById(R.id.first_slider), x = 0.33f)
            runUntil(3_000) { channel("green") > 200 && channel("red") < 80 && channel("blue") < 80 }
        })
        dialog.binding.positiveButton.performClick()

        assertTrue(runUntil { adapter.data.count { it.position >= 0 } == saved + 1 })
        assertTrue("${led.get("led/color")}", runUntil { mode() == "color" && channel("green") > 200 && channel("red") < 80 })
    }

    /**
     * The music device answers on its own discovery port and logs the app in over /xmusic/v1;
     * in music mode the mood and the mood effect the user picks are played by the music device.
     */
    @Test
    fun musicDevicePlaysTheMoodAndMoodEffectChosenOnThePanel() {
        // found as onboarding looks for it, before it is in the user's installation
        pointDiscoveryAt(lights.devices().map { it.address })
        val found = scanner.scanFor(1) { scanForXMusic(discoveryTime = 5000) }
        scanner.stop()
        assertEquals(listOf(music.mac), found.map { it.macAddress })
        val panel = openPanel(local = true)

        panel.binding.controlsTabs.getTab(ControlsTab.MUSIC).performClick()
        assertTrue("${led.get("led/mode")}", runUntil { mode() == "musicreactive" && panel.binding.musicMoods.adapter?.itemCount == 3 })
        item(panel.binding.musicMoods, 2).performClick()
        assertTrue("${music.get("music/config")}", runUntil { music.get("music/config")?.get("mood_index")?.asInt == 2 })
        // the mood's effects: shuffle, then the two of its set
        assertTrue(runUntil { panel.binding.musicEffects.adapter?.itemCount == 3 })
        item(panel.binding.musicEffects, 2).performClick()
        assertTrue("${music.get("music/config")}", runUntil { music.get("music/config")?.get("effect_index")?.asInt == 2 })
        assertTrue("${music.requests()}", music.token() != null && music.requests().contains("POST /xmusic/v1/login"))
    }

    /** A light whose firmware knows music drivers but no moods: music on, then the next driver. */
    @Test
    fun musicSwitchAndNextDriverReachTheLight() {
        led.setFirmwareVersion("2.6.0")
        val panel = openPanel(local = true)
        assertTrue(runUntil { panel.binding.musicContainer.visibility == View.VISIBLE })

        tap(panel.binding.buttonOnOffMusic)
        assertTrue("${led.get("music/enabled")}", runUntil { led.get("music/enabled")?.get("enabled")?.asInt == 1 })
        val before = led.currentDriver()
        panel.binding.musicButtonNext.performClick()
        assertTrue(runUntil { led.currentDriver() != before })
        assertTrue(runUntil { panel.viewModel.currentMusicDriver.value == led.currentDriver() })
    }

    /**
     * A user whose installation holds the lights (with their LAN addresses when [local]) logs in
     * and starts the app: the main screen opens on the control panel of the light.
     */
    private fun openPanel(local: Boolean): ControlCentreFragment {
        val user = cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
        lights.devices().forEach { cloud.addLight(user, it, local) }
        assertNotNull(login.logIn("ada@example.com", "secret-pass"))
        // Off the LAN, discovery asks an address where nothing answers.
        pointDiscoveryAt(if (local) lights.devices().map { it.address } else listOf("${DeviceStandIn.NET}.250"))
        val main = screens.follow(SplashScreenActivity::class.java, quietMs = 10_000)
        assertTrue("$main", main is MainMenuActivity)
        val panel = (main as MainMenuActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ControlCentreFragment>().single()
        assertTrue(runUntil { powerSwitchShows(panel, on = true) })
        return panel
    }

    /** Whether the panel shows its power switch enabled and [on] (as last composed: what a tap acts on). */
    private fun powerSwitchShows(panel: ControlCentreFragment, on: Boolean): Boolean =
        panel.binding.buttonOnOff.allViews().filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState(on) && !it.config.contains(SemanticsProperties.Disabled) }

    private fun colourItem(panel: ControlCentreFragment, id: String): View {
        val adapter = panel.binding.colors.adapter as ColorsAdapter
        val position = adapter.data.indexOfFirst { it.entity.id == id }
        assertTrue(runUntil { panel.binding.colors.findViewHolderForAdapterPosition(position) != null })
        return panel.binding.colors.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun movieItem(panel: ControlCentreFragment, uniqueId: String): View {
        val position = panel.animationsAdapter!!.data.indexOfFirst { it.uniqueId == uniqueId }
        assertTrue(runUntil { panel.binding.animations.findViewHolderForAdapterPosition(position) != null })
        return panel.binding.animations.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun item(list: RecyclerView, position: Int): View {
        assertTrue(runUntil { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun mode(): String? = led.get("led/mode")?.get("mode")?.asString

    private fun brightness(): Int? = led.get("led/out/brightness")?.get("value")?.asInt

    private fun channel(name: String): Int = led.get("led/color")?.get(name)?.asInt ?: -1
}
