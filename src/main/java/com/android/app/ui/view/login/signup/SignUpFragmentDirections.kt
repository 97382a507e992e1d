/*
 * Exposes the two login-graph navigation actions for sign-up by delegating to
 * NavigationLoginDirections, so the fragment reaches them through this class.
 */
package com.android.app.ui.view.login.signup

import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections

class SignUpFragmentDirections private constructor() {

    companion object {
        fun actionToLoginUpdatesFragment(): NavDirections =
                NavigationLoginDirections.actionToLoginUpdatesFragment()

        fun actionToSignInFragment(): NavDirections = NavigationLoginDirections.actionToSignInFragment()
    }
}
