/*
 * Builds NavDirections for the destinations reachable from the device-found screen in the
 * onboarding graph. Most factories forward their arguments unchanged to
 * NavigationOnboardingDirections, so they share its argument defaults. goToNetworkChooser instead
 * wraps the goToNetworkChooser action id in an ActionOnlyNavDirections, which carries no
 * arguments. The private constructor leaves the companion functions as the only entry points.
 */
package com.android.app.ui.view.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class DorvonixDeviceFoundFragmentDirections private constructor() {

  companion object {
    /**
     * An empty id is passed through as is when the caller has no device id to give.
     */
    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false):
        NavDirections = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    /**
     * The error message and title are Int values, presumably resource ids. A null wifiName means
     * no network name is sent, and backToNetworkSettings is true unless the caller turns it off.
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
     * The MAC argument defaults to an empty string and the name to null, so only the index is
     * required.
     */
    public fun goToShareDevicePermission(
      index: Int,
      name: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(index, name,
        DEVICEMAC)

    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    public fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Unlike the other factories, this one builds the action directly with no argument bundle.
     */
    public fun goToNetworkChooser(): NavDirections =
        ActionOnlyNavDirections(R.id.goToNetworkChooser)
  }
}
