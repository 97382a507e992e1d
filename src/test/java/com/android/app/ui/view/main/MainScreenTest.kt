/*
 * Tests the main screen of a logged-in owner of one light, with Hilt injecting the app's login use
 * case and repositories into the test. setUp starts the cloud and one device, initialises Firebase
 * and the HTTP client, gives the owner the light and records a join request from a second user, so
 * each test opens the main screen with that request pending. One test declines it and checks that
 * the cloud drops the membership. The other logs out from the drawer and checks the restart
 * intent, the logout call and the cleared user.
 */
package com.android.app.ui.view.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.login.LoginActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.addLight
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.launch
import com.dorvonix.start.refusingExit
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * The main screen of a user with a light, from the app's start: the new-feature popup is
 * offered, a request to join her installation is declined, and logging out from the drawer ends the
 * session and starts the app again at the splash.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    private lateinit var cloud: CloudStandIn
    private lateinit var lights: DeviceStandIn
    private lateinit var light: LedDevice
    /**
     * The requesting user's id as returned by addUser; it stays zero until setUp runs.
     */
    private var bob = 0

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        lights = DeviceStandIn.start(*DeviceStandIn.devices(1, 1, 0))
        light = lights.devices()[0]
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        // Must follow hilt.inject(), since it reads the injected persistenceRepository; called
        // earlier, it would hit an uninitialised lateinit.
        NetworkContainer.initHttpClient(persistenceRepository)
        // The owner's id from addUser goes straight into addLight, so the test keeps no field for
        // it.
        cloud.addLight(cloud.addUser(EMAIL, PASSWORD, "Ada", "Lovelace"), light, local = true)
        bob = cloud.addUser("bob@example.com", "bob-pass", "Bob", "Builder")
        // Bob found Ada's light and asked to join her installation.
        cloud.requestToJoin(bob, light.mac)
    }

    @After
    fun tearDown() {
        lights.close()
        cloud.close()
    }

    /** The dialog shown with [message], or null. */
    private fun FragmentActivity.warning(message: String) =
        supportFragmentManager.fragments.filterIsInstance<WarningActionDialogFragment>()
            .firstOrNull { it.view?.findViewById<TextView>(R.id.message)?.text?.toString() == message }

    @Test
    fun aDeclinedRequestIsSentAsDeclined() {
        val main = login.toMainScreen(EMAIL, PASSWORD, light)
        // The new-feature popup is awaited first. The request dialog is then matched by its
        // formatted text, which names the requester in full and the installation as Home.
        assertTrue(waitUntil { main.warning(main.getString(R.string.tutorial_alert_message)) != null })
        val request = main.getString(R.string.installation_request_message, "Bob Builder", "Home")
        assertTrue(waitUntil { main.warning(request) != null })
        main.warning(request)!!.requireView().findViewById<View>(R.id.negativeButton).performClick()

        // Declining leaves the cloud with no member status for the requester on this light, and
        // the dialog is gone.
        assertTrue(waitUntil { cloud.memberStatus(bob, light.mac) == null })
        assertNull(main.warning(request))
    }

    @Test
    fun logoutEndsTheSessionAndStartsAgainAtTheSplash() {
        val main = login.toMainScreen(EMAIL, PASSWORD, light)
        var restart: Intent? = null
        // The logout runs inside refusingExit, whose Boolean result is asserted true below.
        val exited = refusingExit {
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_logout, 0)
            // The wait needs a view, not just an attached fragment, before a button can be tapped.
            // last() picks the most recently added confirmation dialog.
            waitUntil { main.supportFragmentManager.fragments.any { it is TitleDialogFragment && it.view != null } }
            main.supportFragmentManager.fragments.filterIsInstance<TitleDialogFragment>().last()
                .requireView().findViewById<View>(R.id.positiveButton).performClick()
            // The intent is captured inside the predicate because Robolectric's
            // nextStartedActivity removes it from the queue, so it could not be read again after
            // the wait.
            waitUntil { shadowOf(main).nextStartedActivity?.also { restart = it } != null }
        }

        assertTrue(exited)
        assertEquals(SplashScreenActivity::class.java.name, restart?.component?.className)
        assertTrue(cloud.requests().contains("POST /v2/logout -> 200"))
        assertNull(userRepository.getUser())
        // A fresh start at the splash now leads to LoginActivity, so the ended session did not
        // carry over.
        assertTrue(launch(SplashScreenActivity::class.java) { it is LoginActivity } is LoginActivity)
    }

    /**
     * Used both to create the owner in setUp and to log in through toMainScreen.
     */
    companion object {
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "secret-pass"
    }
}
