/*
 * Builds the navigation actions available from the add-existing-device screen for the Navigation
 * component. Each companion factory returns a NavDirections. goToFinish reuses the graph-wide
 * action, and goToUpdateNetworkPassword is the only one that packs an argument, the network name,
 * into a Bundle.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * factories.
 */
class AddExistingDeviceFragmentDirections private constructor() {
  private data class GoToUpdateNetworkPassword(
    val networkName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToUpdateNetworkPassword

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is the argument name the destination reads; a null network name is stored as
        // null.
        result.putString("networkName", this.networkName)
        return result
      }
  }

  companion object {
    fun goToAddExistingDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    fun goToDeviceSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.goToDeviceSettings)

    fun goToDeviceType(): NavDirections = ActionOnlyNavDirections(R.id.goToDeviceType)

    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToMapping(): NavDirections = ActionOnlyNavDirections(R.id.goToMapping)

    fun goToUpdateNetworkPassword(networkName: String? = null): NavDirections =
        GoToUpdateNetworkPassword(networkName)
  }
}
