/*
 * Exposes this fragment's navigation actions by forwarding each call, with the same arguments, to
 * the matching NavigationOnboardingDirections factory. Callers can then navigate from this screen
 * without referring to the shared onboarding graph type.
 */
package com.android.app.ui.view.onboarding

import com.dorvonix.NavigationOnboardingDirections

/**
 * The private constructor leaves the companion object as the only way to use this type.
 */
class AddExistingDeviceFragmentDirections private constructor() {
    companion object {
        fun goToAddExistingDevice() = NavigationOnboardingDirections.goToAddExistingDevice()

        /**
         * An empty dorvonixDeviceId is the default here and in the finish and mapping routes.
         */
        fun goToAddMorePanels(dorvonixDeviceId: String = "") = NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        /**
         * changeThroughBluetooth defaults to false when it is omitted.
         */
        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false) = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        fun goToDeviceSettings() = NavigationOnboardingDirections.goToDeviceSettings()

        fun goToDeviceType() = NavigationOnboardingDirections.goToDeviceType()

        /**
         * Only errorMessage and errorTitle are required; wifiName defaults to null and
         * backToNetworkSettings to true.
         */
        fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true
        ) = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle, wifiName, backToNetworkSettings)

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = "") = NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        fun goToMapping(dorvonixDeviceId: String = "") = NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false) = NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * shareType is the only required argument; the other two have defaults.
         */
        fun goToShareDevicePermission(
            shareType: Int,
            wifiName: String? = null,
            DEVICEMAC: String = ""
        ) = NavigationOnboardingDirections.goToShareDevicePermission(shareType, wifiName, DEVICEMAC)
    }
}
