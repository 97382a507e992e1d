/*
 * Exposes the onboarding graph's global navigation actions under this fragment's name. Each
 * function forwards its arguments unchanged to the matching NavigationOnboardingDirections
 * function. The private constructor means callers use only the companion functions.
 */
package com.android.app.ui.view.onboarding.share

import com.dorvonix.NavigationOnboardingDirections

class OnBoardingShareResetFragmentDirections private constructor() {
    companion object {
        fun goToAddExistingDevice() = NavigationOnboardingDirections.goToAddExistingDevice()

        /**
         * The device ID defaults to an empty string, so callers without an ID can still navigate.
         */
        fun goToAddMorePanels(dorvonixDeviceId: String = "") = NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId = dorvonixDeviceId)

        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false) = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth = changeThroughBluetooth)

        fun goToDeviceSettings() = NavigationOnboardingDirections.goToDeviceSettings()

        fun goToDeviceType() = NavigationOnboardingDirections.goToDeviceType()

        /**
         * The two Int resource arguments are passed by position; wifiName defaults to null, and
         * backToNetworkSettings defaults to true.
         */
        fun goToErrorMessage(errorMessage: Int, errorTitle: Int, wifiName: String? = null, backToNetworkSettings: Boolean = true) = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle, wifiName = wifiName, backToNetworkSettings = backToNetworkSettings)

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = "") = NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId = dorvonixDeviceId)

        fun goToMapping(dorvonixDeviceId: String = "") = NavigationOnboardingDirections.goToMapping(dorvonixDeviceId = dorvonixDeviceId)

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false) = NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations = ignoreConfigurations)

        /**
         * All three arguments are passed by position, so their order must match the target
         * function; DEVICEMAC defaults to an empty string.
         */
        fun goToShareDevicePermission(type: Int, name: String? = null, DEVICEMAC: String = "") = NavigationOnboardingDirections.goToShareDevicePermission(type, name, DEVICEMAC)
    }
}
