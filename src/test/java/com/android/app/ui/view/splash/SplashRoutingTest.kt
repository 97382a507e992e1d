/*
 * Checks where SplashScreenActivity routes a user who is already logged in. setUp creates the
 * account in CloudStandIn and logs in through the injected CloudUserLoginUseCase before any test
 * builds the splash. Each test then builds the activity with Robolectric and uses
 * nextStartedActivity to wait for the screen the splash starts. That helper alternates idling the
 * main looper with short sleeps, letting the background start-up checks finish.
 */
package com.android.app.ui.view.splash

import android.content.Intent
import android.os.Looper
import com.android.app.ui.view.dialog.AlertDialogFragment
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.logIn
import com.google.firebase.FirebaseApp
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * The start for a user who has logged in (through the app's own login use case, against the cloud
 * stand-in): the start-up checks route on to onboarding (no lights yet), or stop at the
 * out-of-service alert.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    /**
     * Fills login when setUp calls hilt.inject(); login is used right after that.
     */
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        dropEarlierApplications()
        // Started before the login, which talks to it.
        cloud = CloudStandIn.start()
        // What DorvonixApplication.onCreate does first, which the test application leaves out.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
        // The login happens before any splash is built, so the start-up checks see a session that
        // already exists.
        assertNotNull("login did not answer", login.logIn("ada@example.com", "secret-pass"))
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    @Test
    fun loggedInUserWithoutLightsGoesOnToOnboarding() {
        // setup() runs the activity through create, start and resume, which starts its checks.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        assertEquals(OnBoardingActivity::class.java.name, nextStartedActivity(splash)?.component?.className)
        // Confirms the splash asked CloudStandIn at this path before routing.
        assertTrue(cloud.requests().any { it.contains("/v2/oos") })
    }

    @Test
    fun outOfServiceShowsTheAlertAndGoesNoFurther() {
        // Set before the activity is built, so its first checks already see it.
        cloud.setOutOfService(true)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        // No activity is expected here, so the wait is 8 s rather than the default 20 s, which
        // would always run out.
        assertNull(nextStartedActivity(splash, 8_000))
        // The alert is looked for among the fragments the activity's manager holds.
        assertTrue(splash.supportFragmentManager.fragments.any { it is AlertDialogFragment })
    }

    /** The start-up checks run on background threads: let the main looper run until they end. */
    private fun nextStartedActivity(activity: SplashScreenActivity, waitMs: Long = 20_000): Intent? {
        // Wall-clock time, because the checks run on real threads outside Robolectric's clock.
        val deadline = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < deadline) {
            // Runs the main looper's queued tasks, where the checks' results are delivered and
            // where the next screen is started.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            // Gives background threads time between checks. With waitMs = 8_000 there are at most
            // 160 rounds, and fewer once idle time is counted.
            Thread.sleep(50)
        }
        // The deadline passed without any started activity.
        return null
    }
}
