/*
 * Forwards both navigation actions to NavigationLoginDirections, so callers get ready-built
 * NavDirections without depending on that class.
 */
package com.android.app.ui.view.login

import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections

class LoginUpdatesFragmentDirections private constructor() {
  companion object {
    fun actionToLoginUpdatesFragment(): NavDirections =
        NavigationLoginDirections.actionToLoginUpdatesFragment()

    fun actionToSignInFragment(): NavDirections = NavigationLoginDirections.actionToSignInFragment()
  }
}
