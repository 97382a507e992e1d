/*
 * Builds the navigation actions that leave the wait-for-network-update screen. The error action
 * carries the message, title and Wi-Fi name strings in its argument Bundle. The other factories
 * return argument-free actions by resource id, and the finish action is delegated to the shared
 * onboarding graph directions.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class WaitForNetworkUpdateFragmentDirections private constructor() {
  private data class GoToErrorMessage(
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToErrorMessage

    /**
     * Builds a fresh Bundle on each read and always writes all three keys, storing null for any
     * value left at its default.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("errorMessage", this.errorMessage)
        result.putString("errorTitle", this.errorTitle)
        result.putString("wifiName", this.wifiName)
        return result
      }
  }

  companion object {
    fun goToErrorMessage(
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToMapping(): NavDirections =
        ActionOnlyNavDirections(R.id.action_waitForNetworkUpdateFragment_to_goto_mapping)

    fun goToDeviceSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.goToDeviceSettings)

    fun goToWrongNetworkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.goToWrongNetworkFragment)
  }
}
