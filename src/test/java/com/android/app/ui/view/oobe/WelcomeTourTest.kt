/*
 * Runs the app under Robolectric from SplashScreenActivity through its first-start screens. It
 * taps Compose texts found by their string resources and polls until the expected fragment is
 * shown. setUp calls dropEarlierApplications and starts a new CloudStandIn, and tearDown closes
 * it, so each test begins on a first start.
 */
package com.android.app.ui.view.oobe

import com.android.app.ui.view.splash.SplashScreenActivity
import com.dorvonix.R
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.launch
import com.dorvonix.start.shown
import com.dorvonix.start.tapText
import com.dorvonix.start.waitUntil
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStandIn

/**
 * A new user starts the app, the welcome screen leads through the tour to the join-or-login
 * screen; the next start skips the tour.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeTourTest {

    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    @Test
    fun theTourShowsOnceThenJoinOrLogIn() {
        // The lambda is the condition that launch waits on, here that WelcomeFragment is shown;
        // first then serves both for resource lookups and for fragment checks.
        val first = launch(SplashScreenActivity::class.java) { it.shown<WelcomeFragment>() != null }
        assertTrue(tapText(first.getString(R.string.oobe_start)))
        assertTrue("no tour", waitUntil { first.shown<CarouselFragment>() != null })
        assertTrue(tapText(first.getString(R.string.get_started_textbutton)))
        assertTrue(waitUntil { first.shown<JoinAndLoginFragment>() != null })

        // Nothing clears state between the two launches, so here the start button is expected to
        // lead straight to JoinAndLoginFragment without CarouselFragment.
        val again = launch(SplashScreenActivity::class.java) { it.shown<WelcomeFragment>() != null }
        assertTrue(tapText(again.getString(R.string.oobe_start)))
        assertTrue("no join-or-login", waitUntil { again.shown<JoinAndLoginFragment>() != null })
        assertNotNull(again.getString(R.string.join_and_login_log_in_to_dorvonix))
    }
}
