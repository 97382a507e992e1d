/*
 * Logs in through Facebook: the cloud gets an account for a token, the Facebook activity's start
 * is caught and answered with a result carrying that token, and the test checks the cloud's auth
 * call and the next screen.
 */
package com.android.app.ui.view.login

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.dorvonix.R
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.shown
import com.dorvonix.start.tapText
import com.dorvonix.start.toJoinAndLogin
import com.dorvonix.start.waitUntil
import com.facebook.FacebookActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn
import standin.facebook.FacebookStandIn

/** Log in with Facebook from the join-or-login screen; the cloud takes the token Facebook gave. */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {

    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        FacebookStandIn.start(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    @Test
    fun facebookTokenSignsTheUserIn() {
        // fb-token-1 must match the token in the result below for the cloud to accept the login.
        cloud.addProviderAccount("FACEBOOK", "fb-token-1", "ada@example.com", "Ada", "Lovelace")
        val login = toJoinAndLogin()
        assertTrue(tapText(login.getString(R.string.join_and_login_facebook)))

        // Taking the started request removes it from Robolectric's queue; its intent is what the
        // result is matched to.
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, request.intent.component?.className)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, FacebookStandIn.signIn(request.intent, "fb-token-1", "1001"))

        // Requests are logged as method, path and status, so this checks the Facebook auth call
        // succeeded.
        assertTrue(waitUntil { cloud.requests().contains("POST /v2/auth/facebook -> 200") })
        // A new account: the app asks for the marketing answer next.
        assertTrue(waitUntil { login.shown<LoginUpdatesFragment>() != null })
    }
}
