/*
 * Drives SettingsActivity under Robolectric with Hilt, a CloudStandIn and a DeviceStandIn holding
 * one LED device registered to a new cloud user. Each test goes through openSettings, which logs
 * in to the main screen, waits for the light to report online and opens settings from the drawer.
 * The tests then tap Compose texts and check the result on the light's state, the app's
 * preferences or the cloud's user record. setUp must run its steps in order: the @Inject fields
 * are usable only after hilt.inject(), and the HTTP client needs the injected repository.
 */
package com.android.app.ui.view.settings

import com.dorvonix.start.composeNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.android.app.entity.DeviceStatus
import com.android.app.repository.DeviceRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.controlcentre.accessories.AccessoriesFragment
import com.android.app.ui.view.controlcentre.alexa.AlexaLinkConfirmedActivity
import com.android.app.ui.view.controlcentre.alexa.AlexaWebViewFragment
import com.android.app.ui.view.login.LoginActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.addLight
import com.dorvonix.start.composeTexts
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.launch
import com.dorvonix.start.preferences
import com.dorvonix.start.refusingExit
import com.dorvonix.start.shown
import com.dorvonix.start.tapText
import com.dorvonix.start.toMainScreen
import com.dorvonix.start.waitUntil
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.UUID
import javax.inject.Inject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The settings, opened from the main screen's drawer. Demo mode, erasing the effects and
 * remote control reach the light and the app; deleting the account removes it from the cloud, ends
 * the session and starts the app again at the splash. Alexa is linked through
 * its sign-in page, whose answer comes back to the app by the link's address.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Inject
    lateinit var devices: DeviceRepository

    private lateinit var cloud: CloudStandIn
    private lateinit var lights: DeviceStandIn
    private lateinit var light: LedDevice

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        // Per the comment in DeviceDiscoveryLoginTest, where devices(41, 2, 0) gives .41 and .42,
        // this asks for a single device, taken as light.
        lights = DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 0))
        light = lights.devices()[0]
        // Done before hilt.inject(), as in SplashRoutingTest, because HiltTestApplication does not
        // do it.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        // Needs persistenceRepository, so it can only follow hilt.inject().
        NetworkContainer.initHttpClient(persistenceRepository)
        // The value returned by addUser is the owner passed to addLight, which links light to that
        // account.
        cloud.addLight(cloud.addUser(EMAIL, PASSWORD, "Ada", "Lovelace"), light, local = true)
    }

    @After
    fun tearDown() {
        lights.close()
        cloud.close()
    }

    private fun openSettings(): SettingsActivity {
        // Logs in with the companion's credentials and returns the main screen with light in the
        // installation.
        val main = login.toMainScreen(EMAIL, PASSWORD, light)
        // The settings read the light's status once as they open (Erase is enabled only if it is online).
        assertTrue(waitUntil(60_000) { devices.getDeviceSummaryCached(light.mac).status == DeviceStatus.ONLINE })
        // Runs the drawer item's action without opening the drawer. Robolectric records the
        // activity this starts rather than showing it, so the next line takes that intent from
        // nextStartedActivity.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        val settings = launch(SettingsActivity::class.java, intent = shadowOf(main).nextStartedActivity) { true }
        // The delete-account text marks the Compose content as composed; the cast on return is
        // needed because launch yields a wider type.
        assertTrue(waitUntil { composeTexts().contains(settings.getString(R.string.settings_delete_account)) })
        return settings as SettingsActivity
    }

    @Test
    fun theLightsSettingsReachTheLight() {
        // Gives Erase something to remove; its effect is checked below by light.movies() becoming
        // empty.
        light.addMovie(UUID.randomUUID().toString(), "Sparkles", 10)
        val settings = openSettings()

        assertTrue(tapText(settings.getString(R.string.effect_carousel)))
        assertTrue(waitUntil { light.get("led/mode").get("mode").asString == "demo" })
        val erase = settings.getString(R.string.erase)
        // tapText taps any node with matching text, even a disabled one, and still returns true.
        // This poll therefore waits for a node whose text equals Erase, ignoring case, and which
        // has no Disabled semantics.
        assertTrue(waitUntil {
            settings.composeNodes().any { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(erase, ignoreCase = true) } &&
                    !node.config.contains(SemanticsProperties.Disabled)
            }
        })
        assertTrue(tapText(erase))
        assertTrue(waitUntil { light.movies().isEmpty() })
        assertTrue(tapText(settings.getString(R.string.enable_remote_control)))
        // Remote control is checked in the app's preferences, not on the light.
        assertTrue(waitUntil { preferences().isRuntimeControlEnabled() })
    }

    /** A phone tall enough to show the delete button without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun deletingTheAccountRemovesItAndStartsAgain() {
        // The h1000dp qualifier on this test makes the screen tall enough for the delete button.
        val settings = openSettings()
        var restart: Intent? = null
        // restart is set inside the block by the waitUntil that follows the OK tap, and exited
        // holds the value refusingExit returns, asserted true below.
        val exited = refusingExit {
            tapText(settings.getString(R.string.settings_delete_account_proceed))
            waitUntil { composeTexts().contains(settings.getString(R.string.settings_delete_account_description)) }
            tapText(settings.getString(R.string.global_ok))
            // A refused session may open the main screen to log out first: the splash's start is the restart.
            waitUntil { shadowOf(settings).nextStartedActivity?.takeIf { it.component?.className == SplashScreenActivity::class.java.name }?.also { restart = it } != null }
        }

        assertTrue(exited)
        // cloud.user returns null for an email with no account, so this shows the deletion reached
        // the cloud.
        assertNull(cloud.user(EMAIL))
        assertEquals(SplashScreenActivity::class.java.name, restart?.component?.className)
        // A fresh launch after the session ended must stop on LoginActivity.
        assertTrue(launch(SplashScreenActivity::class.java) { it is LoginActivity } is LoginActivity)
    }

    @Test
    fun alexaIsLinkedThroughItsSignIn() {
        val settings = openSettings()
        tapText(settings.getString(R.string.alexa_account_linking))
        // The button is clicked only once its text reads alexa_button_allow, the state in which it
        // starts linking.
        assertTrue(waitUntil { settings.shown<AccessoriesFragment>()?.view?.findViewById<Button>(R.id.linkalexa)?.text == settings.getString(R.string.alexa_button_allow) })
        // This button is a classic View, so it is clicked directly rather than through tapText.
        settings.shown<AccessoriesFragment>()!!.requireView().findViewById<Button>(R.id.linkalexa).performClick()
        assertTrue(waitUntil { settings.shown<AlexaWebViewFragment>() != null })
        val page = settings.shown<AlexaWebViewFragment>()!!.requireView().findViewById<WebView>(R.id.web_view)

        // Alexa's sign-in page: the person allows the link, and the page sends the browser back to
        // the app's address with a code for it.
        val asked = Uri.parse(shadowOf(page).lastLoadedUrl)
        // Echoes back the redirect_uri and state the page was loaded with. A loaded URL with
        // redirect_uri R and state S gives back = "R?code=alexa-code-1&state=S".
        val back = "${asked.getQueryParameter("redirect_uri")}?code=alexa-code-1&state=${asked.getQueryParameter("state")}"
        // Calls the WebViewClient as the WebView would on navigation; the client is expected to
        // start an activity for this address.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, back)
        val opened = shadowOf(settings).nextStartedActivity
        // The intent is resolved through the package manager, so this checks that the manifest
        // routes the address to AlexaLinkConfirmedActivity.
        assertEquals(AlexaLinkConfirmedActivity::class.java.name, settings.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        // Starting it with the intent from the redirect lets it pass the code on.
        Robolectric.buildActivity(AlexaLinkConfirmedActivity::class.java, opened).setup()

        // The cloud's user record is read as JSON text; the !! throws if the account disappeared.
        assertTrue(waitUntil { cloud.user(EMAIL)!!.contains("\"alexaSynced\":true") })
    }

    companion object {
        /**
         * Used both for the account created in setUp and for the login in openSettings.
         */
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "secret-pass"
    }
}
