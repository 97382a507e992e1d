/*
 * Acts as the launch screen. It precompiles scripts, clears the database if a forced preview
 * recompile is flagged, and then routes the user. Logged-in users pass through connectivity and
 * out-of-service checks, then a user and device sync, then an optional consent screen, before
 * reaching onboarding or the main menu. Logged-out users are handed to startRequiredActivity after
 * a short delay. The force-logout listener is live only between onStart and onStop.
 */
package com.dorvonix.gui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.AppUpdateManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.UserManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.network.base.client.BaseClient
import com.dorvonix.util.LoginOnboardingUtils
import com.dorvonix.util.TUtils
import com.dorvonix.util.DorvonixDbUtils
import com.dorvonix.util.semver.Semver
import com.brilalia.com.presentation.ui.features.login.LoginUpdatesFragment
import com.brilalia.com.presentation.ui.features.login.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashScreenActivity : AppCompatActivity() {
    private val viewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash_screen)

        // goNext runs only from the precompile callback. When the recompile flag is set, it waits
        // further for the database clear to finish, and the flag is reset before that clear
        // starts.
        CompilerHelper.precompileAllScripts(this) {
            if(AppUpdateManager.isToRecompilePreview(this)) {
                AppUpdateManager.setForceRecompilePreview(this, false)
                DorvonixDbUtils.clearDB(this) {
                    goNext()
                }
            } else {
                goNext()
            }
        }

        // The consent fragment's result comes back through these observers: a consent update
        // triggers onCompletion, and completeLiveData then ends the splash through proceedToMain.
        viewModel.updatedConsentLiveData.observe(this) { viewModel.onCompletion() }
        viewModel.completeLiveData.observe(this) { proceedToMain() }
    }

    internal fun goNext() {
        if (DorvonixApplication.dataLayerInstance.isUserLogged()) {
            // With no internet, the sync is skipped and the flow goes straight to the
            // consent/version check.
            TUtils.isInternetAvailableAsync { isAvailable ->
                if (isAvailable) {
                    val client = BaseClient.getInstance(this)
                    if (client != null) {
                        // Only an explicit true skips the sync; false or null still syncs. The
                        // second callback argument is ignored.
                        client.checkOutOfService { outOfService, _ ->
                            if (outOfService == true) {
                                continueExecutionWithoutSync()
                            } else {
                                DorvonixApplication.dataLayerInstance.syncUser {
                                    DevicesSyncManager.syncDevices(this@SplashScreenActivity) {
                                        continueExecutionWithoutSync()
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a client, the out-of-service check is skipped but the sync is
                        // still attempted.
                        DorvonixApplication.dataLayerInstance.syncUser {
                            DevicesSyncManager.syncDevices(this@SplashScreenActivity) {
                                continueExecutionWithoutSync()
                            }
                        }
                    }
                } else {
                    continueExecutionWithoutSync()
                }
            }
        } else {
            // The 500 ms delay runs on the main looper, so the splash layout stays visible
            // briefly.
            Handler(Looper.getMainLooper()).postDelayed(
                { LoginOnboardingUtils.startRequiredActivity(this) }, 500
            )
        }
    }

    private fun proceedToMain() {
        val newIntent = if (LoginOnboardingUtils.goToNewOnboarding(this)) {
            Intent(this, OnBoardingActivity::class.java)
        } else {
            Intent(this, MainMenuActivity::class.java)
        }.apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target if it is already
            // in the task. finish() removes the splash so Back cannot return to it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        ContextCompat.startActivity(this, newIntent, null)
        finish()
    }

    internal fun continueExecutionWithoutSync() {
        // The default equals the threshold, so a missing value gives 3.2.2 < 3.2.2, which is
        // false, and the flow proceeds directly. A stored "3.1.0" passes this check.
        val previousVersion = RegistryManager.getInstance()
            .getRegistryValue(this, "K_PREVIOUS_VERSION", "3.2.2")
        // Users coming from an older version who declined marketing consent are shown the updated consent screen
        if (Semver(previousVersion) < Semver("3.2.2")) {
            // A null user, null info or null mktConsent compares unequal to false, so those users
            // proceed to main.
            if (UserManager.getInstance().currentUserInfo?.info?.mktConsent == false) {
                // The callbacks may arrive off the main thread, so the transaction is posted
                // there. commitNow applies the transaction immediately instead of scheduling it.
                runOnUiThread {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.optionalConsenteScreen, LoginUpdatesFragment()).commitNow()
                }
                // Returning here leaves navigation to completeLiveData.
                return
            }
        }
        proceedToMain()
    }


    override fun onStart() {
        super.onStart()

        // Registration here is paired with unregistration in onStop, so a forced logout is handled
        // only while the activity is started.
        DorvonixApplication.getInstance().registerForceLogout(this) { isForced ->
            if (isForced) {
                DorvonixApplication.dataLayerInstance.logout(this, false)
                LoginOnboardingUtils.startRequiredActivity(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        DorvonixApplication.getInstance().unregisterForceLogout(this)
    }
}
