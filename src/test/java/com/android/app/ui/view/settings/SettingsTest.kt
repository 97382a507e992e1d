package com.android.app.ui.view.settings

import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.controlcentre.accessories.AccessoriesFragment
import com.android.app.ui.view.controlcentre.alexa.AlexaLinkConfirmedActivity
import com.android.app.ui.view.controlcentre.alexa.AlexaWebViewFragment
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.addLight
import com.dorvonix.start.composeTexts
import com.dorvonix.start.launch
import com.dorvonix.start.shown
import com.dorvonix.start.tapText
import com.dorvonix.start.toMainScreen
import com.dorvonix.start.waitUntil
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * J34, from the settings opened in the main screen's drawer: Alexa is linked through its sign-in
 * page, whose answer comes back to the app by the link's address.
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

    private lateinit var cloud: CloudStandIn
    private lateinit var lights: DeviceStandIn
    private lateinit var light: LedDevice

    @Before
    fun setUp() {
        cloud = CloudStandIn.start()
        lights = DeviceStandIn.start(*DeviceStandIn.devices(1, 1, 0))
        light = lights.devices()[0]
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        NetworkContainer.initHttpClient(persistenceRepository)
        cloud.addLight(cloud.addUser(EMAIL, PASSWORD, "Ada", "Lovelace"), light, local = true)
    }

    @After
    fun tearDown() {
        lights.close()
        cloud.close()
    }

    private fun openSettings(): SettingsActivity {
        val main = login.toMainScreen(EMAIL, PASSWORD, light)
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        val settings = launch(SettingsActivity::class.java, intent = shadowOf(main).nextStartedActivity) { true }
        assertTrue(waitUntil { composeTexts().contains(settings.getString(R.string.settings_delete_account)) })
        return settings as SettingsActivity
    }

    @Test
    fun alexaIsLinkedThroughItsSignIn() {
        val settings = openSettings()
        tapText(settings.getString(R.string.alexa_account_linking))
        assertTrue(waitUntil { settings.shown<AccessoriesFragment>()?.view?.findViewById<Button>(R.id.linkalexa)?.text == settings.getString(R.string.alexa_button_allow) })
        settings.shown<AccessoriesFragment>()!!.requireView().findViewById<Button>(R.id.linkalexa).performClick()
        assertTrue(waitUntil { settings.shown<AlexaWebViewFragment>() != null })
        val page = settings.shown<AlexaWebViewFragment>()!!.requireView().findViewById<WebView>(R.id.web_view)

        // Alexa's sign-in page: the person allows the link, and the page sends the browser back to
        // the app's address with a code for it.
        val asked = Uri.parse(shadowOf(page).lastLoadedUrl)
        val back = "${asked.getQueryParameter("redirect_uri")}?code=alexa-code-1&state=${asked.getQueryParameter("state")}"
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, back)
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(AlexaLinkConfirmedActivity::class.java.name, settings.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        Robolectric.buildActivity(AlexaLinkConfirmedActivity::class.java, opened).setup()

        assertTrue(waitUntil { cloud.user(EMAIL)!!.contains("\"alexaSynced\":true") })
    }

    companion object {
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "secret-pass"
    }
}
