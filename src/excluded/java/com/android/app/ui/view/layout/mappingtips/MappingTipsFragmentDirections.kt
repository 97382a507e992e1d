/*
 * Provides the navigation actions for the mapping-tips screen by passing each call, with the same
 * arguments, to NavigationOnboardingDirections, so this screen uses the onboarding graph's
 * actions. The constructor is private, so callers use only the companion functions, and each
 * returns a NavDirections to hand to a NavController.
 */
package com.android.app.ui.view.layout.mappingtips

import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections

class MappingTipsFragmentDirections private constructor() {
    companion object {
        fun goToAddExistingDevice(): NavDirections =
                NavigationOnboardingDirections.goToAddExistingDevice()

        /**
         * dorvonixDeviceId defaults to an empty string, and that value is passed on unchanged when
         * no device is given.
         */
        fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
                NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
                NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        fun goToDeviceSettings(): NavDirections =
                NavigationOnboardingDirections.goToDeviceSettings()

        fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

        /**
         * errorMessage and errorTitle are Ints, and backToNetworkSettings defaults to true, while
         * the other Boolean flags in this object default to false.
         */
        fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true
        ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(
                errorMessage,
                errorTitle,
                wifiName, backToNetworkSettings
                )

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
                NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
                NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
                NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * titleRes is required, while subtitle and DEVICEMAC default to null and an empty string.
         */
        fun goToShareDevicePermission(
            titleRes: Int,
            subtitle: String? = null,
            DEVICEMAC: String = ""
        ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(
                titleRes,
                subtitle,
                DEVICEMAC
        )
    }
}
