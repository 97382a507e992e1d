/*
 * Creates the navigation actions this screen can take, each a NavDirections carrying an action id
 * with no arguments. Two of them delegate to the login graph's shared directions.
 */
package com.android.app.ui.view.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections
import com.dorvonix.R

/**
 * Cannot be instantiated; only the companion factories are used.
 */
class LoginOrRegisterFragmentDirections private constructor() {
  companion object {
    fun actionLoginOrRegisterFragmentToLoginUpdatesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginOrRegisterFragment_to_loginUpdatesFragment)

    fun actionToLoginUpdatesFragment(): NavDirections =
        NavigationLoginDirections.actionToLoginUpdatesFragment()

    fun actionToSignInFragment(): NavDirections =
        NavigationLoginDirections.actionToSignInFragment()

    fun actionToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionToSignUpFragment)
  }
}
