/*
 * Lists the navigation actions open to the onboarding name screen. Each function passes its
 * arguments unchanged to the factory of the same name in NavigationOnboardingDirections and
 * returns that factory's result. The private constructor leaves only the companion functions for
 * callers to use. The default values are applied here before forwarding, so goToMapping() with no
 * argument sends an empty string as the device id.
 */
package com.android.app.ui.view.onboarding.changename

import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

class OnBoardingNameFragmentDirections private constructor() {
    companion object {
        fun goToAddExistingDevice() = NavigationOnboardingDirections.goToAddExistingDevice()

        /**
         * The empty-string default for dorvonixDeviceId is passed through as is; nothing here
         * checks or substitutes it.
         */
        fun goToAddMorePanels(dorvonixDeviceId: String = "") =
            NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false) =
            NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        fun goToDeviceSettings() = NavigationOnboardingDirections.goToDeviceSettings()

        fun goToDeviceType() = NavigationOnboardingDirections.goToDeviceType()

        /**
         * Both resource Ints are required, and backToNetworkSettings defaults to true, unlike the
         * Boolean flags elsewhere in this class, which default to false.
         */
        fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true
        ) = NavigationOnboardingDirections.goToErrorMessage(
            errorMessage,
            errorTitle,
            wifiName,
            backToNetworkSettings
        )

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = "") =
            NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        fun goToMapping(dorvonixDeviceId: String = "") =
            NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        /**
         * This routes back to the name screen and carries the flag that OnBoardingNameFragmentArgs
         * reads.
         */
        fun goToOnBoardingName(ignoreConfigurations: Boolean = false) =
            NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * The arguments are passed by position, so source, deviceName and DEVICEMAC must stay in
         * this order to match the delegate's parameters.
         */
        fun goToShareDevicePermission(
            source: Int,
            deviceName: String? = null,
            DEVICEMAC: String = ""
        ) = NavigationOnboardingDirections.goToShareDevicePermission(source, deviceName, DEVICEMAC)
    }
}
