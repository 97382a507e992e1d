/*
 * Navigation shortcuts for this fragment, each forwarding its arguments unchanged to
 * NavigationOnboardingDirections. The private constructor leaves only the companion functions
 * usable. Device ids default to an empty string and optional names to null.
 */
package com.android.app.ui.view.onboarding

import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

class BluFitoLocalWiFiAssociationFragmentDirections private constructor() {
  companion object {
    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    public fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * The two Int arguments are passed straight through, and backToNetworkSettings is true unless
     * the caller sets it.
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    /**
     * DEVICEMAC defaults to an empty string when the caller gives none.
     */
    public fun goToShareDevicePermission(
      configuration: Int,
      symbolName: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(configuration,
        symbolName, DEVICEMAC)
  }
}
