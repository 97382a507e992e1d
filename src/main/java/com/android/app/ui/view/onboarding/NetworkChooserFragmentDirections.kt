/*
 * Builds the NavDirections for each navigation action that leaves the network chooser screen, and
 * callers reach them only through the companion object because the constructor is private. Most
 * functions pass their arguments straight to NavigationOnboardingDirections. goToNetworkSettings
 * instead builds a local GoToNetworkSettings, whose arguments Bundle carries checkNetwork and
 * errorMessage. goToBluFitoWifiAssociation returns an ActionOnlyNavDirections that carries no
 * arguments.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class NetworkChooserFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal checkNetwork and errorMessage compare equal. Its
   * Bundle keys must match the ones NetworkSettingsFragmentArgs.fromBundle reads.
   */
  private data class GoToNetworkSettings(
    public val checkNetwork: Boolean = false,
    public val errorMessage: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToNetworkSettings

    /**
     * A new Bundle is built on every read. For example, goToNetworkSettings(true) yields
     * checkNetwork=true and errorMessage stored as null.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("checkNetwork", this.checkNetwork)
        result.putString("errorMessage", this.errorMessage)
        return result
      }
  }

  public companion object {
    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    public fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    /**
     * The defaults false and null equal the fallbacks NetworkSettingsFragmentArgs uses for absent
     * keys, so calling with no arguments gives the receiver the same values either way.
     */
    public fun goToNetworkSettings(checkNetwork: Boolean = false, errorMessage: String? = null):
        NavDirections = GoToNetworkSettings(checkNetwork, errorMessage)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Only the action id R.id.goToBluFitoWifiAssociation travels, with an empty argument set.
     */
    public fun goToBluFitoWifiAssociation(): NavDirections =
        ActionOnlyNavDirections(R.id.goToBluFitoWifiAssociation)

    /**
     * Arguments are forwarded in order, so DEVICEMAC must stay third to line up with the callee.
     */
    public fun goToShareDevicePermission(
      permissionCode: Int,
      deviceName: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(permissionCode,
        deviceName, DEVICEMAC)
  }
}
