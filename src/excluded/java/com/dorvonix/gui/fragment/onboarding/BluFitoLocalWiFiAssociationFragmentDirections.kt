/*
 * Builds the navigation actions available from the BluFi Wi-Fi association screen, each returned
 * as NavDirections. Most carry only an action id; goToUpdateNetworkPassword also packs a network
 * name, and goToFinish comes from the shared onboarding graph.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class BluFitoLocalWiFiAssociationFragmentDirections private constructor() {
  /**
   * The network name is stored under the key "networkName", and a null name is stored as a null
   * string entry.
   */
  private data class GoToUpdateNetworkPassword(val networkName: String? = null) : NavDirections {
    override val actionId: Int = R.id.goToUpdateNetworkPassword

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("networkName", this.networkName)
        return result
      }
  }

  companion object {

    fun goToAddExistingDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    fun goToDeviceSettings(): NavDirections = ActionOnlyNavDirections(R.id.goToDeviceSettings)

    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToMapping(): NavDirections = ActionOnlyNavDirections(R.id.action_global_mapping)

    /**
     * The name defaults to null, so callers may navigate without one.
     */
    fun goToUpdateNetworkPassword(networkName: String? = null): NavDirections =
        GoToUpdateNetworkPassword(networkName)
  }
}
