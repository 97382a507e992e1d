/*
 * Builds the NavDirections for each destination reachable from the wait-for-network-update screen.
 * Most factories only forward to NavigationOnboardingDirections, reusing those shared actions and
 * their argument handling. Only the wrong-network action is built here, by the private
 * GoToWrongNetworkFragment. Default parameter values pass through unchanged, so callers may omit
 * them.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor leaves the companion's factories as the only entry point, so no instance
 * is created.
 */
class WaitForNetworkUpdateFragmentDirections private constructor() {
    companion object {
        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false):
                NavDirections = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(
                changeThroughBluetooth
        )

        fun goToDeviceType(): NavDirections =  NavigationOnboardingDirections.goToDeviceType()

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
                NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * This uses the same finalSSID, dorvonixName and checkConnection keys as
         * WaitForNetworkUpdateFragmentArgs, but it passes no dorvonixBssid or
         * backToNetworkSettings.
         */
        fun goToWrongNetworkFragment(
            finalSSID: String? = null,
            dorvonixName: String? = null,
            checkConnection: Boolean = false
        ): NavDirections = GoToWrongNetworkFragment(
                finalSSID,
                dorvonixName,
                checkConnection
        )

        fun goToDeviceSettings(): NavDirections =  NavigationOnboardingDirections.goToDeviceSettings()

        fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
                NavigationOnboardingDirections.goToAddMorePanels(
                        dorvonixDeviceId
                )

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
                NavigationOnboardingDirections.goToFinishOnboardingFragment(
                        dorvonixDeviceId
                )

        fun goToAddExistingDevice(): NavDirections = NavigationOnboardingDirections.goToAddExistingDevice()

        fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
                NavigationOnboardingDirections.goToMapping(
                        dorvonixDeviceId
                )

        /**
         * Arguments are forwarded by position, so their order must match the callee: permission
         * action, app version, then DEVICEMAC.
         */
        fun goToShareDevicePermission(
                permissionAction: Int,
                appVersion: String? = null,
                DEVICEMAC: String = ""
        ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(permissionAction, appVersion, DEVICEMAC)

        fun goToErrorMessage(
                errorMessage: Int,
                errorTitle: Int,
                wifiName: String? = null,
                backToNetworkSettings: Boolean = true
        ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage,
                errorTitle,
                wifiName,
                backToNetworkSettings
        )
    }

    /**
     * As a data class, instances with equal fields compare equal, and arguments builds a new
     * Bundle on each read.
     */
    private data class GoToWrongNetworkFragment(
            val finalSSID: String? = null,
            val dorvonixName: String? = null,
            val checkConnection: Boolean = false
    ) : NavDirections {
        /**
         * The navigator looks up the destination by this action id together with the arguments
         * Bundle.
         */
        override val actionId: Int = R.id.goToWrongNetworkFragment

        override val arguments: Bundle
            get() {
                // All three keys are written even when a string is null, so the receiver sees each
                // key as present.
                val result = Bundle()
                result.putString("finalSSID", this.finalSSID)
                result.putString("dorvonixName", this.dorvonixName)
                result.putBoolean("checkConnection", this.checkConnection)
                return result
            }
    }
}
