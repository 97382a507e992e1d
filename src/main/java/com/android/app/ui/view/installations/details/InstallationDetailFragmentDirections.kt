/*
 * Gives the single navigation action from the installation detail screen to the share screen; the
 * private constructor leaves only the companion usable.
 */
package com.android.app.ui.view.installations.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class InstallationDetailFragmentDirections private constructor() {
  companion object {
    fun actionInstallationDetailFragmentToInstallationShareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_installationDetailFragment_to_installationShareFragment)
  }
}
