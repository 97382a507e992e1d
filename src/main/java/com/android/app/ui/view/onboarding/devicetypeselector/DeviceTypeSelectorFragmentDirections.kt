/*
 * Supplies the NavDirections objects for the navigation actions reachable from the device type
 * selector. Most factories pass their arguments unchanged to NavigationOnboardingDirections. Two
 * wrap a bare action id in ActionOnlyNavDirections and carry no arguments. The WiFi association
 * action is built locally, so its one flag travels in a Bundle.
 */
package com.android.app.ui.view.onboarding.devicetypeselector

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor blocks instances, so callers reach the factories only through the
 * companion object.
 */
class DeviceTypeSelectorFragmentDirections private constructor() {
    companion object {
        fun goToAddExistingDevice(): NavDirections = NavigationOnboardingDirections.goToAddExistingDevice()

        /**
         * With no id given, the empty string is forwarded as the argument value.
         */
        fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections = NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        /**
         * Only the action id is carried, so the destination gets an empty argument set.
         */
        fun goToBluFiAssociation(): NavDirections = ActionOnlyNavDirections(R.id.goToBluFiAssociation)

        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
            NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

        fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

        /**
         * Unlike the other boolean defaults here, backToNetworkSettings defaults to true.
         */
        fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true,
        ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle, wifiName, backToNetworkSettings)

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
            NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

        fun goToMapping(dorvonixDeviceId: String = ""): NavDirections = NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
            NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        /**
         * Without explicit values, deviceName is forwarded as null and DEVICEMAC as the empty
         * string.
         */
        fun goToShareDevicePermission(
            permissionType: Int,
            deviceName: String? = null,
            DEVICEMAC: String = "",
        ): NavDirections {
            return NavigationOnboardingDirections.goToShareDevicePermission(permissionType, deviceName, DEVICEMAC)
        }

        fun goToDorvonixMusicAssociation(): NavDirections {
            return ActionOnlyNavDirections(R.id.goToDorvonixMusicAssociation)
        }

        fun goToWiFiAssociation(fromChangeDirectPassword: Boolean = false): NavDirections =
            GoToWiFiAssociation(fromChangeDirectPassword)
    }

    /**
     * Being a data class, two instances with the same flag compare equal.
     */
    private data class GoToWiFiAssociation(val fromChangeDirectPassword: Boolean = false) : NavDirections {
        override val actionId: Int
            get() = R.id.goToWiFiAssociation

        /**
         * A new Bundle is built on every read, so changing a returned Bundle doesn't affect later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination must look the flag up under this exact key to read it.
                result.putBoolean("fromChangeDirectPassword", this@GoToWiFiAssociation.fromChangeDirectPassword)
                return result
            }
    }
}
