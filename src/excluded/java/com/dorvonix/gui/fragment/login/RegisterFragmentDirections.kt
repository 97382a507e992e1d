/*
 * Supplies the argument-free navigation action from registration to the login updates screen; the
 * private constructor leaves only the companion factory.
 */
package com.dorvonix.gui.fragment.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class RegisterFragmentDirections private constructor() {
  companion object {
    fun actionRegisterFragmentToLoginUpdatesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerFragment_to_loginUpdatesFragment)
  }
}
