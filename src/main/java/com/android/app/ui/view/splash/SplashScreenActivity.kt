/*
 * Runs the splash screen that starts the app and sends the user to force update, login, onboarding
 * or the main menu, depending on what the two view models report. onCreate registers every
 * observer first and then calls startAndCheckUpdate. When data has loaded, a logged-in user with
 * internet goes through the out-of-service check and then device sync; without internet, or after
 * an auth event, the user goes through the consent check instead. Each path ends when
 * canGoToOnBoarding emits and the next screen is launched, or when it stops at the login screen, a
 * force-update screen or a dialog.
 */
package com.android.app.ui.view.splash

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.versioning.Semver
import com.android.app.ui.view.dialog.AlertDialogFragment
import com.android.app.ui.view.dialog.BaseDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.login.LoginActivity
import com.android.app.ui.view.login.LoginUpdatesFragment
import com.android.app.ui.view.login.LoginViewModel
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.ActivitySplashScreenBinding
import com.dorvonix.main.NewMainActivity
import com.dorvonix.models.ForceUpdateData
import com.dorvonix.models.navigation.Destination
import com.dorvonix.utils.TUtils
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class SplashScreenActivity : Hilt_SplashScreenActivity() {

    private var binding: ActivitySplashScreenBinding? = null
    private val loginViewModel: LoginViewModel by viewModels()
    private val viewModel: SplashScreenViewModel by viewModels()
    private var genericErrorDialog: TitleDialogFragment? = null

    /**
     * Compares the stored previous version with 3.20.2. For example, "3.19.0" with mktConsent
     * false shows the consent fragment, while "3.21.0" goes straight to proceedToMain. A missing
     * user or info also goes straight on, and so does a null mktConsent, since only an explicit
     * false counts.
     */
    private fun continueExecutionWithoutSync() {
        val previousVersion = viewModel.getPreferencesDataSource().getPreviousVersion()
        // Users coming from an older version who declined marketing consent see the updated consent screen
        if (Semver(previousVersion) < Semver("3.20.2")) {
            loginViewModel.getUser()?.info?.let {
                if (it.mktConsent == false) {
                    // commitNow must run on the main thread, and this method can be reached from
                    // the asynchronous internet-check callback.
                    runOnUiThread {
                        try {
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.optionalConsenteScreen, LoginUpdatesFragment())
                                .commitNow()
                        } catch (e: Throwable) {
                            Timber.Forest.tag(TAG).e(e)
                            proceedToMain()
                        }
                    }
                    // Skips proceedToMain; the updatedConsentLiveData observer resumes the flow
                    // once the consent screen reports back.
                    return
                }
            }
        }
        proceedToMain()
    }

    private fun createObservers() {
        loginViewModel.updatedConsentLiveData.observe(this) {
            proceedToMain()
        }

        // Navigation happens only when update is true; a false value leaves the splash flow to
        // continue.
        viewModel.gotoForceUpdateLiveData.observe(this) { forceUpdate ->
            if (forceUpdate.update) {
                gotoForceUpdate(forceUpdate)
            }
        }

        viewModel.dataLoadedLiveData.observe(this) {
            // Users who are not logged in skip the connectivity and sync steps entirely.
            if (loginViewModel.isUserLogged()) {
                TUtils.isInternetAvailableAsync { result ->
                    if (result) {
                        loginViewModel.checkOutOfService()
                    } else {
                        continueExecutionWithoutSync()
                    }
                }
            } else {
                launchLogin()
            }
        }

        loginViewModel.authEventLD.observe(this) {
            continueExecutionWithoutSync()
        }

        // An out-of-service result shows the alert and goes no further. Only a normal result moves
        // on to syncing the user and devices.
        loginViewModel.getCheckOutOfServiceLiveData().observe(this) { entity ->
            if (entity.isOutOfService) {
                val dialog: BaseDialogFragment =
                    AlertDialogFragment.newInstance(
                        R.drawable.ic_alert_service,
                        entity.title,
                        entity.message
                    )
                dialog.showDialog(supportFragmentManager)
            } else loginViewModel.syncUserAndDevices()
        }
        // Each emission launches the chosen screen and closes the splash screen, so in practice
        // only the first emission matters.
        lifecycleScope.launch {
            loginViewModel.canGoToOnBoarding.collect {
                launchMainOrOnBoarding(it)
                finish()
            }
        }
        lifecycleScope.launch {
            loginViewModel.showErrorPermissionMessage.collect {
                showPermissionErrorMessage()
            }
        }
    }

    private fun gotoForceUpdate(forceUpdate: ForceUpdateData) {
        startActivity(
            NewMainActivity.gotoForceUpdate(
                applicationContext, Destination.ForceUpdate, forceUpdate
            )
        )
        finish()
    }

    private fun launchLogin() {
        val i = Intent(
            applicationContext, LoginActivity::class.java
        )
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target already on the back
        // stack and removes the activities above it, instead of stacking a new copy.
        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finish()
    }

    private fun launchMainOrOnBoarding(goToOnBoarding: Boolean) {
        val i = if (goToOnBoarding) {
            Intent(
                applicationContext, OnBoardingActivity::class.java
            )
        } else {
            Intent(
                applicationContext, MainMenuActivity::class.java
            )
        }
        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finish()
    }

    private fun proceedToMain() {
        loginViewModel.checkOnboardingFlow()
    }

    private fun showPermissionErrorMessage() {
        // Dismisses any dialog already showing, so repeated permission errors leave only one
        // dialog on screen.
        genericErrorDialog?.safeDismiss()
        val title = getString(R.string.sync_error_title)
        val message = getString(R.string.sync_error_unauthorized_message)

        genericErrorDialog = TitleDialogFragment.newInstance(title = title, message = message)
        genericErrorDialog?.setPositiveButton(
            getString(R.string.global_ok),
            { dialog ->
                dialog.dismiss()
                // Clearing the reference lets the next error create a fresh dialog.
                genericErrorDialog = null
            }
        )

        genericErrorDialog?.showSafeDialog(this, supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature must be requested before any content view is set, which is why it
        // comes ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        // Observers are registered before startAndCheckUpdate, so its results already have
        // handlers.
        createObservers()
        viewModel.startAndCheckUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping these references stops the destroyed activity's dialog and view hierarchy from
        // being held.
        genericErrorDialog = null
        binding = null
    }

    companion object {
        private const val TAG = "SplashScreenActivity"
    }
}
