/*
 * Supplies the sign-in screen's two navigation actions, each delegating to
 * NavigationLoginDirections so both return the same directions it builds.
 */
package com.android.app.ui.view.login.signin

import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class SignInFragmentDirections private constructor() {
  companion object {
    fun actionToSignInFragment(): NavDirections =
        NavigationLoginDirections.actionToSignInFragment()


    fun actionToLoginUpdatesFragment(): NavDirections =
        NavigationLoginDirections.actionToLoginUpdatesFragment()

  }
}
