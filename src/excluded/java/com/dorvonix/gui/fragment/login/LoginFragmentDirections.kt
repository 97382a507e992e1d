/*
 * Provides one argument-free navigation action by wrapping its id in ActionOnlyNavDirections; only
 * the companion can be called.
 */
package com.dorvonix.gui.fragment.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToLoginUpdatesFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_loginUpdatesFragment)
    }
}
