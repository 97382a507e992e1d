/*
 * Shows the join-or-login choice as a Compose screen inside a fragment and wires its three
 * buttons: register and login move through the navigation graph, while Facebook login is handed to
 * the hosting activity.
 */
package com.android.app.ui.view.oobe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.android.app.ui.view.login.LoginActivity
import com.dorvonix.R
import com.dorvonix.feature.oobe.ui.join.JoinAndLoginScreen
import com.dorvonix.theme.DorvonixAppTheme

class JoinAndLoginFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than on window
            // detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DorvonixAppTheme {
                    // Each handler is remembered so the screen receives stable lambdas across
                    // recompositions; navigation is resolved only at click time.
                    val onSignUp = remember(this) {
                        { findNavController().navigate(R.id.action_joinAndLogin_to_signUp) }
                    }
                    val onSignIn = remember(this) {
                        { findNavController().navigate(R.id.action_joinAndLogin_to_signIn) }
                    }
                    // If the fragment is detached or hosted by something other than LoginActivity,
                    // the safe cast gives null and the click does nothing; the elvis keeps the
                    // lambda's result Unit in both cases.
                    val onFacebook = remember(this@JoinAndLoginFragment) {
                        { (this@JoinAndLoginFragment.activity as? LoginActivity)?.goToFacebookLogin() ?: Unit }
                    }
                    JoinAndLoginScreen(
                        onRegisterClick = onSignUp,
                        onLoginClick = onSignIn,
                        onFacebookLoginClick = onFacebook,
                    )
                }
            }
        }
    }
}
