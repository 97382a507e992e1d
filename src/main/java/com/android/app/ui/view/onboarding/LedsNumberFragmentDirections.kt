/*
 * Mirrors the onboarding graph's shared actions for the LED count screen: ten companion functions,
 * each a one-line pass-through to the same-named NavigationOnboardingDirections function with
 * identical parameters and defaults. The class holds no state, so call order does not matter, and
 * it offers the same actions with the same signatures as FinishOnboardingFragmentDirections.
 */
package com.android.app.ui.view.onboarding

import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

/**
 * Not instantiable, so callers reach the factories through the companion object, for example
 * LedsNumberFragmentDirections.goToDeviceType().
 */
class LedsNumberFragmentDirections private constructor() {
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

    /**
     * Only deviceIp has no default; deviceName and the MAC string may be omitted and are forwarded
     * in the order they are declared.
     */
    fun goToShareDevicePermission(
      deviceIp: Int,
      deviceName: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(
        deviceIp, deviceName, DEVICEMAC)

    fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)
  }
}
