/*
 * Produces NavDirections objects for moving on from the physical setup screen; the private
 * constructor means the class is used only through its companion object. goToMappingSetups builds
 * its action here, while every other factory passes its arguments unchanged to the matching
 * NavigationOnboardingDirections factory and returns that result.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class DorvonixSquaresPhysicalSetupFragmentDirections private constructor() {
    /**
     * This class is private, so callers reach this action only through goToMappingSetups. Its
     * bundle key must match the one DorvonixSquaresPhysicalSetupFragmentArgs reads.
     */
    private data class GoToMappingSetups(
        val dorvonixDeviceId: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.goToMappingSetups

        /**
         * The getter builds a new Bundle on each read, so a caller that edits the returned bundle
         * does not change what later reads see.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
                return result
            }
    }

    companion object {
        /**
         * Unlike goToMappingSetups below, this action is built by NavigationOnboardingDirections,
         * so its action id and argument keys are set there.
         */
        fun goToMapping(dorvonixDeviceId: String = ""): NavDirections = NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        fun goToMappingSetups(dorvonixDeviceId: String = ""): NavDirections = GoToMappingSetups(dorvonixDeviceId)

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false):
                NavDirections = NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

        fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

        fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections = NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        /**
         * errorMessage and errorTitle are plain Int values passed straight through; when only
         * those two are given, wifiName is null and backToNetworkSettings is true.
         */
        fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true
        ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle, wifiName, backToNetworkSettings)

        fun goToAddExistingDevice(): NavDirections = NavigationOnboardingDirections.goToAddExistingDevice()

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
            NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false):
                NavDirections = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        fun goToShareDevicePermission(
            action: Int,
            ip: String? = null,
            DEVICEMAC: String = ""
        ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(action, ip, DEVICEMAC)
    }
}
