/*
 * Lists the navigation actions that lead away from the network chooser screen. Each action returns
 * a NavDirections value, which pairs an action id with an argument bundle. Every action except
 * goToNetworkSettings delegates to NavigationOnboardingDirections, so that class supplies their
 * ids and bundles, and the defaults declared here are simply passed on to it. goToNetworkSettings
 * instead builds a private GoToNetworkSettings, which pairs R.id.goToNetworkSettings with its two
 * arguments. The constructor is private, so callers use these functions only through the companion
 * object.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

@StabilityInferred(parameters = 1)
class DorvonixMusicNetworkChooserFragmentDirections private constructor() {
  companion object {
    fun goToAddExistingDevice(): NavDirections = NavigationOnboardingDirections.goToAddExistingDevice()

    fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)

    fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    fun goToNetworkSettings(checkNetwork: Boolean = false, errorMessage: String? = null):
        NavDirections = GoToNetworkSettings(checkNetwork, errorMessage)

    fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    fun goToShareDevicePermission(
      id: Int,
      deviceName: String? = null,
      DEVICEMAC: String = ""
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(id, deviceName,
        DEVICEMAC)
  }

  /**
   * As a data class, two instances with the same checkNetwork and errorMessage compare equal and
   * hash alike.
   */
  private data class GoToNetworkSettings(
    val checkNetwork: Boolean = false,
    val errorMessage: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToNetworkSettings

    override val arguments: Bundle
      get() {
        // Builds a new Bundle on every read of arguments, so changes a caller makes to one
        // returned bundle do not show up in later reads.
        val __result = Bundle()
        __result.putBoolean("checkNetwork", this.checkNetwork)
        // The key is written even when errorMessage is null, so the bundle always contains
        // "errorMessage", and a reader sees an explicit null rather than a missing entry.
        __result.putString("errorMessage", this.errorMessage)
        return __result
      }
  }
}
