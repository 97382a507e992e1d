/*
 * Builds the NavDirections used to leave or re-enter the onboarding error screen. Each private
 * data class pairs a fixed action id with arguments that are built into a new Bundle every time
 * they are read. The private constructor leaves the companion factories as the only way in.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class ErrorMessageFragmentDirections private constructor() {
    private data class GoToErrorMessage(
        val errorMessage: String? = null,
        val errorTitle: String? = null,
        val wifiName: String? = null
    ) : NavDirections {
        /**
         * The navigation controller looks up this action id in the graph to find the destination.
         */
        override val actionId: Int = R.id.goToErrorMessage

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("errorMessage", this.errorMessage)
                result.putString("errorTitle", this.errorTitle)
                result.putString("wifiName", this.wifiName)
                return result
            }
    }

    /**
     * Carries the SSID, name and BSSID strings under the keys written below.
     */
    private data class GotoWaitForWifiConfiguration(
        val finalSSID: String? = null,
        val dorvonixName: String? = null,
        val dorvonixBssid: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.gotoWaitForWifiConfiguration

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("finalSSID", this.finalSSID)
                result.putString("dorvonixName", this.dorvonixName)
                result.putString("dorvonixBssid", this.dorvonixBssid)
                return result
            }
    }

    companion object {
        /**
         * Delegates to the graph-wide directions rather than defining a local action.
         */
        fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

        fun goToErrorMessage(
            errorMessage: String? = null,
            errorTitle: String? = null,
            wifiName: String? = null
        ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

        fun gotoWaitForWifiConfiguration(
            finalSSID: String? = null,
            dorvonixName: String? = null,
            dorvonixBssid: String? = null
        ): NavDirections = GotoWaitForWifiConfiguration(finalSSID, dorvonixName, dorvonixBssid)
    }
}
