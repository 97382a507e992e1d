/*
 * Builds the navigation actions that leave the Wi-Fi association screen. Finish goes through the
 * shared onboarding graph directions, two actions carry no arguments, and the update-password
 * action passes the network name in its Bundle. The private constructor leaves the companion
 * factories as the only entry points.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class WiFiAssociationFragmentDirections private constructor() {
  private data class GoToUpdateNetworkPassword(
    val networkName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToUpdateNetworkPassword

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("networkName", this.networkName)
        return result
      }
  }

  companion object {
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToAddExistingDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    fun goToNetworkChooser(): NavDirections =
        ActionOnlyNavDirections(R.id.goToNetworkChooser)

    fun goToUpdateNetworkPassword(networkName: String? = null): NavDirections =
        GoToUpdateNetworkPassword(networkName)
  }
}
