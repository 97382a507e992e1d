/*
 * Builds argument-free navigation actions, each wrapping one action id in ActionOnlyNavDirections;
 * LoginOrRegisterFragment uses goToLogin and goToRegister for its button clicks.
 */
package com.dorvonix.gui.fragment.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class LoginOrRegisterFragmentDirections private constructor() {
    companion object {
        fun actionLoginOrRegisterFragmentToLoginUpdatesFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginOrRegisterFragment_to_loginUpdatesFragment)
        fun goToLogin(): NavDirections = ActionOnlyNavDirections(R.id.goToLogin)
        fun goToRegister(): NavDirections = ActionOnlyNavDirections(R.id.goToRegister)
    }
}
