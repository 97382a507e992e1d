/*
 * Lists the navigation actions reachable from WiFiAssociationFragment as companion factory
 * functions, and the private constructor keeps the class from being instantiated. Most functions
 * pass their arguments unchanged to NavigationOnboardingDirections, so the defaults declared here
 * apply only when a caller leaves an argument out.
 */
package com.android.app.ui.view.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class WiFiAssociationFragmentDirections private constructor() {
  companion object {
    fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    /**
     * An omitted dorvonixDeviceId is passed on as an empty string, and
     * goToFinishOnboardingFragment and goToMapping do the same.
     */
    fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Only backToNetworkSettings defaults to true and wifiName defaults to null; both Int
     * arguments must always be given.
     */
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

    fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    fun goToShareDevicePermission(
      resId: Int,
      deviceName: String? = null,
      DEVICEMAC: String = ""
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(resId, deviceName,
        DEVICEMAC)

    /**
     * Unlike the others, this builds its directions locally from a single action id and carries no
     * arguments.
     */
    fun goToDorvonixDeviceFound(): NavDirections = ActionOnlyNavDirections(R.id.goToDorvonixDeviceFound)
  }
}
