/*
 * Gathers the onboarding graph's global navigation actions under this fragment's directions class,
 * so code on this screen can build them without naming the graph-level object. Every function
 * forwards its arguments unchanged to the function of the same name on
 * NavigationOnboardingDirections and returns that NavDirections, and nothing is stored between
 * calls.
 */
package com.android.app.ui.view.onboarding

import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

/**
 * The private constructor leaves the companion functions as the only way in, since no instance is
 * ever needed.
 */
class FinishOnboardingFragmentDirections private constructor() {
  companion object {
    fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    fun goToShareDevicePermission(
      deviceIp: Int,
      deviceName: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(
        deviceIp, deviceName, DEVICEMAC)

    /**
     * Both message ids are required, and backToNetworkSettings defaults to true, unlike the
     * Boolean flags of the other actions here, which default to false.
     */
    fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)
  }
}
