/*
 * Exposes the navigation actions reachable from the squares mapping setups screen as NavDirections
 * factories. Each one forwards its arguments unchanged to the matching method of
 * NavigationOnboardingDirections. The private constructor prevents instances, so callers use only
 * the companion functions. Default parameter values let callers omit arguments; for example,
 * goToMapping() forwards an empty device id.
 */
package com.android.app.ui.view.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

@StabilityInferred(parameters = 1)
public class DorvonixSquaresMappingSetupsFragmentDirections private constructor() {
  public companion object {
    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false):
        NavDirections =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    public fun goToDeviceSettings(): NavDirections =
        NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToDeviceType(): NavDirections =
        NavigationOnboardingDirections.goToDeviceType()

    /**
     * errorMessage and errorTitle are Int values passed through as given. wifiName defaults to
     * null and backToNetworkSettings to true, so goToErrorMessage(a, b) forwards (a, b, null,
     * true).
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true
    ): NavDirections =
        NavigationOnboardingDirections.goToErrorMessage(errorMessage,
        errorTitle, wifiName, backToNetworkSettings)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    /**
     * deviceType has no default and must be supplied, so goToShareDevicePermission(t) forwards (t,
     * null, "").
     */
    public fun goToShareDevicePermission(
      deviceType: Int,
      deviceName: String? = null,
      DEVICEMAC: String = ""
    ): NavDirections =
        NavigationOnboardingDirections.goToShareDevicePermission(deviceType,
        deviceName, DEVICEMAC)
  }
}
