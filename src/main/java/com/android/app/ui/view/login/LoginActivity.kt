/*
 * Runs the login screen. It inflates a view binding that holds a Compose overlay, creates a
 * Facebook sign-in helper, and wires LoginViewModel's LiveData and flow to navigation, dialogs and
 * activity launches. User actions such as goToFacebookLogin and back go into the view model or the
 * nav controller. Auth events then re-launch login, open the updates screen, or ask the view model
 * to check onboarding, and canGoToOnBoarding picks OnBoardingActivity or MainMenuActivity and
 * finishes this activity. The Facebook result arrives through onActivityResult and is forwarded to
 * the manager. onDestroy drops the binding, the manager and the dialog reference.
 */
package com.android.app.ui.view.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.android.app.manager.social.FacebookLoginManager
import com.android.app.manager.social.LoginSocialListener
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.view.base.BaseActivity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.dorvonix.R
import com.dorvonix.databinding.ActivityLoginBinding
import com.dorvonix.models.AuthEvent
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.interoperability.OverlayDisplayer
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * With the BaseActivity argument, the generated Hilt_LoginActivity base extends BaseActivity, and
 * injection happens in super.onCreate.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        private const val TAG = "LoginActivity"

        const val TOS_LINK = "https://links.example/app-tos"
    }

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()
    private var binding: ActivityLoginBinding? = null
    private var titleFragment: TitleDialogFragment? = null
    private var facebookLoginManager: FacebookLoginManager? = null

    /**
     * runCatching drops any exception from the lookup or the navigate call, so a missing nav host
     * or an unreachable destination is ignored.
     */
    private fun gotoUpdateAfterLogin() {
        runCatching {
            findNavController(R.id.loginNavigationFragment).navigate(R.id.loginUpdatesFragment)
        }
    }

    private fun initData() {
        viewModel.authEventLD.observe(this) {
            when (it) {
                is AuthEvent.MktFinish -> goToFinish()
                is AuthEvent.GotoUpdateLogin -> gotoUpdateAfterLogin()
                is AuthEvent.MainOrOnBoarding -> {
                    // This step launches nothing itself: the activity switch happens in the
                    // canGoToOnBoarding collector set up below.
                    viewModel.checkOnboardingFlow()
                }
            }
        }
        viewModel.hideLoaderLD.observe(this) {
            hideDialog()
        }
        viewModel.showLoaderLD.observe(this) {
            showLoaderDialog(it)
        }
        viewModel.showMessageLD.observe(this) {
            // Only message code -1 shows an alert, and every other code is ignored.
            when (it.message) {
                -1 -> showAlert(getString(R.string.error), it.messageString)
            }
        }

        // lifecycleScope keeps collecting while the activity is stopped and cancels only on
        // destroy.
        lifecycleScope.launch {
            viewModel.canGoToOnBoarding.collect {
                launchMainOrOnBoarding(it)
            }
        }
        // Runs last, once every observer and collector is registered.
        viewModel.checkFirebaseToken()
    }

    private fun launchLogin() {
        val iActivity = Intent(applicationContext, LoginActivity::class.java)
        // With CLEAR_TOP alone, an instance already in the task is finished and recreated, and
        // every activity above it is cleared.
        iActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(iActivity)
        finish()
    }

    private fun launchMainOrOnBoarding(goToOnboarding: Boolean) {
        val iActivity = if(goToOnboarding) {
            Intent(applicationContext, OnBoardingActivity::class.java)
        } else {
            Intent(applicationContext, MainMenuActivity::class.java)
        }
        // SINGLE_TOP with CLEAR_TOP reuses an existing target instance through onNewIntent instead
        // of recreating it, and finish removes login from the back stack.
        iActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(iActivity)

        finish()
    }

    private fun loginWithFacebook(token: String, imageUrl: String?) {
        viewModel.loginFacebook(token, imageUrl)
    }

    private fun showAlert(title: String, message: String?) {
        // A null message is shown as an empty string.
        titleFragment = TitleDialogFragment.newInstance(null, title, message ?: "")
        titleFragment?.setPositiveButton(getString(R.string.global_ok)) {
            it.dismiss()
            // Clears the reference after dismissal so a later alert starts fresh.
            titleFragment = null
        }
        titleFragment?.showSafeDialog(this, supportFragmentManager)
    }

    fun back() {
        runCatching {
            findNavController(R.id.loginNavigationFragment).popBackStackSafe()
        }
    }

    fun goToFacebookLogin() {
        Timber.tag("TEST_FACEBOOK").d("LoginActivity >> inside goToFacebookLogin()")

        // The loader stays up on success, because login continues through the graph request, and
        // only the error and cancel paths hide it here.
        showLoaderDialog(false)
        // The safe call makes sign-in a no-op once onDestroy has nulled the manager.
        facebookLoginManager?.signIn(
            this,
            object : LoginSocialListener {
                override fun onError() {
                    Timber.tag("TEST_FACEBOOK")
                        .d("LoginActivity >> inside goToFacebookLogin().onError")
                    hideDialog()
                }

                override fun onCancel() {
                    Timber.tag("TEST_FACEBOOK")
                        .d("LoginActivity >> inside goToFacebookLogin().onCancel")
                    hideDialog()
                }

                override fun onSuccess(accessToken: AccessToken) {
                    Timber.tag("TEST_FACEBOOK")
                        .d("LoginActivity >> inside goToFacebookLogin().onSuccess")
                    // Builds the profile picture URL from the user id, if one was returned
                    val request: GraphRequest =
                        GraphRequest.newMeRequest(accessToken) { obj: JSONObject?, _: GraphResponse? ->
                            var urlImage = obj?.get("id") as String?
                            if (!urlImage.isNullOrEmpty()) {
                                urlImage = "https://graph.facebook.com/$urlImage/picture?type=large"
                            } else urlImage = null
                            // Login goes ahead with the token even when no picture URL could be
                            // built.
                            loginWithFacebook(accessToken.token, urlImage)
                        }

                    // Asking only for the id field limits the response to what the callback reads.
                    val parameters: Bundle = Bundle()
                    parameters.putString("fields", "id")
                    request.parameters = parameters
                    // Returns at once, and loginWithFacebook runs later from the callback.
                    request.executeAsync()
                }
            }
        )
    }

    fun goToFinish() {
        // A logged-out user restarts this activity, while a logged-in user is synced and the next
        // step comes from view model events.
        if (!viewModel.isUserLogged()) {
            launchLogin()
            finish()
        } else {
            viewModel.syncUserAndDevices()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag("TEST_FACEBOOK").d("LoginActivity >> inside onActivityResult()")
        // Forwarding is needed so the sign-in helper receives the result of the Facebook login
        // activity.
        facebookLoginManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater).apply {
            interoperabilityOverlay.apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, rather
                // than on detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { LoginInteroperabilityOverlay() }
            }
        }
        setContentView(binding?.root)

        // Created before initData, so the helper exists before any observer can react.
        facebookLoginManager = FacebookLoginManager().also {
            it.onCreate()
        }
        initData()
    }

    override fun onDestroy() {
        // Hides any loader before the references are dropped and super.onDestroy runs.
        hideDialog()
        facebookLoginManager = null
        binding = null
        titleFragment = null
        super.onDestroy()
    }
}

/**
 * Shows OverlayDisplayer inside the app theme, and setContent in onCreate places it in the
 * binding's overlay view.
 */
@Composable
internal fun LoginInteroperabilityOverlay() {
    DorvonixAppTheme {
        OverlayDisplayer()
    }
}
