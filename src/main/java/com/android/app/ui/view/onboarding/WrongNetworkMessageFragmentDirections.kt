/*
 * Produces NavDirections for leaving the wrong-network message screen. Most companion functions
 * forward to NavigationOnboardingDirections with matching parameters and defaults.
 * gotoWaitForWifiConfiguration instead builds a private data class that pairs
 * R.id.gotoWaitForWifiConfiguration with a Bundle of five values. Its finalSSID, dorvonixName and
 * checkConnection keys use the same strings as WrongNetworkMessageFragmentArgs.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor prevents instances, so the companion functions are the only entry
 * points.
 */
class WrongNetworkMessageFragmentDirections private constructor() {
    /**
     * Callers only ever see this through the NavDirections type, and being a data class it
     * compares by its five values.
     */
    private data class GotoWaitForWifiConfiguration(
        val finalSSID: String? = null,
        val dorvonixName: String? = null,
        val dorvonixBssid: String? = null,
        val checkConnection: Boolean = false,
        val backToNetworkSettings: Boolean = true
    ) : NavDirections {
        /**
         * Every instance reports the same action id, whatever arguments it carries.
         */
        override val actionId: Int = R.id.gotoWaitForWifiConfiguration

        /**
         * Each read builds a new Bundle, so changing a returned bundle does not change this object
         * or later reads.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("finalSSID", this.finalSSID)
                result.putString("dorvonixName", this.dorvonixName)
                result.putString("dorvonixBssid", this.dorvonixBssid)
                // checkConnection defaults to false, but backToNetworkSettings defaults to true,
                // so both are written explicitly rather than relying on a missing key.
                result.putBoolean("checkConnection", this.checkConnection)
                result.putBoolean("backToNetworkSettings", this.backToNetworkSettings)
                return result
            }
    }

    companion object {
        /**
         * @see [NavigationOnboardingDirections.goToAddExistingDevice]
         */
        fun goToAddExistingDevice() = NavigationOnboardingDirections.goToAddExistingDevice()

        /**
         * @see [NavigationOnboardingDirections.goToAddMorePanels]
         */
        fun goToAddMorePanels(dorvonixDeviceId: String = "") =
                NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        /**
         * @see [NavigationOnboardingDirections.goToChangeWiFiDirectPassword]
         */
        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false) =
                NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        /**
         * @see [NavigationOnboardingDirections.goToDeviceSettings]
         */
        fun goToDeviceSettings() = NavigationOnboardingDirections.goToDeviceSettings()

        /**
         * @see [NavigationOnboardingDirections.goToDeviceType]
         */
        fun goToDeviceType() = NavigationOnboardingDirections.goToDeviceType()

        /**
         * @see [NavigationOnboardingDirections.goToErrorMessage]
         */
        fun goToErrorMessage(
            @StringRes errorMessage: Int,
            @StringRes errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true
        ) = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle, wifiName,
                backToNetworkSettings)

        /**
         * @see [NavigationOnboardingDirections.goToFinishOnboardingFragment]
         */
        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = "") =
                NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        /**
         * @see [NavigationOnboardingDirections.goToMapping]
         */
        fun goToMapping(dorvonixDeviceId: String = "") =
                NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        /**
         * @see [NavigationOnboardingDirections.goToOnBoardingName]
         */
        fun goToOnBoardingName(ignoreConfigurations: Boolean = false) =
                NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * @see [NavigationOnboardingDirections.goToShareDevicePermission]
         */
        fun goToShareDevicePermission(
            @StringRes invitationError: Int,
            ownerName: String? = null,
            DEVICEMAC: String = ""
        ) = NavigationOnboardingDirections.goToShareDevicePermission(invitationError, ownerName,
                DEVICEMAC)

        /**
         * The return type is NavDirections so the private class does not leak. For example,
         * gotoWaitForWifiConfiguration("Home") gives arguments with finalSSID "Home", dorvonixName
         * and dorvonixBssid null, checkConnection false and backToNetworkSettings true.
         */
        fun gotoWaitForWifiConfiguration(
            finalSSID: String? = null,
            dorvonixName: String? = null,
            dorvonixBssid: String? = null,
            checkConnection: Boolean = false,
            backToNetworkSettings: Boolean = true
        ): NavDirections =
                GotoWaitForWifiConfiguration(finalSSID,
                        dorvonixName, dorvonixBssid, checkConnection, backToNetworkSettings)
    }
}
