/*
 * Starts the app from SplashScreenActivity while CloudStandIn reports a forced update. It waits
 * until NewMainActivity shows the mandatory-update title, taps the update button and checks the
 * view intent it starts. The cloud is started and configured in setUp before any launch and closed
 * in tearDown.
 */
package com.dorvonix.features.forceupdate

import android.content.Intent
import com.android.app.ui.view.splash.SplashScreenActivity
import com.dorvonix.R
import com.dorvonix.main.NewMainActivity
import com.dorvonix.start.composeTexts
import com.dorvonix.start.launch
import com.dorvonix.start.tapText
import com.dorvonix.start.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn

/** When the cloud forces an update, the start ends on the update screen, whose button opens the store page. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        cloud = CloudStandIn.start()
        // Set before launch, so the splash's first checks already get the forced answer.
        cloud.setForcedUpdate(true)
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    @Test
    fun forcedUpdateShowsTheUpdateScreenAndItsStoreLink() {
        // launch waits until both hold: the activity is NewMainActivity and its Compose texts
        // include the title.
        val screen = launch(SplashScreenActivity::class.java) {
            it is NewMainActivity && composeTexts().contains(it.getString(R.string.mandatoryUpdate_title))
        }
        assertTrue(screen is NewMainActivity)

        assertTrue(tapText(screen.getString(R.string.mandatoryUpdate_update)))
        var store: Intent? = null
        // Robolectric records the store intent instead of opening it; the also captures it into
        // store.
        assertTrue(waitUntil { shadowOf(screen).nextStartedActivity?.also { store = it } != null })
        assertEquals(Intent.ACTION_VIEW, store!!.action)
        // The expected address is built from cloud.host(), so it follows whatever host
        // CloudStandIn serves.
        assertEquals("https://${cloud.host()}/app", store!!.dataString)
    }
}
