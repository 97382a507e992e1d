package com.android.app.ui.view.splash

import android.content.Intent
import android.os.Looper
import com.android.app.ui.view.login.LoginActivity
import com.dorvonix.start.dropEarlierApplications
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn

/**
 * The launcher, in the application the manifest names, runs its start-up checks against the
 * cloud stand-in and sends a user who is not logged in on to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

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
    fun newUserGoesOnToLogin() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        val next = nextStartedActivity(splash)

        assertNotNull("the splash started no screen", next)
        assertEquals(LoginActivity::class.java.name, next!!.component?.className)
        assertTrue(cloud.requests().any { it.contains("/v2/software/descr/latest") })
    }

    /** The start-up checks run on background threads: let the main looper run until they end. */
    private fun nextStartedActivity(activity: SplashScreenActivity): Intent? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
