/*
 * Gives this fragment its navigation directions. Every method except goToDorvonixDeviceFound
 * forwards its arguments unchanged to the matching NavigationOnboardingDirections global action.
 * goToDorvonixDeviceFound builds an argument-free action from its resource id. The private
 * constructor means only the companion functions are used.
 */
package com.android.app.ui.view.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class BluFiAssociationFragmentDirections private constructor() {
  companion object {
    fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    /**
     * When no device id is given, the empty-string default is passed on as-is.
     */
    fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    fun goToDeviceSettings(): NavDirections =
        NavigationOnboardingDirections.goToDeviceSettings()

    fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Both errorMessage and errorTitle are string resource ids, with the message first.
     * backToNetworkSettings defaults to true, the opposite of what the fragment passes to its
     * host.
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

    /**
     * When omitted, deviceIp passes null and DEVICEMAC passes an empty string.
     */
    fun goToShareDevicePermission(
        deviceNameResId: Int,
        deviceIp: String? = null,
        DEVICEMAC: String = ""
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(deviceNameResId,
      deviceIp, DEVICEMAC)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
     */
    fun goToDorvonixDeviceFound(): NavDirections =
        ActionOnlyNavDirections(R.id.goToDorvonixDeviceFound)
  }
}
