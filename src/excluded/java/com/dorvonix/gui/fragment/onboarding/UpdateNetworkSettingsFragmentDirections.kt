/*
 * Supplies the NavDirections objects that a NavController uses to leave this screen. Most actions
 * carry no arguments and wrap a fixed action id in ActionOnlyNavDirections. The error action packs
 * three optional strings into a Bundle. The finish action is delegated to the global onboarding
 * directions.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor means only the companion factories are ever used.
 */
class UpdateNetworkSettingsFragmentDirections private constructor() {
    /**
     * Each argument is written under a fixed key even when null, so the receiver must read all
     * three as nullable strings. Equal strings make two instances compare equal.
     */
    private data class GoToErrorMessage(val errorMessage: String? = null, val errorTitle: String? = null, val wifiName: String? = null) : NavDirections {
        override val actionId: Int = R.id.goToErrorMessage

        /**
         * A new Bundle is built on every read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("errorMessage", errorMessage)
                result.putString("errorTitle", errorTitle)
                result.putString("wifiName", wifiName)
                return result
            }
    }

    companion object {
        fun goToBluFitoWifiAssociation(): NavDirections =
                ActionOnlyNavDirections(R.id.goToBluFitoWifiAssociation)

        fun goToWiFiAssociation(): NavDirections =
                ActionOnlyNavDirections(R.id.goToWiFiAssociation)

        fun goToErrorMessage(errorMessage: String? = null, errorTitle: String? = null, wifiName: String? = null):
                NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

        fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

        fun goToDeviceSettings(): NavDirections =
                ActionOnlyNavDirections(R.id.goToDeviceSettings)

        fun goToMapping(): NavDirections =
                ActionOnlyNavDirections(R.id.goToMapping)

        fun goToAddExistingDevice(): NavDirections =
                ActionOnlyNavDirections(R.id.goToAddExistingDevice)
    }
}
