/*
 * Covers e-mail sign-in against the cloud: setUp starts it with one account and keeps its id, and
 * each test drives the login screens through helpers, then checks what reached the cloud and what
 * the app shows. The wrong-password case must stay on SignInFragment, and the recovery case must
 * log a recovery action for the account.
 */
package com.android.app.ui.view.login

import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.login.signin.SignInFragment
import com.dorvonix.R
import com.dorvonix.start.dialogMessage
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.preferences
import com.dorvonix.start.shown
import com.dorvonix.start.signIn
import com.dorvonix.start.toSignIn
import com.dorvonix.start.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStandIn

/**
 * Log in with e-mail from the join-or-login screen (the push token goes to the cloud, the app
 * goes on), a wrong password, and the password recovery mail.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var cloud: CloudStandIn
    /**
     * The id addUser returned, used to look up the push tokens the cloud holds for this account.
     */
    private var userId = 0

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        userId = cloud.addUser(EMAIL, PASSWORD, "Ada", "Lovelace")
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    @Test
    fun logInSendsThePushTokenAndGoesOn() {
        // The token Firebase gave this phone, as LoginActivity keeps it.
        preferences().setFirebaseToken("push-token-1")
        val login = signIn(EMAIL, PASSWORD)

        // No marketing answer yet: the app asks for it next.
        assertTrue(waitUntil { login.shown<LoginUpdatesFragment>() != null })
        // Checked without waiting, after the screen above has already appeared.
        assertTrue(cloud.requests().contains("POST /v2/auth -> 200"))
        assertTrue(waitUntil { cloud.pushTokens(userId).contains("push-token-1") })
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStays() {
        val login = signIn(EMAIL, "wrong-pass")

        assertTrue(waitUntil { login.shown<TitleDialogFragment>() != null })
        // The error is read from the dialog and compared with the string resource, not a literal.
        assertEquals(login.getString(R.string.login_login_invalid), login.dialogMessage<TitleDialogFragment>())
        assertNotNull(login.shown<SignInFragment>())
        assertNull(login.shown<LoginUpdatesFragment>())
    }

    @Test
    fun recoveryMailIsAskedForTheAccount() {
        // toSignIn returns the login activity and its shown sign-in fragment.
        val (login, screen) = toSignIn()
        screen.binding.buttonForgotPassword.performClick()
        assertTrue(waitUntil { login.shown<InputDialogFragment>() != null })
        val dialog = login.shown<InputDialogFragment>()!!
        dialog.binding.inputText.setText(EMAIL)
        dialog.binding.positiveButton.performClick()

        // Each recorded account action ends with a space and the address, so only an action for
        // this account matches.
        assertTrue(waitUntil { cloud.accountActions().any { it.endsWith(" $EMAIL") } })
        assertTrue(waitUntil { login.dialogMessage<TitleDialogFragment>() == login.getString(R.string.login_email_recovery_done) })
    }

    companion object {
        /**
         * The same address and password create the account in setUp and sign in the tests.
         */
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "secret-pass"
    }
}
