/*
 * Hosts the login navigation graph and the Facebook sign-in path. goToFacebookLogin shows a
 * loader, signs in through FacebookLoginManager, asks the Graph API for the user id to build a
 * profile picture URL, then calls loginWithFacebook. That method logs in through the data layer,
 * syncs the user, builds a PutUserMeRequest from the current user info with the photo applied and
 * sends it. On success it finishes or shows the updates screen, depending on marketing consent.
 * facebookLoginManager is created in onCreate and must receive onActivityResult for sign-in to
 * complete.
 */
package com.dorvonix.gui.activity

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.data.DataLayer
import com.dorvonix.architecture.network.bean.user.UserInfo
import com.dorvonix.architecture.network.bean.user.userme.put.PutUserMeRequest
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.UserManager
import com.dorvonix.databinding.ActivityLoginBinding
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.convertToPutUserMeRequest
import com.dorvonix.gui.activity.base.BaseUiActivity
import com.dorvonix.gui.fragment.login.LoginOrRegisterFragmentDirections
import com.dorvonix.social.FacebookLoginManager
import com.dorvonix.social.LoginSocialListener
import com.dorvonix.util.LoginOnboardingUtils
import com.dorvonix.util.TUtils
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
open class LoginActivity : Hilt_LoginActivity() {

    /*
        Properties
     */

    private lateinit var binding: ActivityLoginBinding
    lateinit var facebookLoginManager: FacebookLoginManager

    /**
     * Each read looks the controller up again; a failed lookup is logged and yields null, so
     * callers go through ?.let.
     */
    var navController: NavController? = null
        get() {
            return try {
                findNavController(R.id.loginNavigationFragment)
            }
            catch (error: Throwable) {
                Timber.e(error)
                null
            }
        }

    /*
        private methods
     */

    private fun loginWithFacebook(token: String, photo: String?) {
        showLoaderDialog(
            false
        )

        // Callbacks here may arrive off the main thread, so every dialog, alert and navigation
        // call below is posted with runOnUiThread.
        DorvonixApplication.getDataLayerInstance().login(
            DataLayer.Provider.facebook,
            token
        ) { apiResource ->
            if (apiResource.isSuccess) {
                DorvonixApplication.getDataLayerInstance().syncUser {apiUserResource ->
                    val putUserMeRequest: PutUserMeRequest? =
                        UserManager.getInstance().currentUserInfo?.convertToPutUserMeRequest()
                    if (putUserMeRequest != null) {
                        if (putUserMeRequest.info == null) {
                            // Guarantees the request sends a non-null info object.
                            putUserMeRequest.info = UserInfo()
                        }

                        photo?.let {
                            // An empty photo string leaves the converted imageUrl unchanged.
                            if (it.isNotEmpty()) {
                                putUserMeRequest.imageUrl = it
                            }
                        }

                        DorvonixApplication.getDataLayerInstance().modifyUser(putUserMeRequest) {apiResource ->
                            runOnUiThread {
                                if (apiResource.isSuccess) {
                                    // A missing user, info or flag counts as no consent; for
                                    // example, null info sends the user to the updates screen.
                                    val mktConsent = UserManager.getInstance().currentUserInfo?.info?.mktConsent ?: false
                                    if (mktConsent) {
                                        goToFinish()
                                    } else {
                                        hideDialog()
                                        // With no controller the dialog is hidden and no screen is
                                        // shown.
                                        navController?.let {
                                            LoginOrRegisterFragmentDirections.actionLoginOrRegisterFragmentToLoginUpdatesFragment().let {action ->
                                                GeneralUtils.navigateSafe(it, action)
                                            }
                                        }
                                    }
                                }
                                else {
                                    hideDialog()
                                    TUtils.showAlert(this, getString(R.string.error), apiResource.error?.description)
                                }
                            }
                        }
                    }
                    else {
                        // No user means the loader closes with no alert shown.
                        runOnUiThread {
                            Timber.e(IllegalArgumentException("User not found"))
                            hideDialog()
                        }
                    }
                }
            } else {
                runOnUiThread {
                    hideDialog()
                    TUtils.showAlert(this, getString(R.string.error), apiResource.error?.description)
                }
            }
        }
    }

    /*
        Public methods
     */

    fun goToFacebookLogin() {
        showLoaderDialog(
            false
        )

        facebookLoginManager.signIn(this, object : LoginSocialListener {
            override fun onSuccess(accessToken: AccessToken) {
                // The callback reads only the id; a missing or empty id gives a null photo, so
                // loginWithFacebook leaves imageUrl untouched.
                val request: GraphRequest = GraphRequest.newMeRequest(accessToken
                ) { obj, response ->
                    val id: String? = obj?.get("id") as String?
                    val profileImageUrl: String? = if (!id.isNullOrEmpty()) "https://graph.facebook.com/$id/picture?type=large" else null

                    loginWithFacebook(
                        accessToken.token,
                        profileImageUrl
                    )
                }

                val param = Bundle()
                // Only the id field is requested.
                param.putString("fields", "id")
                request.parameters = param
                request.executeAsync()
            }

            // Error and cancel both just close the loader.
            override fun onError() {
                hideDialog()
            }
            override fun onCancel() {
                hideDialog()
            }
        })
    }

    fun back() {
        navController?.let {
            GeneralUtils.popBackStackSafe(it)
        }
    }

    fun goToFinish() {
        // The next activity starts only after the precompile callback fires.
        CompilerHelper.precompileAllScripts(this) {
            LoginOnboardingUtils.startRequiredActivity(this)
        }
    }

    /*
        Life cycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before any activity result can be forwarded to it.
        facebookLoginManager = FacebookLoginManager()
        facebookLoginManager.onCreate()

        DorvonixApplication.getInstance().currentActivity(BaseUiActivity.ActivityType.LOGIN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loader left open by an unfinished sign-in.
        hideDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the Facebook SDK finish the sign-in it started.
        facebookLoginManager.onActivityResult(requestCode, resultCode, data, null)
    }

    /*
        Companion
     */

    companion object {
        const val NETWORK_ERROR_REGEX = ".((7:)|(network error))"
        const val TOS_LINK = "https://links.example/app-tos"
        const val PRIVACY_LINK = "https://links.example/app-privacy"
    }

}
