/*
 * Lists the navigation actions open to the change-WiFi-Direct-password screen. Most of them
 * forward their arguments unchanged to NavigationOnboardingDirections. Two are defined only here.
 * goToBluFitoWifiAssociation returns an ActionOnlyNavDirections that carries just an action id.
 * goToWiFiAssociation wraps its flag in the private GoToWiFiAssociation class, which builds the
 * argument bundle whenever it is asked for. Because that class is private, callers only ever see
 * it as NavDirections.
 */
package com.android.app.ui.view.onboarding.changewifipassword

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class ChangeWiFiDirectPasswordFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same flag are equal, since actionId is the same
     * fixed value for all of them.
     */
    private data class GoToWiFiAssociation(
        val fromChangeDirectPassword: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.goToWiFiAssociation

        /**
         * Every read of arguments builds a new Bundle, so changes made to one returned bundle do
         * not affect later reads. Here the key matches the property name, unlike
         * change_through_bluetooth in the Args class.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("fromChangeDirectPassword", this.fromChangeDirectPassword)
            return result
        }
    }

    companion object {
        fun goToAddExistingDevice() = NavigationOnboardingDirections.goToAddExistingDevice()

        fun goToAddMorePanels(dorvonixDeviceId: String = "") =
            NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

        /**
         * ActionOnlyNavDirections carries an empty argument bundle, so this destination gets no
         * values from this screen.
         */
        fun goToBluFitoWifiAssociation(): NavDirections = ActionOnlyNavDirections(R.id.goToBluFitoWifiAssociation)

        /**
         * This routes back to the same screen and carries the flag that
         * ChangeWiFiDirectPasswordFragmentArgs reads under change_through_bluetooth.
         */
        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false) =
            NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

        fun goToDeviceSettings() = NavigationOnboardingDirections.goToDeviceSettings()

        fun goToDeviceType() = NavigationOnboardingDirections.goToDeviceType()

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

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false) =
            NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

        fun goToShareDevicePermission(
            source: Int,
            deviceName: String? = null,
            DEVICEMAC: String = ""
        ) = NavigationOnboardingDirections.goToShareDevicePermission(source, deviceName, DEVICEMAC)

        /**
         * The declared return type hides the private class. For example, goToWiFiAssociation(true)
         * gives actionId R.id.goToWiFiAssociation and a bundle holding fromChangeDirectPassword
         * set to true.
         */
        fun goToWiFiAssociation(fromChangeDirectPassword: Boolean = false): NavDirections =
            GoToWiFiAssociation(fromChangeDirectPassword)
    }
}
