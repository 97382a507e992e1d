/*
 * Provides the navigation actions available from the splash screen through companion factories,
 * since the class cannot be instantiated. Only the password update action carries an argument,
 * networkName. The device actions are ActionOnlyNavDirections with no arguments, and goToFinish
 * reuses the shared onboarding action.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class SplashFragmentDirections private constructor() {
  private data class GoToUpdateNetworkPassword(
    val networkName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToUpdateNetworkPassword

    /**
     * A null networkName is still written under its key, so the destination sees the key with a
     * null value.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("networkName", this.networkName)
        return result
      }
  }

  companion object {
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToUpdateNetworkPassword(networkName: String? = null): NavDirections =
        GoToUpdateNetworkPassword(networkName)

    fun goToAddExistingDevice(): NavDirections = ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    fun goToDeviceType(): NavDirections = ActionOnlyNavDirections(R.id.goToDeviceType)
  }
}
