/*
 * Drives the sign-up form under Robolectric against a CloudStandIn started fresh for each test.
 * Every test goes through signUp, which opens the form from the join-and-login screen, fills every
 * field and taps connect, so the assertions look only at what follows the tap: the account made, a
 * malformed e-mail stopped with no request sent, or a taken e-mail answered with 409 and a dialog.
 */
package com.android.app.ui.view.login

import android.app.Activity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.login.signup.SignUpFragment
import com.dorvonix.R
import com.dorvonix.start.dialogMessage
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.shown
import com.dorvonix.start.tapText
import com.dorvonix.start.toJoinAndLogin
import com.dorvonix.start.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStandIn

/** Sign up from the join-or-login screen; the input checks before any call; a taken e-mail. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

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

    /**
     * Returns both objects because the tests need both: the activity for strings and dialogs, the
     * form for field errors. The password fields match and terms is checked, so only the e-mail
     * varies between tests.
     */
    private fun signUp(email: String): Pair<Activity, SignUpFragment> {
        val login = toJoinAndLogin()
        tapText(login.getString(R.string.join_and_login_no_account))
        // The form appears after the tap, not at once; the wait comes before the !! below so that
        // a timeout fails the assertion rather than throwing a NullPointerException.
        assertTrue(waitUntil { login.shown<SignUpFragment>() != null })
        val screen = login.shown<SignUpFragment>()!!
        with(screen.binding) {
            editName.setText("Grace")
            editSurname.setText("Hopper")
            editEmail.setText(email)
            editPassword.setText("long-enough")
            editPasswordConfirm.setText("long-enough")
            terms.isChecked = true
            connect.performClick()
        }
        return login to screen
    }

    @Test
    fun signUpMakesTheAccountAndGoesOn() {
        val (login, _) = signUp("grace@example.com")

        assertTrue(waitUntil { login.shown<LoginUpdatesFragment>() != null })
        assertNotNull(cloud.user("grace@example.com"))
    }

    @Test
    fun invalidEmailIsRefusedBeforeAnyCall() {
        val (login, screen) = signUp("grace@example")

        assertTrue(waitUntil { screen.binding.editEmail.error != null })
        assertEquals(login.getString(R.string.login_signup_email_error), screen.binding.editEmail.error.toString())
        // Matches by prefix, so a POST /v2/users with any status fails the test.
        assertFalse(cloud.requests().any { it.startsWith("POST /v2/users ") })
    }

    @Test
    fun takenEmailIsRefused() {
        // The account exists before sign-up, so the cloud answers the same e-mail with 409.
        cloud.addUser("grace@example.com", "other-pass", "Grace", "Hopper")
        val (login, _) = signUp("grace@example.com")

        assertTrue(waitUntil { cloud.requests().contains("POST /v2/users -> 409") })
        assertTrue(waitUntil { login.dialogMessage<TitleDialogFragment>() == login.getString(R.string.login_signup_existing) })
        // The refusal leaves the user on the form.
        assertNotNull(login.shown<SignUpFragment>())
    }
}
