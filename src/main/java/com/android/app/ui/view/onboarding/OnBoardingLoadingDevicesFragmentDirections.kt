/*
 * Exposes the navigation targets reachable from the loading-devices screen, each a thin
 * pass-through to the shared onboarding graph's direction builders. Defaults here mirror those
 * builders' arguments so callers can omit them, and the private constructor leaves the companion
 * functions as the only entry point.
 */
package com.android.app.ui.view.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

@StabilityInferred(parameters = 1)
public class OnBoardingLoadingDevicesFragmentDirections private constructor() {
    public companion object {
        public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

        /**
         * Message and title are passed as Ints; wifiName defaults to null and
         * backToNetworkSettings to true, so goToErrorMessage(a, b) forwards (a, b, null, true).
         */
        public fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true,
        ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
            wifiName, backToNetworkSettings)

        public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false):
            NavDirections = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        /**
         * Like goToFinishOnboardingFragment and goToAddMorePanels, this sends an empty id when
         * none is given.
         */
        public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
            NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
            NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * Only callSource is required; deviceName defaults to null and DEVICEMAC to an empty
         * string, forwarded in that order.
         */
        public
                 fun goToShareDevicePermission(
            callSource: Int,
            deviceName: String? = null,
            DEVICEMAC: String = "",
        ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(callSource,
            deviceName, DEVICEMAC)

        public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
            NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        public fun goToDeviceSettings(): NavDirections =
            NavigationOnboardingDirections.goToDeviceSettings()

        public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
            NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        public fun goToAddExistingDevice(): NavDirections =
            NavigationOnboardingDirections.goToAddExistingDevice()
    }
}
