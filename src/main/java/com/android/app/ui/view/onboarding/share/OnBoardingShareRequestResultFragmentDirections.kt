/*
 * Forwards each companion function to the same-named function on NavigationOnboardingDirections,
 * passing its arguments through unchanged and returning the NavDirections built there. The private
 * constructor leaves the companion as the only way in.
 */
package com.android.app.ui.view.onboarding.share

import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

class OnBoardingShareRequestResultFragmentDirections private constructor() {
  companion object {
    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    /**
     * An omitted device id is passed on as an empty string.
     */
    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId = dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth =
        changeThroughBluetooth)

    public fun goToDeviceSettings(): NavDirections =
        NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Message and title are passed as Ints. When omitted, wifiName is null and
     * backToNetworkSettings is true.
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage = errorMessage,
        errorTitle = errorTitle, wifiName = wifiName, backToNetworkSettings =
        backToNetworkSettings)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId =
        dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId = dorvonixDeviceId)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations =
        ignoreConfigurations)

    /**
     * These arguments are passed by position rather than by name, so the order here must match the
     * parameter order of the forwarded function.
     */
    public fun goToShareDevicePermission(
      installationId: Int,
      installationUuid: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(installationId,
        installationUuid, DEVICEMAC)
  }
}
