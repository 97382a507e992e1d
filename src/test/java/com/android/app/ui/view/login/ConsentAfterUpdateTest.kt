package com.android.app.ui.view.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.user.UserEntity
import com.android.app.entity.user.UserInfoEntity
import com.android.app.repository.UserRepository
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.launch
import com.dorvonix.start.logIn
import com.dorvonix.start.shown
import com.dorvonix.start.waitUntil
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn

/**
 * After an update from a version before 3.20.2, a user who had declined marketing mail is asked
 * again at the start; the answer goes to the cloud and the start goes on.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class ConsentAfterUpdateTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var preferences: PreferencesDataSource

    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        hilt.inject()
        cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
        login.logIn("ada@example.com", "secret-pass")
        // She said no to marketing mail in the app she had before.
        val declined = CountDownLatch(1)
        userRepository.syncUser(UserEntity(info = UserInfoEntity(mktConsent = false))) { declined.countDown() }
        declined.await(20, TimeUnit.SECONDS)
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    @Test
    fun declinedUserIsAskedAgainAndTheAnswerIsKept() = askedAgainAfterAnUpdateFrom("3.19.0")

    /** Versions compare number by number: 3.5.0 is before 3.20.2. */
    @Test
    fun anUpdateFromAnOlderMinorVersionAsksAgain() = askedAgainAfterAnUpdateFrom("3.5.0")

    private fun askedAgainAfterAnUpdateFrom(version: String) {
        // The update's first start keeps the app's version before it as the previous version.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString("K_CURRENT_VERSION", version).commit()
        preferences.setPreviousVersion()
        val splash = launch(SplashScreenActivity::class.java) { it.shown<LoginUpdatesFragment>() != null }
        val screen = splash.shown<LoginUpdatesFragment>()!!
        screen.binding.positiveButton.performClick()

        assertTrue(waitUntil { cloud.user("ada@example.com")!!.contains("\"mktConsent\":true") })
        // No lights yet: on to onboarding.
        assertTrue(waitUntil { shadowOf(splash).nextStartedActivity?.component?.className == OnBoardingActivity::class.java.name })
    }

    companion object {
        /** The app's preferences file (PreferencesDataSourceImpl). */
        const val PREFS = "KEY_DORVONIX_V2"
    }
}
